import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the level objects in the static objects table and runs their per-frame behaviour. Images
 * load on the first use of each object type. Some types release images owned by other types to
 * keep memory low; each releasing and reloading pair is noted at its type.
 */
public class LevelSprites {

    // Sprite sheets stored by slot; some slots are released to null when
    // other images are loaded.
    public Image[] frameImages;

    public Image binImage;    
    public Image cartImage;   
    public Image stoneImage;  
    public Image boxImage;    
    public Image angelImage;
    public Image tunnelImage; 
    public Image doorImage;   
    public Image ladderImage; 
    public Image ctImage;     
    public Image brImage;     
    public Image coinImage;   
    public Image flameImage; 
    public Image axeImage;   

    // Audio clips loaded from .ott resources.
    public static com.nokia.mid.sound.Sound bonusSound;
    public static com.nokia.mid.sound.Sound deathSound;
    public static Sound levelSound;
    public static Sound extraSound;

    // Byte buffer passed to every loadSound call.
    public static byte[] soundBuffer = new byte[50];

    public static byte stateA = 0;
    public static byte stateB = 0;
    public static byte stateC = 0;

    /**
     * Holds the table index of the last type 41 object drawn.
     */
    public byte currentSprite;
    public static byte latchFlag = 1;

    /**
     * Set to 1 by type 510 when its counter is 4 or 6; nothing in this class clears it.
     */
    public static byte tornadoFlag = 0;


    // Level objects for the interactive sprite system.
    // Indexed [object][component]:
    //   [i][0] = X position (scroll offset added when drawing; -100 means removed)
    //   [i][1] = Y position
    //   [i][2] = object type code (see drawSprites dispatch block for all codes)
    //   [i][3] = per-object state flag or counter
    //   [i][4] = secondary state flag
    //   [i][5] = animation frame counter
    public static short[][] objects;

    public GameCanvas game;

    public byte isOn = 0;

    /**
     * Any failure while loading is swallowed. bonusSound or deathSound can then stay null, or keep
     * a clip from an earlier instance, because they are static. houseImage belongs to the canvas
     * and survives across instances, so /fs is read only the first time.
     */
    public LevelSprites(GameCanvas h) {
        game = h;
        try {
            // Slots used in this class: 0 by type 17, 2 and 3 by type 31, and 4 by type 32. Types
            // 41 and 510 set some of these to null to free memory, and the owning type reloads its
            // slot when it finds it null.
            frameImages = new Image[6];
            // Shared image, loaded only once.
            if (h.houseImage == null) {
                h.houseImage = Image.createImage("/fs");
            }
            bonusSound = loadSound(h.midlet, "/bonus.ott", soundBuffer);
            // Cleared first so that, once this line is reached, a throw from loadSound leaves
            // deathSound null rather than holding the clip loaded by an earlier instance.
            deathSound = null;
            deathSound = loadSound(h.midlet, "/hurt.ott", soundBuffer);
        } catch (Exception e) {
        }
    }

