/*
 * Draws and updates the interactive objects of a level from the shared static objects table, where
 * each row's [2] code picks how the row is drawn and how it behaves. drawSprites and
 * drawFrontSprites each walk the whole table once per call, cull rows far from the view, load an
 * image whenever the field that holds it is null, and cut single frames out of sprite sheets by
 * setting the Graphics clip to one cell and offsetting the image. Both methods also change the row
 * itself and fields of the shared GameCanvas such as action, health, score, scrollX and playerY,
 * using hitTest for contact with the player and probeAt for contact with object 0. Several loaders
 * set other images to null, so a type drawn later loads what it needs again. Sounds are static,
 * loaded through loadSound and halted by stopSounds, and objects must be filled before either draw
 * method runs.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images and the canvas reference belong to each instance, while the sounds, the object table,
 * binPhase and skyState are static, so they are shared by every instance and keep their values
 * when a new instance is created.
 */
public class LevelSprites {

    // Sprite sheets stored by slot; some slots are released to null when
    // other images are loaded.
    public Image[] frameImages;

    /**
     * Loaded from /bin by type 9 in drawFrontSprites and drawn in one of five orientations chosen
     * by binPhase.
     */
    public Image binImage;    
    /**
     * Loaded from /cart by type 41; types 509 and 17 set it back to null, after which the next
     * type 41 frame loads it again.
     */
    public Image cartImage;   
    /**
     * Loaded from /st by type 506; its width and height size the clip, so the whole image is drawn
     * in one piece.
     */
    public Image stoneImage;  
    /**
     * Holds /bt for type 507, which cuts it into 23-pixel cells; the first load of the type 508
     * image sets this field to null, so a type 507 row drawn later loads /bt again.
     */
    public Image boxImage;    
    /**
     * Loaded from /angel by type 508; its null check also guards the release of boxImage and the
     * load of the canvas inOutImage, so all three happen together in the same frame.
     */
    public Image angelImage;
    /**
     * Loaded from /tunnel by type 509; it is drawn at a fixed screen y of 12 and its height also
     * sets the height of the contact strip.
     */
    public Image tunnelImage; 
    /**
     * Loaded from /door by type 507 and drawn four times into each of two 23 by 46 windows.
     */
    public Image doorImage;   
    /**
     * Loaded from /lt by type 510; its first load releases frame slots 2, 3 and 4, which types 31
     * and 32 then reload when next drawn.
     */
    public Image lightningImage; 
    /**
     * Loaded from /ct by type 513 and placed with baseX, like the cart.
     */
    public Image ctImage;     
    /**
     * Loaded from /br by type 600 and cut into 12 by 5 and 13 by 5 windows for its walk, bite and
     * flight frames.
     */
    public Image brImage;     
    /**
     * Loaded from /wr by type 605, which uses the same frame layout and the same rules as type
     * 600.
     */
    public Image wrImage;   
    /**
     * Loaded from /jet by type 602; each state of its frame counter shows a different window of
     * this image.
     */
    public Image jetImage; 
    /**
     * Loaded from /axe and shared by type 700, which draws it in four rotations, and type 701,
     * which draws it plain.
     */
    public Image axeImage;   

    // Audio clips loaded from .ott resources.
    public static Sound bonusSound;
    /**
     * Played by types 9, 12 and 602 in drawFrontSprites when soundOn is 1; stopSounds only stops
     * it, so the same clip stays ready for the next play call.
     */
    public static Sound hurtSound;
    /**
     * Loaded from /l.ott by type 510 when it is null, which includes the first lightning frame
     * after stopSounds has cleared it.
     */
    public static Sound lightningSound;
    /**
     * stopSounds stops this clip and sets it back to null.
     */
    public static Sound alarmSound;

    // Byte buffer passed to every loadSound call.
    public static byte[] soundBuffer = new byte[50];

    public static byte stateA = 0;
    public static byte stateB = 0;
    public static byte stateC = 0;

    /**
     * Row index of the most recent type 41 object handled by drawSprites; with more than one type
     * 41 row, the one latest in the table wins each frame.
     */
    public byte cartIndex;
    /**
     * Orientation step for type 9, counting 1 to 5 and wrapping to 1; it is static and advances
     * once per type 9 row drawn, so several bins visible in the same frame show different
     * orientations.
     */
    public static byte binPhase = 1;

    /**
     * Set to 1 by type 510 in its states 4 and 6; no code in this class gives it any other value.
     */
    public static byte skyState = 0;


    // Level objects for the interactive sprite system.
    // Indexed [object][component]:
    //   [i][0] = X position (scroll offset added when drawing; -100 means removed)
    //   [i][1] = Y position
    //   [i][2] = object type code (see drawSprites dispatch block for all codes)
    //   [i][3] = per-object state flag or counter
    //   [i][4] = secondary state flag
    //   [i][5] = animation frame counter
    public static short[][] objects;

    /**
     * Canvas whose scroll offsets, screen size, player box and game-state fields every object type
     * reads, and which many types also change directly.
     */
    public GameCanvas game;

    public byte isOn = 0;

    /**
     * Any failure while loading is swallowed. bonusSound or hurtSound can then stay null, or keep
     * a clip from an earlier instance, because they are static. inventoryImage belongs to the canvas
     * and survives across instances, so /fs is read only the first time.
     */
    public LevelSprites(GameCanvas canvas) {
        // Stored before the try, so the canvas reference is set even when a resource below fails
        // to load.
        game = canvas;
        try {
            // Six empty slots; drawSprites fills slot 2 with /bh, slot 3 with /bw and slot 4 with
            // /Wolfs when they are null, and type 17 draws slot 0 only if something has set it.
            frameImages = new Image[6];
            // Shared image, loaded only once.
            if (canvas.inventoryImage == null) {
                canvas.inventoryImage = Image.createImage("/fs");
            }
            // Both clips are read through the shared 50-byte soundBuffer one after the other;
            // loadSound copies the bytes out into a new array before returning, so the second read
            // cannot spoil the first clip.
            bonusSound = loadSound(canvas.midlet, "/bonus.ott", soundBuffer);
            // Cleared first so that, once this line is reached, a throw from loadSound leaves
            // hurtSound null rather than holding the clip loaded by an earlier instance.
            hurtSound = null;
            hurtSound = loadSound(canvas.midlet, "/hurt.ott", soundBuffer);
        } catch (Exception e) {
        }
    }