    /**
     * Called once per frame. Besides drawing, it moves objects and changes game.action,
     * game.health, score and scroll, so calling it twice in one frame doubles every movement.
     */
    public void drawSprites(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // The byte index limits the table to 127 objects. With more, i would wrap to -128 and the
        // loop would not end.
        for (byte i = 0; i < objects.length; i++) {
            // Each object has its own catch. A missing image or bad index in one object skips only
            // that object for this frame, and nothing is reported.
            try {
                // Objects of type 507 stay visible a little further off the left edge.
                if (-game.scrollX2 + game.screenWidth >= objects[i][0]
                        && (-game.scrollX2 <= objects[i][0] + game.screenWidth
                        || -game.scrollX2 <= objects[i][0] + 160 && objects[i][2] == 507)) {
                    
                     //object type 31 (/bw, /bh)____________________________________________________
                    if (objects[i][2] == 31 && objects[i][0] != -100) {
                        try {
                            if (frameImages[3] == null) {
                                frameImages[3] = Image.createImage("/bw");
                            }
                            if (frameImages[2]== null) {
                                frameImages[2] = Image.createImage("/bh");
                            }
                        } catch (Exception e) {
                        }
                        // A result of 1 from probeAt starts the launch, in which the object flies
                        // away from the player until it leaves the screen.
                        if (probeAt(objects[i][0], objects[i][1], (byte) 1, g)==1) {
                            // [4] marks that the first launch frame has run. It is never reset
                            // here, so this pose shows once per object. [3] is set to 1 on later
                            // frames, and that drives the extra move in the block further down.
                            if (objects[i][4] == 0 && objects[i][3] == 0) {
                                g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                g.drawImage(frameImages[2], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                g.setClip(0,0,game.screenWidth,game.screenHeight);
                                objects[i][0] += 5;

                                objects[i][4] = 1;
                                // Adds 20 to the Y of object 0, not of object i, on each launch
                                // frame. The same happens in every launch branch of types 31 and
                                // 32.
                                objects[0][1]+=20;
                            } else {
                                objects[i][5]++;

                                objects[i][3] = 1;
                                objects[0][1]+=20;

                                // Compares the object's screen x plus 14 with playerX. An object
                                // left of the player moves left by 11 px a frame, and otherwise
                                // right, so it always moves away from the player.
                                if (game.scrollX2 + objects[i][0] + 14 <= game.playerX) {
                                    objects[i][0] -= 11;
                                    g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                    // [5] is incremented before this test, so it reads 1, 2 or 3.
                                    // Value 1 shows sheet x 0 to 27 in the 28 px clip. Values 2
                                    // and 3 draw the sheet at x-28 so sheet x 28 to 55 shows, and
                                    // value 3 also resets the counter.
                                    if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                        g.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                        g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 3) {
                                        g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        objects[i][5] = 0;
                                    }
                                } else {
                                    objects[i][0] += 11;
                                    g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                    // Flipped drawing mirrors the sheet, so the offsets run in the
                                    // opposite order: value 1 uses -28 and values 2 and 3 use 0.
                                    if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                        dg.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                DirectGraphics.FLIP_HORIZONTAL);
                                    } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                        dg.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                DirectGraphics.FLIP_HORIZONTAL);
                                    } else if (objects[i][5] >= 3) {
                                        dg.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                DirectGraphics.FLIP_HORIZONTAL);
                                        objects[i][5] = 0;
                                    }
                                }
                                 // Leaving either screen edge removes the object by setting x to
                                 // -100 and adds 50 to the score. A removed type 31 object is then
                                 // skipped by the x != -100 check.
                                 if (objects[i][0] > -game.scrollX2 + game.screenWidth || objects[i][0] + 28 < -game.scrollX2) {
                                    objects[i][0] = -100;
                                    objects[i][3] = 0;
                                    game.score += 50;
                                }
                            }
                        } else {
                            // Contact, or an earlier launch, keeps this branch active. While
                            // game.action is 85, which type 513 sets on contact, the object
                            // ignores the player and keeps walking.
                            if ((hitTest(game.scrollX2+objects[i][0] + 4, objects[i][1]+game.scrollY, 23, 23)
                                    || objects[i][3] != 0) && game.action != 85) {
                                // Attack pose. It alternates two 22 px frames of /bh by toggling
                                // [5] between 0 and 1, and mirrors them when the object is left of
                                // the player.
                                if (game.action != 90 && objects[i][3] == 0) {
                                    if(game.scrollX2 +objects[i][0]<=game.playerX){
                                        if(objects[i][5]==0){
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            dg.drawImage(frameImages[2], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=1;
                                        }else if(objects[i][5]>=1){
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            dg.drawImage(frameImages[2], game.scrollX2+objects[i][0]-22, objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=0;
                                        }
                                    }else{
                                        if(objects[i][5]==0){
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            g.drawImage(frameImages[2], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=1;
                                        }else if(objects[i][5]>=1){
                                             g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            g.drawImage(frameImages[2], game.scrollX2+objects[i][0]-22, objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=0;
                                        }
                                    }
                                    
                                    // Set on every contact frame, so game.action stays 95 for as
                                    // long as the overlap lasts.
                                    game.action = 95;
                                    // Once health reaches 0, the attacker is removed from the
                                    // level.
                                    if (game.health <= 0) {
                                        objects[i][0] = -100;
                                    }

                            } else if (game.action == 90) {
                                    if (objects[i][4] == 0) {
                                        System.out.println("in here once");
                                        g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                        g.drawImage(frameImages[2], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                        g.setClip(0,0,game.screenWidth,game.screenHeight);
                                        objects[i][0] += 5;
                                        objects[i][4] = 1;
                                        objects[0][1]+=20;
                                    } else {
                                        System.out.println("in here twice"+objects[i][4]);
                                        objects[i][5]++;

                                        objects[i][3] = 1;
                                        objects[0][1]+=20;
                                        if (game.scrollX2 + objects[i][0] <= game.playerX) {
                                            objects[i][0] -= 11;
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                            if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                                g.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                                g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            } else if (objects[i][5] >= 3) {
                                                g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                                objects[i][5] = 0;
                                            }
                                        } else {
                                            objects[i][0] += 11;
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                            if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                                dg.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                        DirectGraphics.FLIP_HORIZONTAL);
                                            } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                                dg.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                        DirectGraphics.FLIP_HORIZONTAL);
                                            } else if (objects[i][5] >= 3) {
                                                dg.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                        DirectGraphics.FLIP_HORIZONTAL);
                                                objects[i][5] = 0;
                                            }
                                        }
                                    }
                                    if (objects[i][0] > -game.scrollX2 + game.screenWidth || objects[i][0] + 28 < -game.scrollX2) {
                                        objects[i][0] = -100;
                                        objects[i][3] = 0;
                                        game.score += 50;
                                    }
                                }
                            } else {

                                    // Idle walk. The frame advances before drawing, and the object
                                    // moves 3 px left after being drawn, so the new position shows
                                    // on the next frame.
                                    objects[i][5]++;
                                    g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                    if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                        g.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                        g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 3) {
                                        g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        objects[i][5] = 0;
                                    }

                                    objects[i][0] -= 3;
                            }
                        }
                        // Runs after the branches above in the same frame. An object whose [3] is
                        // already 1 therefore moves and draws a second time: 11 px from the
                        // earlier branch plus 11 here, 22 px per frame in all.
                        if (objects[i][3] == 1) {
                            if (game.scrollX2 + objects[i][0] <= game.playerX) {
                                objects[i][0] -= 11;
                                g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    g.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                    g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 3) {
                                    g.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    objects[i][5] = 0;
                                }
                            } else {
                                objects[i][0] += 11;
                                g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    dg.drawImage(frameImages[3], game.scrollX2+objects[i][0] - 28, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                    dg.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 3) {
                                    dg.drawImage(frameImages[3], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                    objects[i][5] = 0;
                                }
                            }
                            if (objects[i][0] > -game.scrollX2 + game.screenWidth || objects[i][0] + 28 < -game.scrollX2) {
                                objects[i][0] = -100;
                                objects[i][3] = 0;
                                game.score += 50;
                            }
                        }
                    } 
                    
                    //if the object is the wolf________________________________________________
                    else if (objects[i][2] == 32 && objects[i][0] != -100) {
                        try {
                            // Slot 4 is released by type 510, and by type 41 at levelType 5 or
                            // more; it is reloaded here when found null.
                            if (frameImages[4] == null) {
                                frameImages[4] = Image.createImage("/Wolfs");
                            }
                        } catch (Exception e) {
                        }
                        // The probe point is 20 px right of the wolf's x, whereas type 31 probes
                        // at x itself.
                        if (probeAt(objects[i][0] + 20, objects[i][1], (byte) 0, g)==1) {
                            objects[i][3] = 1;
                            objects[i][5]++;
                            objects[0][1]+=20;
                            // Uses the 21 px frame width. A wolf whose right edge is left of
                            // playerX moves left 10 px a frame, and otherwise moves right.
                            if (game.scrollX2 + objects[i][0] + 21 <= game.playerX) {
                                objects[i][0] -= 10;
                                g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                // [5] is incremented first, so the cycle reads 1 to 6. Value 1
                                // shows sheet x 0, values 2 and 3 show x 21, values 4 and 5 show x
                                // 63, and value 6 shows x 84 and then resets. Sheet x 42, 105 and
                                // 126 are left for the attack pose.
                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 21, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    objects[i][5] = 0;
                                }
                            } else {
                                objects[i][0] += 10;
                                g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                    dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                    dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                    dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                    objects[i][5] = 0;
                                }
                            }
                            // Unlike type 31, leaving the screen removes the wolf without adding
                            // to the score.
                            if (objects[i][0] > -game.scrollX2 + game.screenWidth || objects[i][0] + 21 < -game.scrollX2) {
                                objects[i][0] = -100;
                                objects[i][3] = 0;
                            }

                        } else {
                            // Contact uses a 17 by 23 box. While game.action is 991 or 85, the
                            // wolf ignores the player.
                            if ((hitTest(game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, 17, 23)
                                    || objects[i][3] != 0) && game.action != 991 && game.action != 85) {
                                if (game.action != 90 && objects[i][3] == 0) {
                                    if (game.action == 95 && game.action == 85) {
                                        g.setClip(game.scrollX2+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                        g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else {
                                        // Three-frame attack. [5] value 0 shows sheet x 42 in a
                                        // clip shifted 10 px right, 1 shows x 105, and 2 shows x
                                        // 126 and resets. Only the middle frame sets game.action
                                        // to 95, so it is set once every three frames.
                                        if (objects[i][5]==0) {
                                            g.setClip(game.scrollX2+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=1;
                                        } else if (objects[i][5]==1) {
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=2;
                                            game.action=95;
                                        } else if (objects[i][5]>=2) {
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=0;
                                        }
                                        if (game.health <= 0) {
                                            objects[i][0] = -100;
                                        }
                                    }
                                } else if(game.action == 90&&game.greenFlag==1) {
                                    if (game.action == 95 && game.action == 85) {
                                        g.setClip(game.scrollX2+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                        g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else {
                                        // With game.action 90 and greenFlag 1, the wolf keeps
                                        // attacking exactly as on contact instead of being
                                        // launched.
                                        if (objects[i][5]==0) {
                                            g.setClip(game.scrollX2+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=1;
                                        } else if (objects[i][5]==1) {
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=2;
                                            game.action=95;
                                        } else if (objects[i][5]>=2) {
                                            g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=0;
                                        }
                                        if (game.health <= 0) {
                                            objects[i][0] = -100;
                                        }
                                    }
                                }else {
                                    // Reached with game.action 90 and greenFlag not 1, or once [3]
                                    // is already set. The wolf is launched and flies away until it
                                    // leaves the screen.
                                    objects[i][3] = 1;
                                    objects[i][5]++;
                                    objects[0][1]+=20;

                                    if (game.scrollX2 + objects[i][0] + 21 <= game.playerX) {
                                        objects[i][0] -= 10;
                                        g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                        if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 21, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                            g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5] = 0;
                                        }
                                    } else {
                                        objects[i][0] += 10;
                                        g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                        if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                            dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                        } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                            dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                        } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                            dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                        } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                            dg.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                            objects[i][5] = 0;
                                        }
                                    }
                                    if (objects[i][0] > -game.scrollX2 + game.screenWidth || objects[i][0] + 21 < -game.scrollX2) {
                                        objects[i][0] = -100;
                                        objects[i][3] = 0;
                                    }
                                }
                            } else {
                                    // Idle walk. [5] is read before the increment below, so the
                                    // first drawn frame can be value 0, and the wolf moves left 2
                                    // px a frame.
                                    g.setClip(game.scrollX2+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 21, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                    g.drawImage(frameImages[4], game.scrollX2+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    objects[i][5] = 0;
                                }
                                    objects[i][5]++;
                                    objects[i][0] -= 2;
                            }
                        }
                    } //object type 201____________________________________________________
                    
                    else if (objects[i][2] == 201) {
                        // Thin black line; [3] records whether the player overlaps the object.
                        g.setClip(game.scrollX2+objects[i][0] - 13, objects[i][1]+game.scrollY, 161, 11);
                        g.setColor(0x00000000);
                       g.fillRect(game.scrollX2+objects[i][0] - 13, objects[i][1]+game.scrollY + 8, 160, 1);
                        // The test box is 134 px wide from x, narrower than the 160 px line that
                        // starts 13 px left of x. [3] is rewritten on every visible frame, so it
                        // returns to 0 as soon as the overlap ends; while off screen it keeps its
                        // last value.
                        if (hitTest(game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, 134, 10)) {
                            objects[i][3] = 1;
                        } else {
                            objects[i][3] = 0;
                        }
                        // object type 506 (/st)_________________________________________________________________ 
                    } else if (objects[i][2] == 506) {
                        try {
                            if (stoneImage == null) {
                                stoneImage = Image.createImage("/st");
                            }

                        } catch (Exception e) {
                        }
                        // If /st failed to load, stoneImage is null and getWidth throws. The
                        // object's catch skips it for this frame, and the load is tried again on
                        // the next one.
                        g.setClip(game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, stoneImage.getWidth(), stoneImage.getHeight());
                       g.drawImage(stoneImage, objects[i][0]+game.scrollX2, objects[i][1]+game.scrollY , Graphics.TOP | Graphics.LEFT);

                       // object type 507 (/bt tiles and /door)   ______________________________________________________
                    } else if (objects[i][2] == 507) {
                        try {
                            // boxImage is released by type 508 and reloaded here the next time a
                            // type 507 object is visible.
                            if (boxImage == null) {
                                boxImage = Image.createImage("/bt");
                            }
                            if (doorImage == null) {
                                doorImage = Image.createImage("/door");
                            }
                        } catch (Exception e) {
                        }
                        //0
                        g.setClip(game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, 46, 23);
                        // Each piece clips to one cell and offsets the sheet so the wanted tile
                        // lands in that cell. Piece 0 shows sheet x 0 to 45 in a 46 px cell. Piece
                        // 1 draws the sheet at x+23 into a cell at x+46, which shows sheet x 23 to
                        // 45.
                        g.drawImage(boxImage, game.scrollX2+objects[i][0],objects[i][1]+game.scrollY, Graphics.TOP |Graphics.LEFT);
                        //1
                        g.setClip(game.scrollX2+objects[i][0] +46, objects[i][1]+game.scrollY, 23, 23);
                        g.drawImage(boxImage, game.scrollX2+objects[i][0] + 23, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT);
                        //2
                        g.setClip(game.scrollX2+objects[i][0] + 69, objects[i][1]+game.scrollY, 46, 23);
                        dg.drawImage(boxImage, game.scrollX2+objects[i][0] + 46, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //3
                        g.setClip(game.scrollX2+objects[i][0], objects[i][1]+game.scrollY + 23, 23, 23);
                       // Drawing the sheet 46 px left of the cell shows sheet x 46 to 68 at the
                       // cell's position.
                       g.drawImage(boxImage,game.scrollX2+ objects[i][0] - 46, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);
                        //4
                        g.setClip(game.scrollX2+objects[i][0] + 46, objects[i][1]+game.scrollY + 23, 23, 16);
                        g.drawImage(boxImage,game.scrollX2+ objects[i][0] + 23, objects[i][1]+game.scrollY + 16, Graphics.TOP | Graphics.LEFT);
                        //5
                        g.setClip(game.scrollX2+objects[i][0] + 46, objects[i][1]+game.scrollY + 35, 23, 16);
                        g.drawImage(boxImage,game.scrollX2+ objects[i][0] + 23, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);
                        //6
                        g.setClip(game.scrollX2+objects[i][0] + 92, objects[i][1]+game.scrollY + 23, 23, 23);
                        dg.drawImage(boxImage, game.scrollX2+objects[i][0] + 92, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //7
                        g.setClip(game.scrollX2+objects[i][0] + 23, objects[i][1]+game.scrollY, 23, 46);
                        // The door image is drawn plain and mirrored 12 px apart, at y+23 and
                        // again at y+10, all inside a 23 by 46 cell. Piece 8 repeats this 46 px
                        // further right.
                        g.drawImage(doorImage,game.scrollX2+ objects[i][0] + 23, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX2+objects[i][0] + 35, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

                        g.drawImage(doorImage,game.scrollX2+ objects[i][0] + 23, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX2+objects[i][0] + 35, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //8
                        g.setClip(game.scrollX2+objects[i][0] + 69, objects[i][1]+game.scrollY, 23, 46);
                        g.drawImage(doorImage,game.scrollX2+ objects[i][0] + 69, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX2+objects[i][0] + 81, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

                        g.drawImage(doorImage, game.scrollX2+objects[i][0] + 69, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX2+objects[i][0] + 81, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //if the thing is the angel____________________________________________________
                    } else if (objects[i][2] == 508) {

                        try {
                            if (angelImage == null) {
                                // /bt is released before /angel loads, and type 507 reloads it
                                // when next drawn. This happens only on the first load of
                                // angelImage.
                                boxImage = null;
                                angelImage = Image.createImage("/angel");
                                // game.doorImage is shared with the canvas and is loaded from
                                // /in_out only if it is still null.
                                if (game.doorImage == null) {
                                    game.doorImage = Image.createImage("/in_out");
                                }
                            }
                        } catch (Exception e) {

                        }
                        // From levelType 4 on, while game.action is 991 and game.frame is 2 or
                        // more, a 5 by 6 cut is added. The clip sits at x+15, y+2 and the sheet is
                        // drawn at x-27, y+1, so sheet x 42 to 46, y 1 to 6 shows.
                        if (game.levelType >= 4 && game.action == 991) {
                            if (game.frame >= 2) {
                                g.setClip(game.scrollX2+objects[i][0] + 15, objects[i][1]+game.scrollY + 2, 5, 6);
                                g.drawImage(game.doorImage, game.scrollX2+objects[i][0] - 27, objects[i][1]+game.scrollY + 1, Graphics.TOP | Graphics.LEFT);
                            }
                        }

                        // If /angel failed to load, angelImage is null here and getWidth throws.
                        // The catch skips the object, and the load is tried again on the next
                        // frame.
                        g.setClip(game.scrollX2+objects[i][0], objects[i][1]+game.scrollY, angelImage.getWidth(), angelImage.getHeight());
                     g.drawImage(angelImage,objects[i][0]+game.scrollX2, objects[i][1]+game.scrollY , Graphics.TOP | Graphics.LEFT);

                        // object type 509 (/tunnel)_________________________________________________________________ 
                    } else if (objects[i][2] == 509) {
                        try {
                            if (tunnelImage == null) {
                                // Loading /tunnel first releases cartImage, game.barnSprite and
                                // game.climbImage; types 41, 609 and 17 reload them when next
                                // drawn.
                                cartImage = null;
                                game.barnSprite = null;
                                game.climbImage = null;

                               tunnelImage = Image.createImage("/tunnel");
                            }
                        } catch (Exception e) {
                        }
                        // The tunnel is drawn at screen y 12 whatever game.scrollY is.
                        g.setClip(game.scrollX2+objects[i][0],12, tunnelImage.getWidth(), tunnelImage.getHeight());
                       g.drawImage(tunnelImage, objects[i][0]+game.scrollX2,12 , Graphics.TOP |Graphics.LEFT);
                        // The trigger is a 20 px strip starting 10 px into the tunnel, over the
                        // tunnel's full height. levelType values other than 1 and 2 ignore it.
                        if (hitTest(game.scrollX2+objects[i][0] + 10, 12, 20, tunnelImage.getHeight())) {
                            if (game.levelType == 1) {
                                game.action = 83;
                                game.alarmActive = 1;
                                game.actionState = 2;
                                // On levelType 1, the first contact sets tornadoY to -128. The
                                // switch to gameState 6 waits until tornadoY is 0 or more, and
                                // this class never raises tornadoY.
                                if (game.fallState != 1) {
                                   game.tornadoY = -128;
                                    game.fallState = 1;
                                }
                                if (game.tornadoY >= 0) {
                                    game.penaltyApplied = 0;
                                    game.active = 0;
                                    game.gameState = 6;
                                }
                            } else if (game.levelType == 2) {
                                // On levelType 2, contact switches to gameState 6 at once, with no
                                // wait.
                                game.action = 83;
                                game.active = 0;
                                game.gameState = 6;
                                game.penaltyApplied = 0;

                            }
                        }
                        // object type 510 (/lt)_________________________________________________________________ 
                    } else if (objects[i][2] == 510) {
                        try {
                            if (ladderImage == null) {
                                // Loading /lt releases frame slots 2, 3 and 4, which types 31 and
                                // 32 reload on their next visible frame.
                                frameImages[4] = null;
                                frameImages[3] = null;
                                frameImages[2] = null;
                                ladderImage = Image.createImage("/lt");
                            }
                            
                                // Loaded once and kept. A failed load leaves it null, and the load
                                // is tried again on each visible frame.
                                if (levelSound == null) {
                                    levelSound = loadSound(game.midlet, "/l.ott", soundBuffer);
                                }
                           
                        } catch (Exception e) {
                        }
                        if (objects[i][3] == 1) {
                            // Growing clip heights with shifting image offsets reveal the sheet in
                            // stages. Value 1 shows sheet rows 76 to 95 in a 20 px clip. Value 2
                            // shows rows 38 to 77 in a 40 px clip. Values 3 and 5 show rows 0 to
                            // 64 in a 65 px clip.
                            g.setClip(objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY, 35, 20);
                           g.drawImage(ladderImage, objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY - 76 , Graphics.TOP | Graphics.LEFT);
                           // If /l.ott failed to load, levelSound is null and play throws. The
                           // object's catch then skips the rest of its work for this frame,
                           // including the increment of [3].
                           if (game.musicOn == 1) {
                                levelSound.play(1);
                            }
                        } else if (objects[i][3] == 2) {
                            g.setClip(objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY, 35, 40);
                           g.drawImage(ladderImage, objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY - 38 , Graphics.TOP | Graphics.LEFT);
                        } else if (objects[i][3] == 3) {
                            g.setClip(objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY, 35, 65);
                           g.drawImage(ladderImage, objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY , Graphics.TOP | Graphics.LEFT);
                        } else if (objects[i][3] == 4) {

                            tornadoFlag = 1;
                        } else if (objects[i][3] == 5) {
                            g.setClip(objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY, 35, 65);
                           g.drawImage(ladderImage, objects[i][0] + game.scrollX2, objects[i][1] + game.scrollY , Graphics.TOP | Graphics.LEFT);
                        } else if (objects[i][3] == 6) {

                            tornadoFlag = 1;
                            // Setting -5 here, plus the increment below, leaves -4. Five blank
                            // frames (-4 to 0) then pass before value 1 draws again and replays
                            // the sound.
                            objects[i][3] = -5;
                        }

                        // In the normal cycle only value 5 reaches this test, because 6 is
                        // replaced by -5 above. A starting [3] of 7 or more would draw nothing but
                        // run the test on every frame.
                        if (objects[i][3] >= 5) {
                            if (hitTest(game.scrollX2 + objects[i][0] + 18, objects[i][1] + game.scrollY, 15, 65)) {
                                game.action = 81;
                                game.animStep2 = 0;
                                game.health = 0;
                            }
                        }
                        // The counter advances only on frames where the object passes the
                        // visibility test, so the sequence pauses while the object is off screen.
                        // The normal cycle is 11 frames: 1, 2, 3, 4, 5, 6, then -4 up to 0 with
                        // nothing drawn.
                        objects[i][3]++;
                      
                        // if the object is a cart that can be pushed_________________________________________________________________ 
                    } else if (objects[i][2] == 41) {

                        try {
                            if (cartImage == null) {
                                // Slot 0, used by type 17, is always released before /cart loads,
                                // and slot 4, used by type 32, is also released from levelType 5
                                // on. System.gc runs before the load so the freed memory can be
                                // reclaimed for the new image.
                                frameImages[0] = null;

                                if (game.levelType >= 5) {
                                    frameImages[4] = null;
                                }
                                System.gc();
                                cartImage = Image.createImage("/cart");
                                
                            }
                            if (game.barnSprite == null) {
                                game.barnSprite = Image.createImage("/push");
                            }
                            if (game.climbImage == null) {
                                game.climbImage = Image.createImage("/climb");
                            }
                             
                        } catch (Exception e) {
                        }
                        // Records which table entry is the cart; the value stays set after the
                        // loop.
                        currentSprite=i;
                        // The cart's x uses game.baseX rather than game.scrollX2, while the
                        // push-side test below compares against scrollX2.
                        g.setClip(game.baseX+objects[i][0] + 0, objects[i][1]+game.scrollY, cartImage.getWidth(), cartImage.getHeight());
                       g.drawImage(cartImage,game.baseX+objects[i][0] + 0, objects[i][1]+game.scrollY , Graphics.TOP | Graphics.LEFT);
                        if (hitTest(objects[i][0] + game.baseX - 4, objects[i][1]+game.scrollY + 2, 41, 23)) {
                            // Only game.action 3 with inputCode 0, or game.action 4, interacts
                            // with the cart.
                            if ((game.action == 3 && game.inputCode == 0) || game.action == 4) {
                                // If copterY plus 15 is at or above the cart's screen top, the
                                // player stands on the cart. copterY is set to 6, and action
                                // becomes 1 unless it is already 4.
                                if (game.copterY + 15 <= objects[i][1]+game.scrollY) {
                                    game.copterY = 6;
                                    if (game.action != 4) {
                                        game.action = 1;
                                    }
                                } else {
                                    // Push direction. If playerX+14 falls within x-4 to x+21,
                                    // scrollX2 moves by +3, and otherwise by -3. Action 4 keeps
                                    // the condition above true on the next frame.
                                    if (game.playerX + 14 >= game.scrollX2 + objects[i][0] - 4 && game.playerX + 14 <= game.scrollX2 + objects[i][0] + 21) {
                                        game.scrollX2 += 3;
                                    } else {
                                        game.scrollX2 -= 3;
                                    }
                                    game.action = 4;
                                }
                            }
                        }
                        // object type 513 (/ct)_________________________________________________________________ 
                    } else if (objects[i][2] == 513) {
                        try {
                            if (ctImage == null) {

                               ctImage = Image.createImage("/ct");
                            }
                        } catch (Exception e) {
                        }
                        g.setClip(game.baseX + objects[i][0], objects[i][1]+ game.scrollY, ctImage.getWidth(), ctImage.getHeight());
                        g.drawImage(ctImage,game.baseX +objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT);
                        // Contact sets game.action 85, under which types 31 and 32 ignore the
                        // player.
                        if (hitTest(game.baseX +objects[i][0] + 7, objects[i][1] + game.scrollY, 10, 7)) {
                            game.action = 85;
                        }
                        //object type 606, drawn with rectangles and lines__________________________________________________

                    } else if (objects[i][2] == 606) {
                        // Only the top 4 screen rows are cut off. The column is 12 px wide and 65
                        // px tall and has no contact test.
                        g.setClip(0,4,game.screenWidth, game.screenHeight);
                        g.setColor(0x007E7E7E);
                        g.fillRect(game.baseX +objects[i][0] + 2, objects[i][1] + game.scrollY + 0, 3, 59);
                        g.fillRect(game.baseX +objects[i][0] + 1, objects[i][1] + game.scrollY + 60, 4, 5);
                        g.setColor(0x00373737);
                        g.fillRect(game.baseX +objects[i][0] + 7, objects[i][1] + game.scrollY + 0, 2, 59);
                        g.fillRect(game.baseX +objects[i][0] + 7, objects[i][1] + game.scrollY + 60, 4, 5);
                        g.setColor(0x00585858);
                        g.fillRect(game.baseX +objects[i][0] + 4, objects[i][1] + game.scrollY + 0, 3, 65);
                        g.setColor(0x001E1E1E);
                        g.drawLine(game.baseX +objects[i][0] + 9, objects[i][1] + game.scrollY, game.baseX +objects[i][0] + 9, objects[i][1] + game.scrollY + 59);
                        g.drawLine(game.baseX +objects[i][0] + 0, objects[i][1] + game.scrollY + 59, game.baseX +objects[i][0] + 0, objects[i][1] + game.scrollY + 64);
                        g.drawLine(game.baseX +objects[i][0] + 11, objects[i][1] + game.scrollY + 59, game.baseX +objects[i][0] + 11, objects[i][1] + game.scrollY + 64);
                        g.drawLine(game.baseX +objects[i][0] + 0, objects[i][1] + game.scrollY + 59, game.baseX +objects[i][0] + 11, objects[i][1] + game.scrollY + 59);
                    } else if (objects[i][2] == 608) {
                        // The bottom 12 screen rows are excluded from the clip.
                        g.setClip(0,0,game.screenWidth, game.screenHeight-12);
                        g.setColor(0x00999999);
                         g.drawLine(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 0, game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 69);
                        g.drawLine(game.scrollX2+objects[i][0] + 13, objects[i][1] + game.scrollY + 0, game.scrollX2+objects[i][0] + 13, objects[i][1] + game.scrollY + 69);
                        g.setColor(0x00CCCCCC);
                         g.drawLine(game.scrollX2+objects[i][0] + 2, objects[i][1] + game.scrollY + 0, game.scrollX2+objects[i][0] + 2, objects[i][1] + game.scrollY + 69);
                        g.drawLine(game.scrollX2+objects[i][0] + 12, objects[i][1] + game.scrollY + 0, game.scrollX2+objects[i][0] + 12, objects[i][1] + game.scrollY + 69);
                        // 15 rungs, one every 4 px from y+4 to y+60, each a light line with a dark
                        // line under it.
                        for (byte b = 1; b < 16; b++) {
                            g.setColor(0x00CCCCCC);
                             g.drawLine(game.scrollX2+objects[i][0] + 3, objects[i][1] + game.scrollY + b * 4, game.scrollX2+objects[i][0] + 11, objects[i][1] + game.scrollY + b * 4);
                            g.setColor(0x00666666);
                             g.drawLine(game.scrollX2+objects[i][0] + 3, objects[i][1] + game.scrollY + b * 4 + 1, game.scrollX2+objects[i][0] + 11, objects[i][1] + game.scrollY + b * 4 + 1);
                        }
                        g.setColor(0x00666666);
                         g.drawLine(game.scrollX2+objects[i][0], objects[i][1] + game.scrollY + 0, game.scrollX2+objects[i][0], objects[i][1] + game.scrollY + 69);
                        g.drawLine(game.scrollX2+objects[i][0] + 14, objects[i][1] + game.scrollY + 0, game.scrollX2+objects[i][0] + 14, objects[i][1] + game.scrollY + 69);
                       
                        // Contact uses baseX for x while drawing uses scrollX2. Entering sets
                        // action 83 once; while action is 83, this block does nothing more.
                        if (hitTest(game.baseX +objects[i][0], objects[i][1] + game.scrollY, 15, 69)) {
                            if (game.action != 83) {
                                game.frame = 0;

                                // The cast keeps only the low 8 bits, so playerX can hold screen x
                                // values from -128 to 127 only.
                                game.playerX = (byte) (game.baseX+objects[i][0]);
                                game.action = 83;
                                // Clears [3] of the first two table entries whatever their type.
                                // The table needs at least two objects, or the catch drops this
                                // assignment.
                                objects[0][3] = 0;
                                objects[1][3] = 0;
                            }
                        }

                        //object type 609, uses the climb image______________________________
                    } else if (objects[i][2] == 609) {
                        try {
                            if (game.climbImage == null) {
                                game.climbImage = Image.createImage("/climb");
                            }
                        } catch (Exception e) {
                        }
                        g.setClip(game.scrollX2+objects[i][0], objects[i][1] + game.scrollY, 44, 23);
                        g.setColor(0x00CCCCCC);
                         g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 1, 42, 2);
                        g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 18, 42, 2);
                        g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 29, 42, 2);
                        g.setColor(0x00666666);
                         g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 22, 42, 6);
                        g.setColor(0x00999999);
                         g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 15, 42, 1);
                        g.setColor(0x009966CC);
                         g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 5, 42, 8);
                        g.setColor(0);
                         g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 3, 42, 2);
                        g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 13, 42, 2);
                        g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 16, 42, 2);
                        g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 20, 42, 2);
                        g.fillRect(game.scrollX2+objects[i][0] + 1, objects[i][1] + game.scrollY + 28, 42, 1);
                        g.fillRect(game.scrollX2+objects[i][0] + 21, objects[i][1] + game.scrollY + 5, 2, 8);
                        g.drawRect(game.scrollX2+objects[i][0], objects[i][1] + game.scrollY, 43, 31);
                        
                        
                        // Same stand-or-push rules as type 41, with a 43 by 31 box and a push side
                        // of x to x+16.
                        if (hitTest(objects[i][0] + game.baseX, objects[i][1] + game.scrollY + 2, 43, 31)) {
                            if ((game.action == 3 && game.inputCode == 0) || game.action == 4) {
                                if (game.copterY + 15 <= objects[i][1] + game.scrollY) {
                                    game.copterY = 6;
                                    if (game.action != 4) {
                                        game.action = 1;
                                    }
                                } else {
                                    if (game.playerX + 14 >= game.scrollX2 + objects[i][0] && game.playerX + 14 <= game.scrollX2 + objects[i][0] + 16) {
                                        game.scrollX2 += 3;
                                    } else {
                                        game.scrollX2 -= 3;
                                    }
                                    game.action = 4;
                                }
                            }
                        }
                        // object type 610, drawn with rectangles________________________________
                    } else if (objects[i][2] == 610) {
                        g.setClip(game.scrollX2 + objects[i][0], objects[i][1] + game.scrollY, 120, 13);
                        g.setColor(0x00585858);
                       g.fillRect(game.scrollX2 + objects[i][0] + 5, objects[i][1] + game.scrollY + 1, 110, 5);
                       g.fillRect(game.scrollX2 + objects[i][0] + 0, objects[i][1] + game.scrollY + 7, 120, 5);
                       g.fillRect(game.scrollX2 + objects[i][0] + 0, objects[i][1] + game.scrollY + 0, 5, 12);
                       g.fillRect(game.scrollX2 + objects[i][0] + 115, objects[i][1] + game.scrollY + 0, 5, 12);
                        g.setColor(0x00848484);
                       g.fillRect(game.scrollX2 + objects[i][0] + 5, objects[i][1] + game.scrollY + 2, 110, 3);
                      g.fillRect(game.scrollX2 + objects[i][0] + 1, objects[i][1] + game.scrollY + 9, 116, 3);
                      g.fillRect(game.scrollX2 + objects[i][0] + 1, objects[i][1] + game.scrollY + 0, 3, 12);
                       g.fillRect(game.scrollX2 + objects[i][0] + 116, objects[i][1] + game.scrollY + 0, 3, 12);
                        g.setColor(0x00BEC5C1);
                      g.fillRect(game.scrollX2 + objects[i][0] + 5, objects[i][1] + game.scrollY + 3, 110, 1);
                       g.fillRect(game.scrollX2 + objects[i][0] + 2, objects[i][1] + game.scrollY + 10, 116, 1);
                      g.fillRect(game.scrollX2 + objects[i][0] + 2, objects[i][1] + game.scrollY + 0, 1, 11);
                     g.fillRect(game.scrollX2 + objects[i][0] + 117, objects[i][1] + game.scrollY + 0, 1, 11);
                        g.setColor(0x000000FF);
                      // When game.lastStep is 1, the trigger zone above the platform is outlined
                      // in blue.
                      if (game.lastStep == 1)   g.drawRect(game.scrollX2 + objects[i][0] + 10, objects[i][1] + game.scrollY - 5, 94, 5);
                        // The trigger zone is 94 by 8, starting 10 px in and 3 px above the top.
                        // [3] makes entry edge-triggered: game.frame is reset only on the first
                        // frame of contact, and leaving clears [3] for the next entry.
                        if (hitTest(game.scrollX2 + objects[i][0] + 10, objects[i][1] + game.scrollY - 3, 94, 8)) {
                            if (game.action != 83 && objects[i][3] == 0) {
                                game.frame = 0;
                                objects[i][3] = 1;
                            }

                        } else {
                            objects[i][3] = 0;
                        }

                        // object type 17, drawn from frame slot 0_________________________________________________________________ 
                    } else if (objects[i][2] == 17) {

                        try {
                            if (game.climbImage == null) {
                                game.climbImage = Image.createImage("/climb");
                            }
                           // cartImage is released on every visible frame of this type, and a type
                           // 41 object drawn later reloads it.
                           cartImage = null;
                        } catch (Exception e) {
                        }
                        g.setClip(game.baseX+objects[i][0] + 0, objects[i][1]+game.scrollY, frameImages[0].getWidth(), 48);
                        if (frameImages != null) {
                            g.drawImage(frameImages[0], game.baseX+objects[i][0], objects[i][1]+game.scrollY + 0, Graphics.TOP |Graphics.LEFT);
                        }

                        // Same stand-or-push rules as type 41, with a 60 by 29 box and a push side
                        // of x to x+30. Standing, however, sets copterY to -1 instead of 6.
                        if (hitTest(objects[i][0]+game.baseX , objects[i][1]+game.scrollY + 2,60, 29)) {
                            if ((game.action == 3 && game.inputCode == 0) || game.action == 4) {
                                if (game.copterY + 15 <= objects[i][1]+game.scrollY) {
                                    game.copterY = -1;
                                    if (game.action != 4) {
                                        game.action = 1;
                                    }
                                } else {
                                    if (game.playerX + 14 >= game.scrollX2 + objects[i][0] && game.playerX + 14 <= game.scrollX2 + objects[i][0] + 30) {

                                        game.scrollX2 += 3;
                                    } else {

                                        game.scrollX2 -= 3;
                                    }
                                    game.action = 4;
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
        // Every branch leaves its own clip set, so the full-screen clip is restored for whatever
        // draws next.
        g.setClip(0,0,game.screenWidth, game.screenHeight);

    }

}