    /**
     * Draws and updates the back layer of objects. Most types place themselves with scrollX, while
     * types 41, 513, 606 and 17 and the contact tests of 608 and 609 use baseX. Each branch sets
     * its own clip, and the full-screen clip is restored only after the loop ends.
     */
    public void drawSprites(Graphics g) {
        // The clip and colour set on g also apply to the mirrored draws made through dg, because
        // both draw to the same target.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // The index is a byte, so the table must not hold more than 127 rows.
        for (byte i = 0; i < objects.length; i++) {
            // Each row has its own try, so a failure such as drawing a still-null image ends the
            // work for that row only, and the loop carries on with the next row.
            try {
                // Objects of type 507 stay visible a little further off the left edge.
                if (-game.scrollX + game.screenWidth >= objects[i][0]
                        && (-game.scrollX <= objects[i][0] + game.screenWidth
                        || -game.scrollX <= objects[i][0] + 160 && objects[i][2] == 507)) {
                    
                     //object type 31 (/bw, /bh)____________________________________________________
                    if (objects[i][2] == 31 && objects[i][0] != -100) {
                        // Slot 3 holds the running frames and slot 2 the attack frames; a failed
                        // load leaves the slot null, and the draws below then throw into the row's
                        // catch.
                        try {
                            if (frameImages[3] == null) {
                                frameImages[3] = Image.createImage("/bw");
                            }
                            if (frameImages[2]== null) {
                                frameImages[2] = Image.createImage("/bh");
                            }
                        } catch (Exception e) {
                        }
                        // probeAt with lv 1 tests object 0's box against a 28 by 16 box at this
                        // row's stored coordinates, without any scroll offset.
                        if (probeAt(objects[i][0], objects[i][1], (byte) 1, g)==1) {
                            // On the first probe hit [4] and [3] are still 0: one attack frame is
                            // drawn, the row moves 5 right and [4] becomes 1, so the next hit goes
                            // to the running branch instead.
                            if (objects[i][4] == 0 && objects[i][3] == 0) {
                                // The clip is 22 by 27 and starts 11 rows above the row's y, so
                                // only the first 22-pixel column of /bh shows.
                                g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                g.drawImage(frameImages[2], game.scrollX+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                g.setClip(0,0,game.screenWidth,game.screenHeight);
                                objects[i][0] += 5;

                                objects[i][4] = 1;
                                // Every frame that reaches this statement moves object 0, the box
                                // that probeAt tests against, 20 pixels down.
                                objects[0][1]+=20;
                            } else {
                                // Running: [5] steps the animation and [3] = 1 keeps the row
                                // running on later frames through the block that follows this
                                // chain.
                                objects[i][5]++;

                                objects[i][3] = 1;
                                objects[0][1]+=20;

                                // The row moves away from the player. With scrollX -200, x 250 and
                                // playerX 70, the screen x plus 14 is 64, which is at most 70, so
                                // the row moves 11 left to x 239.
                                if (game.scrollX + objects[i][0] + 14 <= game.playerX) {
                                    objects[i][0] -= 11;
                                    g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                    // Frame choice after the increment: [5] 1 shows the sheet from
                                    // x, 2 and 3 show it shifted 28 left, and 3 resets to 0, so
                                    // the cycle is three frames of first, second, second cell.
                                    if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                        g.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                        g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 3) {
                                        g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        objects[i][5] = 0;
                                    }
                                } else {
                                    objects[i][0] += 11;
                                    g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                    // The mirrored draws use the same states with the 0 and -28
                                    // offsets swapped, because mirroring the whole sheet also
                                    // mirrors the order of its cells.
                                    if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                        dg.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                DirectGraphics.FLIP_HORIZONTAL);
                                    } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                        dg.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                DirectGraphics.FLIP_HORIZONTAL);
                                    } else if (objects[i][5] >= 3) {
                                        dg.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                DirectGraphics.FLIP_HORIZONTAL);
                                        objects[i][5] = 0;
                                    }
                                }
                                 // A running row is removed once it is wholly off screen: with
                                 // scrollX -200 and screenWidth 128, x above 328 or below 172
                                 // parks it at -100, clears [3] and adds 50 to score.
                                 if (objects[i][0] > -game.scrollX + game.screenWidth || objects[i][0] + 28 < -game.scrollX) {
                                    objects[i][0] = -100;
                                    objects[i][3] = 0;
                                    game.score += 50;
                                }
                            }
                        } else {
                            // Without a probe hit, the row acts when the player overlaps a 23 by
                            // 23 box 4 pixels in from its screen x, or when it is already running,
                            // unless action is 85.
                            if ((hitTest(game.scrollX+objects[i][0] + 4, objects[i][1]+game.scrollY, 23, 23)
                                    || objects[i][3] != 0) && game.action != 85) {
                                // Attack: while action is not 90 and the row is not running, it
                                // alternates two /bh cells each frame through [5], toggling it
                                // between 0 and 1, and sets action 95.
                                if (game.action != 90 && objects[i][3] == 0) {
                                    // When the row's screen x is at or left of playerX the cells
                                    // are drawn mirrored; the second cell is reached by shifting
                                    // the image 22 left inside the same 22-pixel clip.
                                    if(game.scrollX +objects[i][0]<=game.playerX){
                                        if(objects[i][5]==0){
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            dg.drawImage(frameImages[2], game.scrollX+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=1;
                                        }else if(objects[i][5]>=1){
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            dg.drawImage(frameImages[2], game.scrollX+objects[i][0]-22, objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=0;
                                        }
                                    }else{
                                        if(objects[i][5]==0){
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            g.drawImage(frameImages[2], game.scrollX+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=1;
                                        }else if(objects[i][5]>=1){
                                             g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                            g.drawImage(frameImages[2], game.scrollX+objects[i][0]-22, objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                            g.setClip(0,0,game.screenWidth,game.screenHeight);
                                            objects[i][5]=0;
                                        }
                                    }
                                    
                                    // Set on every attack frame, not only on the frames where the
                                    // cell changes.
                                    game.action = 95;
                                    // Once the player's health is 0 or less, the attacking row is
                                    // removed by parking it at x -100.
                                    if (game.health <= 0) {
                                        objects[i][0] = -100;
                                    }

                            } else if (game.action == 90) {
                                    if (objects[i][4] == 0) {
                                        System.out.println("in here once");
                                        g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY-11,22,27);
                                        g.drawImage(frameImages[2], game.scrollX+objects[i][0], objects[i][1]+game.scrollY-11, Graphics.TOP | Graphics.LEFT);
                                        g.setClip(0,0,game.screenWidth,game.screenHeight);
                                        objects[i][0] += 5;
                                        objects[i][4] = 1;
                                        objects[0][1]+=20;
                                    } else {
                                        System.out.println("in here twice"+objects[i][4]);
                                        // Same running step as the probe branch, except that the
                                        // direction test compares the row's screen x without the
                                        // extra 14.
                                        objects[i][5]++;

                                        objects[i][3] = 1;
                                        objects[0][1]+=20;
                                        if (game.scrollX + objects[i][0] <= game.playerX) {
                                            objects[i][0] -= 11;
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                            if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                                g.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                                g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            } else if (objects[i][5] >= 3) {
                                                g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                                objects[i][5] = 0;
                                            }
                                        } else {
                                            objects[i][0] += 11;
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                            if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                                dg.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                        DirectGraphics.FLIP_HORIZONTAL);
                                            } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                                dg.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                        DirectGraphics.FLIP_HORIZONTAL);
                                            } else if (objects[i][5] >= 3) {
                                                dg.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                                        DirectGraphics.FLIP_HORIZONTAL);
                                                objects[i][5] = 0;
                                            }
                                        }
                                    }
                                    // The same off-screen removal and 50-point score as the probe
                                    // branch, checked on every action-90 frame, including the
                                    // nudge frame.
                                    if (objects[i][0] > -game.scrollX + game.screenWidth || objects[i][0] + 28 < -game.scrollX) {
                                        objects[i][0] = -100;
                                        objects[i][3] = 0;
                                        game.score += 50;
                                    }
                                }
                            } else {

                                    // Idle walk while the player is out of reach and the row is
                                    // not running: it steps through the three-frame cycle
                                    // unmirrored and moves 3 pixels left per frame.
                                    objects[i][5]++;
                                    g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                    if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                        g.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                        g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else if (objects[i][5] >= 3) {
                                        g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        objects[i][5] = 0;
                                    }

                                    // Moved after drawing, so the frame on screen shows the
                                    // position from before this step.
                                    objects[i][0] -= 3;
                            }
                        }
                        // Runs after the whole chain above whenever [3] is 1, so a running row
                        // moves 11 pixels here even on frames where a branch above has already
                        // moved and drawn it, giving 22 pixels on those frames.
                        if (objects[i][3] == 1) {
                            if (game.scrollX + objects[i][0] <= game.playerX) {
                                objects[i][0] -= 11;
                                g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    g.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                    g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 3) {
                                    g.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    objects[i][5] = 0;
                                }
                            } else {
                                objects[i][0] += 11;
                                g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,28,16);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    dg.drawImage(frameImages[3], game.scrollX+objects[i][0] - 28, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 3) {
                                    dg.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 3) {
                                    dg.drawImage(frameImages[3], game.scrollX+objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                    objects[i][5] = 0;
                                }
                            }
                            // Same removal rule and 50-point score as above; once x is -100 the
                            // type check for this branch fails from the next frame on.
                            if (objects[i][0] > -game.scrollX + game.screenWidth || objects[i][0] + 28 < -game.scrollX) {
                                objects[i][0] = -100;
                                objects[i][3] = 0;
                                game.score += 50;
                            }
                        }
                    } 
                    
                    //if the object is the wolf________________________________________________
                    else if (objects[i][2] == 32 && objects[i][0] != -100) {
                        try {
                            if (frameImages[4] == null) {
                                // Slot 4 holds a sheet of 21-pixel cells; the type 510 image load,
                                // and the cart load at levelType 5 and above, set it back to null.
                                frameImages[4] = Image.createImage("/Wolfs");
                            }
                        } catch (Exception e) {
                        }
                        // probeAt with lv 0 tests object 0 against a 21 by 17 box that starts 20
                        // pixels right of this row's stored x.
                        if (probeAt(objects[i][0] + 20, objects[i][1], (byte) 0, g)==1) {
                            // A probe hit starts the run at once, with no nudge frame, and again
                            // moves object 0 down 20 pixels.
                            objects[i][3] = 1;
                            objects[i][5]++;
                            objects[0][1]+=20;
                            // The direction test uses the row's far edge, screen x plus 21,
                            // against playerX, and the row moves 10 pixels per frame.
                            if (game.scrollX + objects[i][0] + 21 <= game.playerX) {
                                objects[i][0] -= 10;
                                g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                // After the increment [5] runs 1 to 6 and resets at 6, giving six
                                // frames that show the sheet at offsets 0, 21, 21, 63, 63 and 84.
                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 21, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    objects[i][5] = 0;
                                }
                            } else {
                                objects[i][0] += 10;
                                g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                // Mirrored, the same six frames use offsets 126, 105, 105, 84, 84
                                // and 63, counted in the mirrored sheet.
                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                    dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                    dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                    dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                            DirectGraphics.FLIP_HORIZONTAL);
                                    objects[i][5] = 0;
                                }
                            }
                            // Unlike type 31, removing a runaway row of this type adds nothing to
                            // score.
                            if (objects[i][0] > -game.scrollX + game.screenWidth || objects[i][0] + 21 < -game.scrollX) {
                                objects[i][0] = -100;
                                objects[i][3] = 0;
                            }

                        } else {
                            // This row reacts when the player overlaps a 17 by 23 box at its
                            // screen position, or while it is running, except during actions 991
                            // and 85.
                            if ((hitTest(game.scrollX+objects[i][0], objects[i][1]+game.scrollY, 17, 23)
                                    || objects[i][3] != 0) && game.action != 991 && game.action != 85) {
                                // A row that is not running bites on every frame where action is
                                // anything but 90.
                                if (game.action != 90 && objects[i][3] == 0) {
                                    if (game.action == 95 && game.action == 85) {
                                        g.setClip(game.scrollX+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                        g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else {
                                        // Bite cycle over [5]: 0 shows sheet column 42 through a
                                        // clip moved 10 right, 1 shows column 105 and sets action
                                        // 95, and 2 shows column 126 and resets, so action 95 is
                                        // set once every three frames.
                                        if (objects[i][5]==0) {
                                            g.setClip(game.scrollX+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=1;
                                        } else if (objects[i][5]==1) {
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=2;
                                            game.action=95;
                                        } else if (objects[i][5]>=2) {
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=0;
                                        }
                                        // Checked on every bite frame; a player at health 0 or
                                        // less removes this row.
                                        if (game.health <= 0) {
                                            objects[i][0] = -100;
                                        }
                                    }
                                } else if(game.action == 90&&game.greenFlag==1) {
                                    if (game.action == 95 && game.action == 85) {
                                        g.setClip(game.scrollX+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                        g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    } else {
                                        if (objects[i][5]==0) {
                                            g.setClip(game.scrollX+objects[i][0] + 10, objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 42 + 10, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=1;
                                        } else if (objects[i][5]==1) {
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=2;
                                            game.action=95;
                                        } else if (objects[i][5]>=2) {
                                            g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5]=0;
                                        }
                                        if (game.health <= 0) {
                                            objects[i][0] = -100;
                                        }
                                    }
                                }else {
                                    // Reached while running, or during action 90 with greenFlag
                                    // not 1; this is the same 10-pixel run as the probe branch,
                                    // and it also moves object 0 down 20.
                                    objects[i][3] = 1;
                                    objects[i][5]++;
                                    objects[0][1]+=20;

                                    if (game.scrollX + objects[i][0] + 21 <= game.playerX) {
                                        objects[i][0] -= 10;
                                        g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                        if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 21, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                        } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                            g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                            objects[i][5] = 0;
                                        }
                                    } else {
                                        objects[i][0] += 10;
                                        g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                        if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                            dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 126, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                        } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                            dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 105, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                        } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                            dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                        } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                            dg.drawImage(frameImages[4], game.scrollX+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT,
                                                    DirectGraphics.FLIP_HORIZONTAL);
                                            objects[i][5] = 0;
                                        }
                                    }
                                    if (objects[i][0] > -game.scrollX + game.screenWidth || objects[i][0] + 21 < -game.scrollX) {
                                        objects[i][0] = -100;
                                        objects[i][3] = 0;
                                    }
                                }
                            } else {
                                    // Idle: the cell is drawn before [5] advances, then the row
                                    // moves 2 pixels left, so the frames pass through the same six
                                    // cells as the running cycle.
                                    g.setClip(game.scrollX+objects[i][0],objects[i][1]+game.scrollY,21,17);

                                if (objects[i][5] >= 0 && objects[i][5] < 2) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0], objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 2 && objects[i][5] < 4) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 21, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 4 && objects[i][5] < 6) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 63, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                } else if (objects[i][5] >= 6 && objects[i][5] < 8) {
                                    g.drawImage(frameImages[4], game.scrollX+objects[i][0] - 84, objects[i][1]+game.scrollY+0, Graphics.TOP | Graphics.LEFT);
                                    objects[i][5] = 0;
                                }
                                    objects[i][5]++;
                                    objects[i][0] -= 2;
                            }
                        }
                    } //object type 201____________________________________________________
                    
                    else if (objects[i][2] == 201) {
                        // Thin black line; [3] records whether the player overlaps the object.
                        g.setClip(game.scrollX+objects[i][0] - 13, objects[i][1]+game.scrollY, 161, 11);
                        g.setColor(0x00000000);
                       g.fillRect(game.scrollX+objects[i][0] - 13, objects[i][1]+game.scrollY + 8, 160, 1);
                        // [3] is rewritten every frame, so it is 1 only on frames where the player
                        // overlaps the 134 by 10 box at the row's screen position.
                        if (hitTest(game.scrollX+objects[i][0], objects[i][1]+game.scrollY, 134, 10)) {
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
                        // The clip takes its size from the image, so a failed /st load leaves
                        // stoneImage null and getWidth throws into the row's catch, which skips
                        // the row for that frame.
                        g.setClip(game.scrollX+objects[i][0], objects[i][1]+game.scrollY, stoneImage.getWidth(), stoneImage.getHeight());
                       g.drawImage(stoneImage, objects[i][0]+game.scrollX, objects[i][1]+game.scrollY , Graphics.TOP | Graphics.LEFT);

                       // object type 507 (/bt tiles and /door)   ______________________________________________________
                    } else if (objects[i][2] == 507) {
                        // Both images are tried in one block, so a failure on /bt also leaves the
                        // door image unloaded for that frame.
                        try {
                            if (boxImage == null) {
                                boxImage = Image.createImage("/bt");
                            }
                            if (doorImage == null) {
                                doorImage = Image.createImage("/door");
                            }
                        } catch (Exception e) {
                        }
                        //0
                        g.setClip(game.scrollX+objects[i][0], objects[i][1]+game.scrollY, 46, 23);
                        // Each window below shows part of /bt: the clip places the window and the
                        // image offset picks the columns. This first window is 46 wide with the
                        // sheet at x, so sheet columns 0 to 45 appear.
                        g.drawImage(boxImage, game.scrollX+objects[i][0],objects[i][1]+game.scrollY, Graphics.TOP |Graphics.LEFT);
                        //1
                        g.setClip(game.scrollX+objects[i][0] +46, objects[i][1]+game.scrollY, 23, 23);
                        // The clip starts at x plus 46 while the image starts at x plus 23, so
                        // sheet columns 23 to 45 fill this window.
                        g.drawImage(boxImage, game.scrollX+objects[i][0] + 23, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT);
                        //2
                        g.setClip(game.scrollX+objects[i][0] + 69, objects[i][1]+game.scrollY, 46, 23);
                        // The mirrored sheet is placed at x plus 46 behind a window at x plus 69,
                        // so mirrored columns 23 to 68 appear.
                        dg.drawImage(boxImage, game.scrollX+objects[i][0] + 46, objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //3
                        g.setClip(game.scrollX+objects[i][0], objects[i][1]+game.scrollY + 23, 23, 23);
                       // With the image 46 left of the window, sheet columns 46 to 68 appear at
                       // the row's x, one cell lower.
                       g.drawImage(boxImage,game.scrollX+ objects[i][0] - 46, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);
                        //4
                        g.setClip(game.scrollX+objects[i][0] + 46, objects[i][1]+game.scrollY + 23, 23, 16);
                        // The image sits 7 rows above the window's top and 23 left of it, so sheet
                        // rows 7 to 22 of columns 23 to 45 appear.
                        g.drawImage(boxImage,game.scrollX+ objects[i][0] + 23, objects[i][1]+game.scrollY + 16, Graphics.TOP | Graphics.LEFT);
                        //5
                        g.setClip(game.scrollX+objects[i][0] + 46, objects[i][1]+game.scrollY + 35, 23, 16);
                        // The window starts at y plus 35 while the image starts at y plus 23, so
                        // sheet rows 12 to 27 of the same columns appear.
                        g.drawImage(boxImage,game.scrollX+ objects[i][0] + 23, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);
                        //6
                        g.setClip(game.scrollX+objects[i][0] + 92, objects[i][1]+game.scrollY + 23, 23, 23);
                        // The mirrored sheet is drawn at the window's own position, so the first
                        // 23 columns of the mirrored image appear.
                        dg.drawImage(boxImage, game.scrollX+objects[i][0] + 92, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //7
                        g.setClip(game.scrollX+objects[i][0] + 23, objects[i][1]+game.scrollY, 23, 46);
                        // Four door draws share this 23 by 46 window: plain ones at y plus 23 and
                        // y plus 10, and mirrored ones 12 pixels further right at the same
                        // heights, layered in the order written.
                        g.drawImage(doorImage,game.scrollX+ objects[i][0] + 23, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX+objects[i][0] + 35, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

                        g.drawImage(doorImage,game.scrollX+ objects[i][0] + 23, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX+objects[i][0] + 35, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //8
                        g.setClip(game.scrollX+objects[i][0] + 69, objects[i][1]+game.scrollY, 23, 46);
                        // The second window repeats the same four door draws 46 pixels further
                        // right.
                        g.drawImage(doorImage,game.scrollX+ objects[i][0] + 69, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX+objects[i][0] + 81, objects[i][1]+game.scrollY + 23, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

                        g.drawImage(doorImage, game.scrollX+objects[i][0] + 69, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT);

                        dg.drawImage(doorImage, game.scrollX+objects[i][0] + 81, objects[i][1]+game.scrollY + 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        //if the thing is the angel____________________________________________________
                    } else if (objects[i][2] == 508) {

                        try {
                            if (angelImage == null) {
                                // Releases the /bt image before loading the angel, so a type 507
                                // row drawn afterwards loads /bt again.
                                boxImage = null;
                                angelImage = Image.createImage("/angel");
                                // game.inOutImage is shared with the canvas and is loaded from
                                // /in_out only if it is still null.
                                if (game.inOutImage == null) {
                                    game.inOutImage = Image.createImage("/in_out");
                                }
                            }
                        } catch (Exception e) {

                        }
                        // At levelType 4 and above, while action is 991 and game.frame is at least
                        // 2, a 5 by 6 piece of inOutImage is drawn: the clip at x plus 15 with the
                        // image at x minus 27 shows sheet columns 42 to 46 and rows 1 to 6.
                        if (game.levelType >= 4 && game.action == 991) {
                            if (game.frame >= 2) {
                                g.setClip(game.scrollX+objects[i][0] + 15, objects[i][1]+game.scrollY + 2, 5, 6);
                                g.drawImage(game.inOutImage, game.scrollX+objects[i][0] - 27, objects[i][1]+game.scrollY + 1, Graphics.TOP | Graphics.LEFT);
                            }
                        }

                        // A failed load leaves angelImage null, and getWidth then throws into the
                        // row's catch.
                        g.setClip(game.scrollX+objects[i][0], objects[i][1]+game.scrollY, angelImage.getWidth(), angelImage.getHeight());
                     g.drawImage(angelImage,objects[i][0]+game.scrollX, objects[i][1]+game.scrollY , Graphics.TOP | Graphics.LEFT);

                        // object type 509 (/tunnel)_________________________________________________________________ 
                    } else if (objects[i][2] == 509) {
                        try {
                            if (tunnelImage == null) {
                                // Loading /tunnel first releases cartImage, game.pushImage and
                                // game.climbImage; types 41, 609 and 17 reload them when next
                                // drawn.
                                cartImage = null;
                                game.pushImage = null;
                                game.climbImage = null;

                               tunnelImage = Image.createImage("/tunnel");
                            }
                        } catch (Exception e) {
                        }
                        // Drawn at a fixed screen y of 12, so this image does not follow scrollY
                        // and the row's own y is never read.
                        g.setClip(game.scrollX+objects[i][0],12, tunnelImage.getWidth(), tunnelImage.getHeight());
                       g.drawImage(tunnelImage, objects[i][0]+game.scrollX,12 , Graphics.TOP |Graphics.LEFT);
                        // Contact uses a strip 20 pixels wide, 10 pixels in from the tunnel's
                        // screen x, over the image's full height; levelType values other than 1
                        // and 2 do nothing on contact.
                        if (hitTest(game.scrollX+objects[i][0] + 10, 12, 20, tunnelImage.getHeight())) {
                            // In levelType 1 the first contact frame sets tornadoY to -128 and
                            // weatherMode to 1, so the switch to gameState 6 waits for a contact
                            // frame on which tornadoY is already 0 or more.
                            if (game.levelType == 1) {
                                game.action = 83;
                                game.alarmActive = 1;
                                game.windPhase = 2;
                                if (game.weatherMode != 1) {
                                   game.tornadoY = -128;
                                    game.weatherMode = 1;
                                }
                                if (game.tornadoY >= 0) {
                                    game.stepCounter = 0;
                                    game.active = 0;
                                    game.gameState = 6;
                                }
                            } else if (game.levelType == 2) {
                                // levelType 2 switches to gameState 6 on the first contact frame.
                                game.action = 83;
                                game.active = 0;
                                game.gameState = 6;
                                game.stepCounter = 0;

                            }
                        }
                        // object type 510 (/lt)_________________________________________________________________ 
                    } else if (objects[i][2] == 510) {
                        try {
                            // The first load releases frame slots 2, 3 and 4, so types 31 and 32
                            // reload their sheets when next drawn.
                            if (lightningImage == null) {
                                frameImages[4] = null;
                                frameImages[3] = null;
                                frameImages[2] = null;
                                lightningImage = Image.createImage("/lt");
                            }
                            
                                // Inside the same try as the image load, so a failed image load
                                // also skips this sound attempt for that frame.
                                if (lightningSound == null) {
                                    lightningSound = loadSound(game.midlet, "/l.ott", soundBuffer);
                                }
                           
                        } catch (Exception e) {
                        }
                        // [3] counts frames. States 1 to 3 draw a growing window of the image: 20
                        // rows showing sheet rows 76 to 95, then 40 rows showing 38 to 77, then 65
                        // rows showing 0 to 64.
                        if (objects[i][3] == 1) {
                            g.setClip(objects[i][0] + game.scrollX, objects[i][1] + game.scrollY, 35, 20);
                           g.drawImage(lightningImage, objects[i][0] + game.scrollX, objects[i][1] + game.scrollY - 76 , Graphics.TOP | Graphics.LEFT);
                           // If /l.ott failed to load, lightningSound is null and play throws. The
                           // object's catch then skips the rest of its work for this frame,
                           // including the increment of [3].
                           if (game.soundOn == 1) {
                                lightningSound.play(1);
                            }
                        } else if (objects[i][3] == 2) {
                            g.setClip(objects[i][0] + game.scrollX, objects[i][1] + game.scrollY, 35, 40);
                           g.drawImage(lightningImage, objects[i][0] + game.scrollX, objects[i][1] + game.scrollY - 38 , Graphics.TOP | Graphics.LEFT);
                        } else if (objects[i][3] == 3) {
                            g.setClip(objects[i][0] + game.scrollX, objects[i][1] + game.scrollY, 35, 65);
                           g.drawImage(lightningImage, objects[i][0] + game.scrollX, objects[i][1] + game.scrollY , Graphics.TOP | Graphics.LEFT);
                        } else if (objects[i][3] == 4) {

                            // States 4 and 6 draw nothing and set skyState to 1.
                            skyState = 1;
                        } else if (objects[i][3] == 5) {
                            g.setClip(objects[i][0] + game.scrollX, objects[i][1] + game.scrollY, 35, 65);
                           g.drawImage(lightningImage, objects[i][0] + game.scrollX, objects[i][1] + game.scrollY , Graphics.TOP | Graphics.LEFT);
                        } else if (objects[i][3] == 6) {

                            skyState = 1;
                            // State 6 stores -5 and the increment below makes it -4, so states -4
                            // to 0 draw nothing and one cycle of states 1 to 6 plus five empty
                            // frames lasts 11 frames.
                            objects[i][3] = -5;
                        }

                        // Checked after the state 6 reset, so within the 1-to-6 cycle only state 5
                        // reaches this test; a player inside the 15 by 65 box 18 pixels in gets
                        // action 81, hitStep 0 and health 0.
                        if (objects[i][3] >= 5) {
                            if (hitTest(game.scrollX + objects[i][0] + 18, objects[i][1] + game.scrollY, 15, 65)) {
                                game.action = 81;
                                game.hitStep = 0;
                                game.health = 0;
                            }
                        }
                        // Advanced on every visible frame, including the states that draw nothing;
                        // a row starting at 0 draws nothing on its first frame.
                        objects[i][3]++;
                      
                        // if the object is a cart that can be pushed_________________________________________________________________ 
                    } else if (objects[i][2] == 41) {

                        try {
                            if (cartImage == null) {
                                // Loading the cart first releases slot 0, which type 17 draws, and
                                // at levelType 5 and above also slot 4, the type 32 sheet, and
                                // asks for a garbage collection before the new image is created.
                                frameImages[0] = null;

                                if (game.levelType >= 5) {
                                    frameImages[4] = null;
                                }
                                System.gc();
                                cartImage = Image.createImage("/cart");
                                
                            }
                            // Both images are stored on the canvas and type 509 sets them to null,
                            // so each is checked on every frame.
                            if (game.pushImage == null) {
                                game.pushImage = Image.createImage("/push");
                            }
                            if (game.climbImage == null) {
                                game.climbImage = Image.createImage("/climb");
                            }
                             
                        } catch (Exception e) {
                        }
                        // Records this row's index; with more than one type 41 row, the last one
                        // handled this frame is kept.
                        cartIndex=i;
                        // The cart's x uses game.baseX rather than game.scrollX, while the
                        // push-side test below compares against scrollX.
                        g.setClip(game.baseX+objects[i][0] + 0, objects[i][1]+game.scrollY, cartImage.getWidth(), cartImage.getHeight());
                       g.drawImage(cartImage,game.baseX+objects[i][0] + 0, objects[i][1]+game.scrollY , Graphics.TOP | Graphics.LEFT);
                        // Contact uses a 41 by 23 box starting 4 pixels left of the cart and 2
                        // rows below its top.
                        if (hitTest(objects[i][0] + game.baseX - 4, objects[i][1]+game.scrollY + 2, 41, 23)) {
                            // Only game.action 3 with platformType 0, or game.action 4, interacts
                            // with the cart.
                            if ((game.action == 3 && game.platformType == 0) || game.action == 4) {
                                // If playerY plus 15 is at or above the cart's screen top, the
                                // player stands on the cart. playerY is set to 6, and action
                                // becomes 1 unless it is already 4.
                                if (game.playerY + 15 <= objects[i][1]+game.scrollY) {
                                    game.playerY = 6;
                                    if (game.action != 4) {
                                        game.action = 1;
                                    }
                                } else {
                                    // Push direction. If playerX+14 falls within x-4 to x+21,
                                    // scrollX moves by +3, and otherwise by -3. Action 4 keeps
                                    // the condition above true on the next frame.
                                    if (game.playerX + 14 >= game.scrollX + objects[i][0] - 4 && game.playerX + 14 <= game.scrollX + objects[i][0] + 21) {
                                        // With scrollX -100 and x 200 the push range is 96 to 121;
                                        // playerX 90 puts playerX plus 14 at 104, inside it, so
                                        // scrollX becomes -97.
                                        game.scrollX += 3;
                                    } else {
                                        game.scrollX -= 3;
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
                        // Placed with baseX like the cart, with the clip sized from the image.
                        g.setClip(game.baseX + objects[i][0], objects[i][1]+ game.scrollY, ctImage.getWidth(), ctImage.getHeight());
                        g.drawImage(ctImage,game.baseX +objects[i][0], objects[i][1]+game.scrollY, Graphics.TOP | Graphics.LEFT);
                        // Touching the 10 by 7 box 7 pixels in sets action 85, which makes types
                        // 31, 32, 600 and 605 skip their contact handling and fall back to walking
                        // while it lasts.
                        if (hitTest(game.baseX +objects[i][0] + 7, objects[i][1] + game.scrollY, 10, 7)) {
                            game.action = 85;
                        }
                        //object type 606, drawn with rectangles and lines__________________________________________________

                    } else if (objects[i][2] == 606) {
                        // The clip starts at screen row 4, so the top four rows stay untouched;
                        // the shape is a column 12 pixels wide and 65 tall made of three shaded
                        // strips, a dark right edge and a base outline.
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
                        // The clip leaves out the bottom 12 rows of the screen; the shape is a 15
                        // by 70 frame with rails from x to x plus 2 and from x plus 12 to x plus
                        // 14.
                        g.setClip(0,0,game.screenWidth, game.screenHeight-12);
                        g.setColor(0x00999999);
                         g.drawLine(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 0, game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 69);
                        g.drawLine(game.scrollX+objects[i][0] + 13, objects[i][1] + game.scrollY + 0, game.scrollX+objects[i][0] + 13, objects[i][1] + game.scrollY + 69);
                        g.setColor(0x00CCCCCC);
                         g.drawLine(game.scrollX+objects[i][0] + 2, objects[i][1] + game.scrollY + 0, game.scrollX+objects[i][0] + 2, objects[i][1] + game.scrollY + 69);
                        g.drawLine(game.scrollX+objects[i][0] + 12, objects[i][1] + game.scrollY + 0, game.scrollX+objects[i][0] + 12, objects[i][1] + game.scrollY + 69);
                        // Fifteen rungs 4 pixels apart, from y plus 4 to y plus 60, each drawn as
                        // a light line over a dark one.
                        for (byte b = 1; b < 16; b++) {
                            g.setColor(0x00CCCCCC);
                             g.drawLine(game.scrollX+objects[i][0] + 3, objects[i][1] + game.scrollY + b * 4, game.scrollX+objects[i][0] + 11, objects[i][1] + game.scrollY + b * 4);
                            g.setColor(0x00666666);
                             g.drawLine(game.scrollX+objects[i][0] + 3, objects[i][1] + game.scrollY + b * 4 + 1, game.scrollX+objects[i][0] + 11, objects[i][1] + game.scrollY + b * 4 + 1);
                        }
                        g.setColor(0x00666666);
                         g.drawLine(game.scrollX+objects[i][0], objects[i][1] + game.scrollY + 0, game.scrollX+objects[i][0], objects[i][1] + game.scrollY + 69);
                        g.drawLine(game.scrollX+objects[i][0] + 14, objects[i][1] + game.scrollY + 0, game.scrollX+objects[i][0] + 14, objects[i][1] + game.scrollY + 69);
                       
                        // Contact uses baseX for x while drawing uses scrollX. Entering sets
                        // action 83 once; while action is 83, this block does nothing more.
                        if (hitTest(game.baseX +objects[i][0], objects[i][1] + game.scrollY, 15, 69)) {
                            // Entering also resets game.frame and clears [3] of rows 0 and 1.
                            // playerX is cast to byte, so only screen positions from -128 to 127
                            // survive: a position of 130 becomes -126.
                            if (game.action != 83) {
                                game.frame = 0;

                                game.playerX = (byte) (game.baseX+objects[i][0]);
                                game.action = 83;
                                objects[0][3] = 0;
                                objects[1][3] = 0;
                            }
                        }

                        //object type 609, uses the climb image______________________________
                    } else if (objects[i][2] == 609) {
                        try {
                            // Loads the canvas climb image when it is null; the drawing below uses
                            // only fills and outlines.
                            if (game.climbImage == null) {
                                game.climbImage = Image.createImage("/climb");
                            }
                        } catch (Exception e) {
                        }
                        // The clip is 44 by 23, so of the 44 by 32 block drawn below only the top
                        // 23 rows show.
                        g.setClip(game.scrollX+objects[i][0], objects[i][1] + game.scrollY, 44, 23);
                        g.setColor(0x00CCCCCC);
                         g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 1, 42, 2);
                        g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 18, 42, 2);
                        g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 29, 42, 2);
                        g.setColor(0x00666666);
                         g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 22, 42, 6);
                        g.setColor(0x00999999);
                         g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 15, 42, 1);
                        g.setColor(0x009966CC);
                         g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 5, 42, 8);
                        g.setColor(0);
                         g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 3, 42, 2);
                        g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 13, 42, 2);
                        g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 16, 42, 2);
                        g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 20, 42, 2);
                        g.fillRect(game.scrollX+objects[i][0] + 1, objects[i][1] + game.scrollY + 28, 42, 1);
                        g.fillRect(game.scrollX+objects[i][0] + 21, objects[i][1] + game.scrollY + 5, 2, 8);
                        g.drawRect(game.scrollX+objects[i][0], objects[i][1] + game.scrollY, 43, 31);
                        
                        
                        // Same stand-or-push rules as type 41, with a 43 by 31 box at the row's
                        // baseX position and a push side from x to x plus 16.
                        if (hitTest(objects[i][0] + game.baseX, objects[i][1] + game.scrollY + 2, 43, 31)) {
                            if ((game.action == 3 && game.platformType == 0) || game.action == 4) {
                                if (game.playerY + 15 <= objects[i][1] + game.scrollY) {
                                    game.playerY = 6;
                                    if (game.action != 4) {
                                        game.action = 1;
                                    }
                                } else {
                                    if (game.playerX + 14 >= game.scrollX + objects[i][0] && game.playerX + 14 <= game.scrollX + objects[i][0] + 16) {
                                        game.scrollX += 3;
                                    } else {
                                        game.scrollX -= 3;
                                    }
                                    game.action = 4;
                                }
                            }
                        }
                        // object type 610, drawn with rectangles________________________________
                    } else if (objects[i][2] == 610) {
                        // A 120 by 12 platform drawn as three nested shaded outlines.
                        g.setClip(game.scrollX + objects[i][0], objects[i][1] + game.scrollY, 120, 13);
                        g.setColor(0x00585858);
                       g.fillRect(game.scrollX + objects[i][0] + 5, objects[i][1] + game.scrollY + 1, 110, 5);
                       g.fillRect(game.scrollX + objects[i][0] + 0, objects[i][1] + game.scrollY + 7, 120, 5);
                       g.fillRect(game.scrollX + objects[i][0] + 0, objects[i][1] + game.scrollY + 0, 5, 12);
                       g.fillRect(game.scrollX + objects[i][0] + 115, objects[i][1] + game.scrollY + 0, 5, 12);
                        g.setColor(0x00848484);
                       g.fillRect(game.scrollX + objects[i][0] + 5, objects[i][1] + game.scrollY + 2, 110, 3);
                      g.fillRect(game.scrollX + objects[i][0] + 1, objects[i][1] + game.scrollY + 9, 116, 3);
                      g.fillRect(game.scrollX + objects[i][0] + 1, objects[i][1] + game.scrollY + 0, 3, 12);
                       g.fillRect(game.scrollX + objects[i][0] + 116, objects[i][1] + game.scrollY + 0, 3, 12);
                        g.setColor(0x00BEC5C1);
                      g.fillRect(game.scrollX + objects[i][0] + 5, objects[i][1] + game.scrollY + 3, 110, 1);
                       g.fillRect(game.scrollX + objects[i][0] + 2, objects[i][1] + game.scrollY + 10, 116, 1);
                      g.fillRect(game.scrollX + objects[i][0] + 2, objects[i][1] + game.scrollY + 0, 1, 11);
                     g.fillRect(game.scrollX + objects[i][0] + 117, objects[i][1] + game.scrollY + 0, 1, 11);
                        g.setColor(0x000000FF);
                      // When game.showHitBoxes is 1, the trigger zone above the platform is outlined
                      // in blue.
                      if (game.showHitBoxes == 1)   g.drawRect(game.scrollX + objects[i][0] + 10, objects[i][1] + game.scrollY - 5, 94, 5);
                        // The trigger zone is 94 by 8, 10 pixels in and 3 rows above the platform.
                        // Entering it resets game.frame once and sets [3]; leaving clears [3], so
                        // the reset repeats only after the player steps off and on again, and
                        // never during action 83.
                        if (hitTest(game.scrollX + objects[i][0] + 10, objects[i][1] + game.scrollY - 3, 94, 8)) {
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
                           // cartImage is released on every frame this row is visible, so a type
                           // 41 row handled later loads /cart again.
                           cartImage = null;
                        } catch (Exception e) {
                        }
                        // Slot 0 is drawn only when set, through a window 48 rows high; the type
                        // 41 cart load releases it.
                        if (frameImages[0] != null) {
                            g.setClip(game.baseX+objects[i][0] + 0, objects[i][1]+game.scrollY, frameImages[0].getWidth(), 48);
                            g.drawImage(frameImages[0], game.baseX+objects[i][0], objects[i][1]+game.scrollY + 0, Graphics.TOP |Graphics.LEFT);
                        }

                        // Same stand-or-push rules as type 41, with a 60 by 29 box and a push side
                        // of x to x+30. Standing, however, sets playerY to -1 instead of 6.
                        if (hitTest(objects[i][0]+game.baseX , objects[i][1]+game.scrollY + 2,60, 29)) {
                            if ((game.action == 3 && game.platformType == 0) || game.action == 4) {
                                if (game.playerY + 15 <= objects[i][1]+game.scrollY) {
                                    game.playerY = -1;
                                    if (game.action != 4) {
                                        game.action = 1;
                                    }
                                } else {
                                    if (game.playerX + 14 >= game.scrollX + objects[i][0] && game.playerX + 14 <= game.scrollX + objects[i][0] + 30) {

                                        game.scrollX += 3;
                                    } else {

                                        game.scrollX -= 3;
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
        // Restores the full-screen clip so whatever is drawn after this method is not cut to the
        // last object's window.
        g.setClip(0,0,game.screenWidth, game.screenHeight);

    }

    /**
     * Draws and updates the front layer of objects, placed with baseX for x except type 700.
     * Unlike drawSprites, the whole loop sits in one try, so an exception from any row ends the
     * pass for every later row in that frame, while the clip reset at the end still runs.
     */
    public void drawFrontSprites(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        try {
            // The index is a byte, so the table must hold at most 127 rows here as well.
            for (byte index = 0; index < objects.length; index++) {
                // only objects near the visible part of the level are drawn and updated
                boolean visible = false;
                // Uses fixed widths rather than screenWidth: a row is near when its x lies from
                // 125 before -baseX to 128 after it. With baseX -1000, x from 875 to 1128 counts
                // as near.
                if (-this.game.baseX + 128 < objects[index][0] || -this.game.baseX > objects[index][0] + 125) {
                    // Type 20 reaches further left by [5] times 55 pixels: with baseX -1000, x 700
                    // and [5] 6, x plus 330 is 1030, at least 1000, so the row counts as visible.
                    if (objects[index][2] == 20 && -this.game.baseX + 128 >= objects[index][0] && -this.game.baseX <= objects[index][0] + objects[index][5] * 55) {
                        visible = true;
                    }
                } else {
                    visible = true;
                }
                if (visible) {
                    if (objects[index][2] == 9) {
                        try {
                            if (this.binImage == null) {
                                this.binImage = Image.createImage("/bin");
                            }
                        } catch (Exception ignored) {
                        }

                        // Phase 1 draws the image plain. Phases 2 to 4 rotate it by 90, 180 and
                        // 270 degrees. Phase 5 flips it vertically.
                        if (binPhase == 1) {
                            // The clip limits the drawing to one 15 by 16 cell.
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            g.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        } else if (binPhase == 2) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        } else if (binPhase == 3) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
                        } else if (binPhase == 4) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                        } else if (binPhase == 5) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);
                        }

                        // binPhase advances once per bin drawn, so with two bins visible they show
                        // different orientations in the same frame.
                        ++binPhase;
                        if (binPhase > 5) {
                            binPhase = 1;
                        }

                        // Moves 8 pixels left on every visible frame before the contact test, so
                        // the test uses the new position.
                        objects[index][0] = (short)(objects[index][0] - 8);
                        if (this.hitTest(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16)) {
                            // hitTest is already false while action is 991. So the else branch
                            // below only runs for action 888, and only when playerY is exactly 6.
                            if (this.game.action != 888 && this.game.action != 991) {
                                // Action 81 is left as it is, and a player already in action 95
                                // only has game.frame reset, so the hurt sound plays once, when
                                // action first becomes 95.
                                this.game.frame = 0;
                                if (this.game.action == 81) {
                                    this.game.action = 81;
                                } else if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }
                            } else if (this.game.playerY == 6
                                    && this.game.action != 95) {
                                this.game.action = 95;
                                if (this.game.soundOn == 1) {
                                    hurtSound.play(1);
                                }
                            }
                        }
                    } else if (objects[index][2] == 12) {
                        // spacingY is 0, so every piece of this row shares one y; pieces sit 25
                        // pixels apart in x.
                        byte spacingX = 25;
                        byte spacingY = 0;
                        // Falls 6 pixels on every visible frame.
                        objects[index][1] = (short)(objects[index][1] + 6);
                        // [5] 0 draws pieces 0 and 2, at x and x plus 50; [5] 1 draws pieces 1 and
                        // 3, at x plus 25 and x plus 75.
                        if (objects[index][5] == 0) {
                            for (byte part = 0; part < 4; part += 2) {
                                // A piece is drawn while its bottom, y plus 12 plus scrollY, is at
                                // most screenHeight minus 7. With screenHeight 128 and scrollY 0
                                // that means y up to 109.
                                if (objects[index][1] + 12 + this.game.scrollY - part * spacingY <= this.game.screenHeight - 7) {
                                    // Each piece is a 21 by 12 clip holding a dark band, a
                                    // two-tone outline and a light fill.
                                    g.setClip(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 21, 12);
                                    g.setColor(0x456d70);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 1, 18, 2);
                                    g.setColor(0x2e4749);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 18 + 2, 7 + 2);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 2, 1, 7 + 2);
                                    g.setColor(0xa0c2c5);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    g.setColor(0x669da2);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    // The contact box is 20 by 8 at the piece's position; it
                                    // resets game.frame and, if action is not already 95, sets 95
                                    // and plays hurtSound.
                                    if (this.hitTest(
                                            this.game.baseX + objects[index][0] + part * spacingX,
                                            objects[index][1] + this.game.scrollY,
                                            18 + 2,
                                            5 + 3)) {
                                        this.game.frame = 0;
                                        if (this.game.action != 95) {
                                            this.game.action = 95;
                                            if (this.game.soundOn == 1) {
                                                hurtSound.play(1);
                                            }
                                        }
                                    }
                                } else {
                                    // Past the limit the row restarts from its stored home: [3]
                                    // gives x, [4] minus 25 gives y and [5] switches to 1. The
                                    // loop's second pass then tests the new y.
                                    objects[index][1] = (short)(objects[index][4] - 25);
                                    objects[index][5] = 1;
                                    objects[index][0] = objects[index][3];
                                }
                            }
                        } else if (objects[index][5] == 1) {
                            for (byte part = 1; part < 5; part += 2) {
                                if (objects[index][1] + 12 + this.game.scrollY <= this.game.screenHeight - 7) {
                                    g.setClip(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 21, 12);
                                    g.setColor(0x456d70);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 1, 18, 2);
                                    g.setColor(0x2e4749);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 18 + 2, 7 + 2);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 2, 1, 7 + 2);
                                    g.setColor(0xa0c2c5);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    g.setColor(0x669da2);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    if (this.hitTest(
                                            this.game.baseX + objects[index][0] + part * spacingX,
                                            objects[index][1] + this.game.scrollY,
                                            18 + 2,
                                            5 + 3)) {
                                        this.game.frame = 0;
                                        if (this.game.action != 95) {
                                            this.game.action = 95;
                                            if (this.game.soundOn == 1) {
                                                hurtSound.play(1);
                                            }
                                        }
                                    }
                                } else {
                                    // From phase 1 the restart uses [4] itself as y and switches
                                    // back to phase 0, so the two phases alternate with start
                                    // heights 25 pixels apart.
                                    objects[index][1] = (short)(objects[index][4] - 0);
                                    objects[index][5] = 0;
                                    objects[index][0] = objects[index][3];
                                }
                            }
                        }
                    } else if (objects[index][2] == 501 && objects[index][3] == 0) {
                        // Types 501, 502, 503 and 511 each show a different cell of
                        // inventoryImage: 501 shows sheet columns 15 to 23, 502 columns 6 to 13,
                        // 503 columns 0 to 4 and 511 columns 24 to 30, all 9 rows high.
                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9, 9);
                        // inventoryImage is the field that type 511 loads from "/fs" when it is null.
                        // Types 501 to 503 never load it themselves.
                        g.drawImage(this.game.inventoryImage, this.game.baseX + objects[index][0] - 15, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        // Outside levelType 1 a touch always collects. In levelType 1 it collects
                        // only while windPhase is 0; otherwise the item drifts 5 pixels left per
                        // frame.
                        if (this.game.levelType != 1) {
                            // Collection needs the player to touch a 5 by 5 box 10 pixels left of
                            // the item's x; [3] = 1 then hides the row, because every branch of
                            // this kind requires [3] to be 0.
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.soundOn == 1) {
                                    bonusSound.play(1);
                                }

                                // Each pickup adds 10 to score and 1 to health, capped at 100.
                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else if (this.game.windPhase == 0) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.soundOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else {
                            // In levelType 1 with windPhase not 0 the item is swept 5 pixels left
                            // each frame and cannot be collected.
                            objects[index][0] = (short)(objects[index][0] - 5);
                        }
                    } else if (objects[index][2] == 502 && objects[index][3] == 0) {
                        // Same rules as type 501, showing a narrower cell of the sheet.
                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 8, 9);
                        g.drawImage(this.game.inventoryImage, objects[index][0] + this.game.baseX - 6, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        if (this.game.levelType != 1) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.soundOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else if (this.game.windPhase == 0) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.soundOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else {
                            objects[index][0] = (short)(objects[index][0] - 5);
                        }
                    } else if (objects[index][2] == 503 && objects[index][3] == 0) {
                        // Same rules again, showing the leftmost cell of the sheet.
                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 5, 9);
                        g.drawImage(this.game.inventoryImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        if (this.game.levelType != 1) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.soundOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else if (this.game.windPhase == 0) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.soundOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else {
                            objects[index][0] = (short)(objects[index][0] - 5);
                        }
                    } else if (objects[index][2] == 511 && objects[index][3] == 0) {
                        try {
                            // Type 511 is the only front-layer type that loads inventoryImage when
                            // it is null.
                            if (this.game.inventoryImage == null) {
                                this.game.inventoryImage = Image.createImage("/fs");
                            }
                        } catch (Exception ignored) {
                        }

                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 7, 9);
                        g.drawImage(this.game.inventoryImage, objects[index][0] + this.game.baseX - 24, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        // Its contact box sits at the item's own x, not 10 pixels left, and
                        // collection works at every levelType.
                        if (this.hitTest(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY, 5, 5)) {
                            objects[index][3] = 1;
                            if (this.game.soundOn == 1) {
                                bonusSound.play(1);
                            }

                            // Adds 10 health and no score; health 95 becomes 105 and is then
                            // capped to 100.
                            this.game.health += 10;
                            if (this.game.health >= 100) {
                                this.game.health = 100;
                            }
                        }
                    } else if (objects[index][2] == 512 && objects[index][3] == 0) {
                        try {
                            // lifeIcon is stored on the canvas and loaded here when it is null.
                            if (this.game.lifeIcon == null) {
                                this.game.lifeIcon = Image.createImage("/lifeIcon");
                            }
                        } catch (Exception ignored) {
                        }

                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 15);
                        g.drawImage(this.game.lifeIcon, objects[index][0] + this.game.baseX, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                            objects[index][3] = 1;
                            // Touching this item always adds a life. Only the sound is
                            // skipped while alarmActive is 1.
                            if (this.game.soundOn == 1 && this.game.alarmActive != 1) {
                                bonusSound.play(1);
                            }

                            // No upper limit is applied to lives here.
                            ++this.game.lives;
                        }
                    }

                    // A separate if rather than part of the chain above, so every row is tested
                    // against this type whatever the chain did.
                    if (objects[index][2] == 600 && objects[index][0] != -100) {
                        try {
                            if (this.brImage == null) {
                                this.brImage = Image.createImage("/br");
                            }
                        } catch (Exception ignored) {
                        }

                        // Nothing of this type is drawn, moved or tested while alarmActive is not
                        // 0.
                        if (this.game.alarmActive == 0) {
                            // Contact uses an 8 by 5 box 4 pixels in and 5 rows above the sprite's
                            // top.
                            if ((this.hitTest(this.game.baseX + objects[index][0] + 4, objects[index][1] + this.game.scrollY - 5, 8, 5)
                                    || objects[index][4] != 0) && this.game.action != 85) {
                                if (this.game.action != 90 && objects[index][4] == 0) {
                                    // The bite alternates two cells through [5]; health drops by 2
                                    // on each frame where [5] goes from 0 to 1 and is floored at
                                    // 0, so health 3 becomes 1, and two frames later 0.
                                    if (objects[index][5] == 0) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                        g.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 1;
                                        this.game.health -= 2;
                                        if (this.game.health <= 0) {
                                            this.game.health = 0;
                                        }
                                    } else if (objects[index][5] >= 1) {
                                        g.setClip(this.game.baseX + objects[index][0] + 3, objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        // The window starts 3 pixels right of x and the image 9
                                        // pixels left of it, so sheet columns 12 to 24 show.
                                        g.drawImage(this.brImage, this.game.baseX + objects[index][0] - 9 - 3 + 3, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 0;
                                    }

                                    // action 3 keeps its state while the sprite still bites
                                    if (this.game.action != 3) {
                                        this.game.action = 96;
                                    }
                                } else if (this.game.action == 90 && objects[index][4] == 0) {
                                    objects[index][4] = 1;
                                    this.game.score += 5L;
                                    // facing 2 later sends it right; any other value
                                    // sends it left.
                                    objects[index][3] = this.game.facing;
                                }

                                // In flight it moves 5 pixels sideways and 5 up each frame and is
                                // drawn flipped horizontally. After the increment [5] runs 1,
                                // 2, 3, and 3 resets it to 0, so the animation repeats every three
                                // frames.
                                if (objects[index][4] == 1) {
                                    objects[index][5]++;
                                    if (objects[index][3] == 2) {
                                        objects[index][0] = (short)(objects[index][0] + 5);
                                    } else {
                                        objects[index][0] = (short)(objects[index][0] - 5);
                                    }

                                    objects[index][1] = (short)(objects[index][1] - 5);
                                    if (objects[index][5] >= 0 && objects[index][5] < 2) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                        // The mirrored sheet is placed 13 pixels left of the
                                        // 12-pixel window, so mirrored columns 13 to 24 show.
                                        dg.drawImage(this.brImage, this.game.baseX + objects[index][0] - 5 - 8, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 0;
                                    }

                                    // Once it passes the right screen edge it is parked at x =
                                    // -100 and [4] is cleared, which removes it for good. For type
                                    // 600 the edge comes from scrollX; for type 605 it comes from
                                    // baseX.
                                    if (objects[index][0] > -this.game.scrollX + this.game.screenWidth) {
                                        objects[index][0] = -100;
                                        objects[index][4] = 0;
                                    }
                                }
                            } else {
                                // Idle walk: the same three-frame cycle as the flight, unmirrored,
                                // moving 3 pixels left per frame; the second cell is sheet columns
                                // 12 to 24.
                                objects[index][5]++;
                                if (objects[index][5] >= 0 && objects[index][5] < 2) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                    g.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 0, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.brImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.brImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    objects[index][5] = 0;
                                }

                                objects[index][0] = (short)(objects[index][0] - 3);
                            }
                        }
                    }

                    // Type 605 repeats type 600 with wrImage, including the 2-health bite, the
                    // 5-point launch and the flight.
                    if (objects[index][2] == 605 && objects[index][0] != -100) {
                        try {
                            if (this.wrImage == null) {
                                this.wrImage = Image.createImage("/wr");
                            }
                        } catch (Exception ignored) {
                        }

                        if (this.game.alarmActive == 0) {
                            if ((this.hitTest(this.game.baseX + objects[index][0] + 4, objects[index][1] + this.game.scrollY - 5, 8, 5)
                                    || objects[index][4] != 0) && this.game.action != 85) {
                                if (this.game.action != 90 && objects[index][4] == 0) {
                                    if (objects[index][5] == 0) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                        g.drawImage(this.wrImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 1;
                                        this.game.health -= 2;
                                        if (this.game.health <= 0) {
                                            this.game.health = 0;
                                        }
                                    } else if (objects[index][5] >= 1) {
                                        g.setClip(this.game.baseX + objects[index][0] + 3, objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        g.drawImage(this.wrImage, this.game.baseX + objects[index][0] - 9 - 3 + 3, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 0;
                                    }

                                    // action 3 keeps its state while the sprite still bites
                                    if (this.game.action != 3) {
                                        this.game.action = 96;
                                    }
                                } else if (this.game.action == 90 && objects[index][4] == 0) {
                                    objects[index][4] = 1;
                                    this.game.score += 5L;
                                    objects[index][3] = this.game.facing;
                                }

                                if (objects[index][4] == 1) {
                                    objects[index][5]++;
                                    if (objects[index][3] == 2) {
                                        objects[index][0] = (short)(objects[index][0] + 5);
                                    } else {
                                        objects[index][0] = (short)(objects[index][0] - 5);
                                    }

                                    objects[index][1] = (short)(objects[index][1] - 5);
                                    if (objects[index][5] >= 0 && objects[index][5] < 2) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                        dg.drawImage(this.wrImage, this.game.baseX + objects[index][0] - 5 - 8, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.wrImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.wrImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 0;
                                    }

                                    // The flight ends once x passes -baseX plus screenWidth.
                                    if (objects[index][0] > -this.game.baseX + this.game.screenWidth) {
                                        objects[index][0] = -100;
                                        objects[index][4] = 0;
                                    }
                                }
                            } else {
                                objects[index][5]++;
                                if (objects[index][5] >= 0 && objects[index][5] < 2) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                    g.drawImage(this.wrImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 0, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.wrImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.wrImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, Graphics.TOP | Graphics.LEFT);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    objects[index][5] = 0;
                                }

                                objects[index][0] = (short)(objects[index][0] - 3);
                            }
                        }
                    }

                    // A fixed 12 by 50 column of shaded fills and outlines at the row's baseX
                    // position, drawn under a full-screen clip and with no interaction.
                    if (objects[index][2] == 601) {
                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                        g.setColor(0x7e7e7e);
                        g.fillRect(this.game.baseX + objects[index][0] + 1, objects[index][1] + this.game.scrollY + 0, 3 + 1, 5 + 1);
                        g.fillRect(this.game.baseX + objects[index][0] + 2, objects[index][1] + this.game.scrollY + 5 + 1, 2 + 1, 36 + 2);
                        g.fillRect(this.game.baseX + objects[index][0] + 1, objects[index][1] + this.game.scrollY + 41 + 4, 3 + 1, 4 + 1);
                        g.setColor(0x373737);
                        g.fillRect(this.game.baseX + objects[index][0] + 6 + 1, objects[index][1] + this.game.scrollY + 0, 3 + 1, 5 + 1);
                        g.fillRect(this.game.baseX + objects[index][0] + 6 + 1, objects[index][1] + this.game.scrollY + 5 + 1, 1 + 1, 36 + 2);
                        g.fillRect(this.game.baseX + objects[index][0] + 6 + 1, objects[index][1] + this.game.scrollY + 41 + 4, 3 + 1, 4 + 1);
                        g.setColor(0x585858);
                        g.fillRect(this.game.baseX + objects[index][0] + 3 + 1, objects[index][1] + this.game.scrollY + 0, 2 + 1, 46 + 4);
                        g.setColor(0x1e1e1e);
                        g.drawLine(
                                this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY + 0, this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY + 5 + 1
                        );
                        g.drawLine(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY + 5 + 1, this.game.baseX + objects[index][0] + 7 + 4, objects[index][1] + this.game.scrollY + 5 + 1);
                        g.drawLine(this.game.baseX + objects[index][0] + 7 + 4, objects[index][1] + this.game.scrollY + 5 + 1, this.game.baseX + objects[index][0] + 7 + 4, objects[index][1] + this.game.scrollY + 0);
                        g.drawLine(this.game.baseX + objects[index][0] + 5 + 4, objects[index][1] + this.game.scrollY + 5 + 1, this.game.baseX + objects[index][0] + 5 + 4, objects[index][1] + this.game.scrollY + 39 + 5);
                        g.drawLine(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY + 39 + 5, this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY + 44 + 5);
                        g.drawLine(
                                this.game.baseX + objects[index][0] + 7 + 4,
                                objects[index][1] + this.game.scrollY + 39 + 5,
                                this.game.baseX + objects[index][0] + 7 + 4,
                                objects[index][1] + this.game.scrollY + 44 + 5
                        );
                        g.drawLine(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY + 39 + 5, this.game.baseX + objects[index][0] + 7 + 4, objects[index][1] + this.game.scrollY + 39 + 5);
                    } else if (objects[index][2] == 602) {
                        // For type 602, column [3] is a frame counter that the end of this branch
                        // advances once per frame. States 0 to 3 draw two growing jets, at x and
                        // at x + 80. States 7 to 10 draw one jet at x + 40. States 4 to 6 draw
                        // nothing. State 10 sets -4 and the increment makes it -3, so frames -3 to
                        // -1 are empty as well, and one full cycle is 14 frames.
                        try {
                            if (this.jetImage == null) {
                                this.jetImage = Image.createImage("/jet");
                            }
                        } catch (Exception ignored) {
                        }

                        // States 0 to 3 draw the jets at x and x plus 80 through windows that grow
                        // from 12 by 12 to 21 by 48.
                        if (objects[index][3] == 0) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 36, 11 + 1, 11 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 36, Graphics.TOP | Graphics.LEFT);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY + 36, 11 + 1, 11 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY + 36, Graphics.TOP | Graphics.LEFT);
                            // Contact with either jet's box in any drawn state resets game.frame,
                            // sets action 95 once with the hurt sound, and pushes scrollX by 10 on
                            // every contact frame.
                            if (this.hitTest(objects[index][0] + this.game.baseX + 4, objects[index][1] + this.game.scrollY + 36, 7 + 1, 11 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 80 + 2, objects[index][1] + this.game.scrollY + 36, 7 + 1, 11 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                // Each frame of contact also shifts scrollX by 10, on top of the
                                // hurt action. It goes up when facing is 2 and down
                                // otherwise.
                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 1) {
                            // From state 1 on the clip starts 17 pixels lower while the image is
                            // drawn from the object's top, so only the lower part of the taller
                            // jet shows.
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 17, 14 + 1, 30 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY + 17, 14 + 1, 30 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 3, objects[index][1] + this.game.scrollY + 17, 8 + 1, 30 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 83, objects[index][1] + this.game.scrollY + 17, 8 + 1, 30 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 2) {
                            // The image is placed 15 left of each window, so sheet columns 15 to
                            // 33 appear.
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 18 + 1, 47 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] - 15, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY, 18 + 1, 47 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 80 - 15, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 4, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 84, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 3) {
                            // The image is placed 35 left of each window, so sheet columns 35 to
                            // 55 appear.
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 20 + 1, 47 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] - 35, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY, 20 + 1, 47 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 80 - 35, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 5, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 85, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 7) {
                            // States 7 to 10 repeat states 0 to 3 with a single jet at x + 40
                            // and only one hit box.
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY + 36, 11 + 1, 11 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY + 36, Graphics.TOP | Graphics.LEFT);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 40 + 2, objects[index][1] + this.game.scrollY + 36, 7 + 1, 11 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 8) {
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY + 17, 14 + 1, 30 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 40 + 3, objects[index][1] + this.game.scrollY + 17, 8 + 1, 30 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 9) {
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY, 18 + 1, 47 + 1);
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 40 - 15, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 40 + 4, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        } else if (objects[index][3] == 10) {
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY, 20 + 1, 47 + 1);
                            // The image is placed 35 left of the window at x plus 40, so this
                            // shows sheet columns 35 to 55, the same cell as state 3.
                            g.drawImage(this.jetImage, this.game.baseX + objects[index][0] + 5, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                            // restart the cycle after a short pause
                            objects[index][3] = -4;
                            // The contact test runs after [3] has been set to -4 but does not read
                            // [3], so state 10 still hurts.
                            if (this.hitTest(objects[index][0] + this.game.baseX + 45, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.soundOn == 1) {
                                        hurtSound.play(1);
                                    }
                                }

                                if (this.game.facing == 2) {
                                    this.game.scrollX += 10;
                                } else {
                                    this.game.scrollX -= 10;
                                }
                            }
                        }

                        objects[index][3]++;
                    }

                    // Type 700 is placed with scrollX rather than baseX. It moves 6 pixels per
                    // frame sideways (facing 2 means right) and falls 3, turning through
                    // 0, 90, 180 and 270 degrees as [5] counts 0 to 3. Once its screen y reaches
                    // 78 it is parked at x = -100.
                    if (objects[index][2] == 700 && objects[index][0] != -100) {
                        try {
                            if (this.axeImage == null) {
                                this.axeImage = Image.createImage("/axe");
                            }
                        } catch (Exception ignored) {
                        }

                        // The direction is read from facing every frame, so a change in
                        // direction mid-flight reverses the object.
                        if (this.game.facing == 2) {
                            objects[index][0] = (short)(objects[index][0] + 6);
                        } else {
                            objects[index][0] = (short)(objects[index][0] - 6);
                        }

                        // Falls 3 pixels per frame, so a row starting at screen y 60 reaches 78
                        // after 6 frames and is parked on that frame.
                        objects[index][1] = (short)(objects[index][1] + 3);
                        g.setClip(this.game.scrollX + objects[index][0], this.game.scrollY + objects[index][1], 10 + 1, 10 + 1);
                        if (objects[index][5] == 0) {
                            g.drawImage(this.axeImage, this.game.scrollX + objects[index][0], this.game.scrollY + objects[index][1], Graphics.TOP | Graphics.LEFT);
                        } else if (objects[index][5] == 1) {
                            dg.drawImage(this.axeImage, this.game.scrollX + objects[index][0], this.game.scrollY + objects[index][1], Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                        } else if (objects[index][5] == 2) {
                            dg.drawImage(this.axeImage, this.game.scrollX + objects[index][0], this.game.scrollY + objects[index][1], Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
                        } else if (objects[index][5] == 3) {
                            dg.drawImage(this.axeImage, this.game.scrollX + objects[index][0], this.game.scrollY + objects[index][1], Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                        }

                        objects[index][5]++;
                        if (objects[index][5] > 3) {
                            objects[index][5] = 0;
                        }

                        // Only the screen y ends the flight; moving off screen sideways does not
                        // park the row.
                        if (this.game.scrollY + objects[index][1] >= 78) {
                            objects[index][0] = -100;
                        }
                    } else if (objects[index][2] == 701 && objects[index][3] != 1) {
                        try {
                            if (this.axeImage == null) {
                                this.axeImage = Image.createImage("/axe");
                            }
                        } catch (Exception ignored) {
                        }

                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 10 + 1, 10 + 1);
                        g.drawImage(this.axeImage, objects[index][0] + this.game.baseX, objects[index][1] + this.game.scrollY, Graphics.TOP | Graphics.LEFT);
                        if (this.hitTest(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY, 5, 5)) {
                            if (objects[index][3] != 1) {
                                // Adds 3 to axeCount once; the sound plays on the same contact
                                // frame.
                                this.game.axeCount += 3;
                                objects[index][3] = 1;
                            }

                            if (this.game.soundOn == 1) {
                                bonusSound.play(1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Restores the full-screen clip even after an exception has ended the loop early.
        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
    }

    /**
     * The player's box is inset 5 pixels on each side horizontally and spans playerY to playerY +
     * playerHeight. Edges that only touch still count as a hit. For example, playerX 20 and
     * playerWidth 30 give a range of 25 to 45, so a box starting at x 45 counts. Nothing hits the
     * player while action is 991.
     */
    public boolean hitTest(int x, int y, int w, int h) {
        // Vertical example: playerY 40 and playerHeight 20 cover rows 40 to 60, so a box at y 20
        // with h 20 touches at row 40 and counts.
        return this.game.playerX + this.game.playerWidth - 5 >= x
                && this.game.playerX + 5 <= x + w
                && y + h >= this.game.playerY
                && y <= this.game.playerY + this.game.playerHeight
                && this.game.action != 991;
    }

    /**
     * Returns 1 when object 0's box, from its stored x and y to 8 pixels beyond each, overlaps a
     * target box at x, y that is 21 by 17 when lv is 0 and 28 by 16 otherwise. All coordinates are
     * stored level values with no scroll offset.
     */
    public byte probeAt(int x, int y, byte lv, Graphics g) {
        byte hit = 0;
        if (lv == 0) {
            // With object 0 at 100, 50 and lv 0, a target at 85, 50 passes: 108 is at least 85,
            // 100 is at most 106, 58 is at least 50 and 50 is at most 67.
            if (objects[0][0] + 8 >= x && objects[0][0] <= x + 21 && objects[0][1] + 8 >= y && objects[0][1] <= y + 17) {
                hit = 1;
            }
        } else if (objects[0][0] + 8 >= x && objects[0][0] <= x + 28 && objects[0][1] + 8 >= y && objects[0][1] <= y + 16) {
            hit = 1;
        }

        // When showHitBoxes is 1, both boxes are also outlined on screen.
        if (this.game.showHitBoxes == 1) {
            g.setColor(0xffffff);
            g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
            // The outlines are drawn at the raw stored coordinates, without scroll offsets.
            g.drawRect(objects[0][0], objects[0][1], 12 + 3, 12 + 3);
            g.setColor(0xff0000);
            g.drawRect(x, y, 24 + 3, 20 + 3);
        }

        return hit;
    }

    /**
     * Reads the resource with a single read into buf, then copies exactly the bytes read into a
     * new array, so Sound receives data of the right length and buf can be reused by the next
     * call.
     */
    public static Sound loadSound(NewProject midlet, String path, byte[] buf) throws Exception {
        DataInputStream dis = new DataInputStream(midlet.getClass().getResourceAsStream(path));
        // One read returns at most buf.length bytes, 50 for soundBuffer, so only that many bytes
        // of a longer resource are used; an empty resource makes read return -1 and the array
        // creation below throws.
        int len = dis.read(buf);
        byte[] nbuf = new byte[len];
        System.arraycopy(buf, 0, nbuf, 0, nbuf.length);
        // Format 1 is the tone format of the Nokia Sound class.
        Sound snd = new Sound(nbuf, 1);
        dis.close();
        return snd;
    }

    /**
     * The hurt and bonus sounds are only stopped and stay loaded for reuse. The lightning and alarm
     * sounds are also set to null, so they must be loaded again before they can play.
     */
    public void stopSounds() {
        if (hurtSound != null) {
            hurtSound.stop();
        }

        if (bonusSound != null) {
            bonusSound.stop();
        }

        if (lightningSound != null) {
            lightningSound.stop();
            // Type 510 loads /l.ott again on its next frame once this field is null.
            lightningSound = null;
        }

        if (alarmSound != null) {
            alarmSound.stop();
            alarmSound = null;
        }
    }
}
