import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelSprites {
    public Image[] frameImages;
    public Image binImage;
    public Image angelImage;
    public Image doorImage;
    public Image brImage;
    public Image coinImage;
    public Image flameImage;
    public Image axeImage;
    public static Sound bonusSound;
    public static Sound deathSound;
    public static Sound levelSound;
    public static Sound menuSound;
    /**
     * This is static, so every type 9 object shares one phase, and each one drawn advances it.
     * With two of them on screen in a frame, each one sees only every other phase.
     */
    public static byte binPhase = 1;
    // one row per level object: [0] x, [1] y, [2] type, the rest is per-type state
    public static short[][] objects;
    public GameCanvas game;

    /**
     * Draws every nearby level object and, in the same pass, moves it, animates it and applies its
     * contact effects to the player. Calling this twice in one frame therefore runs the game logic
     * twice.
     */
    public void draw(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        try {
            // The counter is a byte, so the table may hold at most 127 rows. A longer table wraps
            // the index negative, the access throws, and the surrounding catch skips the rest of
            // the frame.
            for (byte index = 0; index < objects.length; index++) {
                // only objects near the visible part of the level are drawn and updated
                boolean visible = false;
                // Screen x is baseX plus the object's level x. An object counts as near when that
                // screen x is from -125 to 128 inclusive. For example, with baseX = -200 an object
                // at x = 300 sits at screen x 100 and is handled.
                if (-this.game.baseX + 128 < objects[index][0] || -this.game.baseX > objects[index][0] + 125) {
                    // A type 20 object may start left of that window and still count while its
                    // right end, x + [5] * 55, has not passed screen x 0. For example, [5] = 3
                    // keeps it for 165 pixels beyond its start.
                    if (objects[index][2] == 20 && -this.game.baseX + 128 >= objects[index][0] && -this.game.baseX <= objects[index][0] + objects[index][5] * 55) {
                        visible = true;
                    }
                } else {
                    visible = true;
                }
                if (visible) {
                    if (objects[index][2] == 9) {
                        try {
                            // If loading fails the field stays null and the load is tried again
                            // next frame.
                            if (this.binImage == null) {
                                this.binImage = Image.createImage("/bin");
                            }
                        } catch (Exception ignored) {
                        }

                        // Phase 1 draws the image plain. Phases 2 to 4 rotate it by 90, 180 and
                        // 270 degrees. Phase 5 flips it vertically (16384 is
                        // DirectGraphics.FLIP_VERTICAL).
                        if (binPhase == 1) {
                            // 4 | 16 is Graphics.LEFT | TOP, the same anchor as the 20 used
                            // elsewhere. The clip limits the drawing to one 15 by 16 cell.
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            g.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16);
                        } else if (binPhase == 2) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 90);
                        } else if (binPhase == 3) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 180);
                        } else if (binPhase == 4) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 270);
                        } else if (binPhase == 5) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16);
                            dg.drawImage(this.binImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 16384);
                        }

                        ++binPhase;
                        if (binPhase > 5) {
                            binPhase = 1;
                        }

                        // The bin moves 8 pixels left in level coordinates before the hit test, so
                        // contact is checked at its new position.
                        objects[index][0] = (short)(objects[index][0] - 8);
                        if (this.hitTest(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 16)) {
                            // hitTest is already false while action is 991. So the else branch
                            // below only runs for action 888, and only when copterY is exactly 6.
                            if (this.game.action != 888 && this.game.action != 991) {
                                this.game.frame = 0;
                                // Action 81 stays as it is; only the frame counter restarts.
                                if (this.game.action == 81) {
                                    this.game.action = 81;
                                } else if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }
                            } else if (this.game.copterY == 6
                                    && this.game.action != 95) {
                                this.game.action = 95;
                                if (this.game.musicOn == 1) {
                                    deathSound.play(1);
                                }
                            }
                        }
                    } else if (objects[index][2] == 12) {
                        // Type 12 is a pair of pieces 25 pixels apart that fall 6 pixels per
                        // frame. spacingY is 0, so every part * spacingY term vanishes and the
                        // pieces share one y. Phase [5] = 0 draws parts 0 and 2 (x offsets 0 and
                        // 50). Phase 1 draws parts 1 and 3 (x offsets 25 and 75).
                        byte spacingX = 25;
                        byte spacingY = 0;
                        objects[index][1] = (short)(objects[index][1] + 6);
                        if (objects[index][5] == 0) {
                            for (byte part = 0; part < 4; part += 2) {
                                // A piece is handled while its bottom, screen y + 12, is at most
                                // screenHeight - 7. For example, with screenHeight 128 that means
                                // screen y 109 or less.
                                if (objects[index][1] + 12 + this.game.scrollY - part * spacingY <= this.game.screenHeight - 7) {
                                    g.setClip(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 21, 12);
                                    g.setColor(4550000);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 1, 18, 2);
                                    g.setColor(3032905);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 18 + 2, 7 + 2);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 2, 1, 7 + 2);
                                    g.setColor(10535621);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    g.setColor(6725026);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    // The hurt box covers only the top 8 pixels of the 20 pixel
                                    // wide piece.
                                    if (this.hitTest(
                                            this.game.baseX + objects[index][0] + part * spacingX,
                                            objects[index][1] + this.game.scrollY,
                                            18 + 2,
                                            5 + 3)) {
                                        this.game.frame = 0;
                                        if (this.game.action != 95) {
                                            this.game.action = 95;
                                            if (this.game.musicOn == 1) {
                                                deathSound.play(1);
                                            }
                                        }
                                    }
                                } else {
                                    // Past the bottom line the pair restarts at x = [3] and y =
                                    // [4] - 25 and switches to phase 1. Phase 1 restarts at y =
                                    // [4], so the two phases start 25 pixels apart. The reset
                                    // happens inside the loop, so the next part in the same loop
                                    // is drawn and tested at the new position.
                                    objects[index][1] = (short)(objects[index][4] - 25);
                                    objects[index][5] = 1;
                                    objects[index][0] = objects[index][3];
                                }
                            }
                        } else if (objects[index][5] == 1) {
                            for (byte part = 1; part < 5; part += 2) {
                                if (objects[index][1] + 12 + this.game.scrollY <= this.game.screenHeight - 7) {
                                    g.setClip(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 21, 12);
                                    g.setColor(4550000);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 1, 18, 2);
                                    g.setColor(3032905);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX, objects[index][1] + this.game.scrollY - part * spacingY, 18 + 2, 7 + 2);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 1, objects[index][1] + this.game.scrollY - part * spacingY + 2, 1, 7 + 2);
                                    g.setColor(10535621);
                                    g.fillRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    g.setColor(6725026);
                                    g.drawRect(this.game.baseX + objects[index][0] + part * spacingX + 2, objects[index][1] + this.game.scrollY - part * spacingY + 3, 17 + 2, 8 + 2);
                                    if (this.hitTest(
                                            this.game.baseX + objects[index][0] + part * spacingX,
                                            objects[index][1] + this.game.scrollY,
                                            18 + 2,
                                            5 + 3)) {
                                        this.game.frame = 0;
                                        if (this.game.action != 95) {
                                            this.game.action = 95;
                                            if (this.game.musicOn == 1) {
                                                deathSound.play(1);
                                            }
                                        }
                                    }
                                } else {
                                    objects[index][1] = (short)(objects[index][4] - 0);
                                    objects[index][5] = 0;
                                    objects[index][0] = objects[index][3];
                                }
                            }
                        }
                    } else if (objects[index][2] == 501 && objects[index][3] == 0) {
                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9, 9);
                        // houseImage is the field that type 511 loads from "/fs" when it is null.
                        // Types 501 to 503 never load it themselves.
                        g.drawImage(this.game.houseImage, this.game.baseX + objects[index][0] - 15, objects[index][1] + this.game.scrollY, 20);
                        // Outside levelType 1 a touch always collects. In levelType 1 it collects
                        // only while actionState is 0; otherwise the item drifts 5 pixels left per
                        // frame.
                        if (this.game.levelType != 1) {
                            // The 5 by 5 box starts 10 pixels left of the object, not on it.
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.musicOn == 1) {
                                    bonusSound.play(1);
                                }

                                // Each pickup gives 10 points and 1 health, with health capped at
                                // 100.
                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else if (this.game.actionState == 0) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.musicOn == 1) {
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
                    } else if (objects[index][2] == 502 && objects[index][3] == 0) {
                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 8, 9);
                        g.drawImage(this.game.houseImage, objects[index][0] + this.game.baseX - 6, objects[index][1] + this.game.scrollY, 20);
                        if (this.game.levelType != 1) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.musicOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else if (this.game.actionState == 0) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.musicOn == 1) {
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
                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 5, 9);
                        g.drawImage(this.game.houseImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 20);
                        if (this.game.levelType != 1) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.musicOn == 1) {
                                    bonusSound.play(1);
                                }

                                this.game.score += 10L;
                                ++this.game.health;
                                if (this.game.health >= 100) {
                                    this.game.health = 100;
                                }
                            }
                        } else if (this.game.actionState == 0) {
                            if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                                objects[index][3] = 1;
                                if (this.game.musicOn == 1) {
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
                            if (this.game.houseImage == null) {
                                this.game.houseImage = Image.createImage("/fs");
                            }
                        } catch (Exception ignored) {
                        }

                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 7, 9);
                        g.drawImage(this.game.houseImage, objects[index][0] + this.game.baseX - 24, objects[index][1] + this.game.scrollY, 20);
                        if (this.hitTest(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY, 5, 5)) {
                            objects[index][3] = 1;
                            if (this.game.musicOn == 1) {
                                bonusSound.play(1);
                            }

                            // This item gives 10 health, capped at 100, and no score. Its box sits
                            // on the object, with no -10 shift.
                            this.game.health += 10;
                            if (this.game.health >= 100) {
                                this.game.health = 100;
                            }
                        }
                    } else if (objects[index][2] == 512 && objects[index][3] == 0) {
                        try {
                            if (this.game.lifeIcon == null) {
                                this.game.lifeIcon = Image.createImage("/lifeIcon");
                            }
                        } catch (Exception ignored) {
                        }

                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 15, 15);
                        g.drawImage(this.game.lifeIcon, objects[index][0] + this.game.baseX, objects[index][1] + this.game.scrollY, 20);
                        if (this.hitTest(this.game.baseX + objects[index][0] - 10, objects[index][1] + this.game.scrollY, 5, 5)) {
                            objects[index][3] = 1;
                            // Touching this item always raises difficulty. Only the sound is
                            // skipped while alarmActive is 1.
                            if (this.game.musicOn == 1 && this.game.alarmActive != 1) {
                                bonusSound.play(1);
                            }

                            ++this.game.difficulty;
                        }
                    }

                    // Types 600 and 605 behave alike and differ only in image. x = -100 marks a
                    // removed object. [4] is 1 while it flies away after a hit, [3] holds the
                    // direction captured at that moment, and [5] is the animation counter. While
                    // alarmActive is not 0 these objects are neither drawn nor moved.
                    if (objects[index][2] == 600 && objects[index][0] != -100) {
                        try {
                            if (this.brImage == null) {
                                this.brImage = Image.createImage("/br");
                            }
                        } catch (Exception ignored) {
                        }

                        if (this.game.alarmActive == 0) {
                            // It engages when the 8 by 5 box just above it touches the player, or
                            // when it is already flying. While action is 85 it is treated as idle
                            // and walks left, even if [4] is 1.
                            if ((this.hitTest(this.game.baseX + objects[index][0] + 4, objects[index][1] + this.game.scrollY - 5, 8, 5)
                                    || objects[index][4] != 0) && this.game.action != 85) {
                                // While the player is not in action 90 it bites. [5] flips between
                                // 0 and 1, and health drops 2 on each frame that starts at 0. That
                                // is about 1 health per frame of contact, and health never goes
                                // below 0.
                                if (this.game.action != 90 && objects[index][4] == 0) {
                                    if (objects[index][5] == 0) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                        g.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 20);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 1;
                                        this.game.health -= 2;
                                        if (this.game.health <= 0) {
                                            this.game.health = 0;
                                        }
                                    } else if (objects[index][5] >= 1) {
                                        g.setClip(this.game.baseX + objects[index][0] + 3, objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        g.drawImage(this.brImage, this.game.baseX + objects[index][0] - 9 - 3 + 3, objects[index][1] + this.game.scrollY, 20);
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
                                    // scrollDirection 2 later sends it right; any other value
                                    // sends it left.
                                    objects[index][3] = (short)this.game.scrollDirection;
                                }

                                // In flight it moves 5 pixels sideways and 5 up each frame and is
                                // drawn flipped horizontally (8192 is
                                // DirectGraphics.FLIP_HORIZONTAL). After the increment [5] runs 1,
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
                                        dg.drawImage(this.brImage, this.game.baseX + objects[index][0] - 5 - 8, objects[index][1] + this.game.scrollY, 4 | 16, 8192);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 8192);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 8192);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 0;
                                    }

                                    // Once it passes the right screen edge it is parked at x =
                                    // -100 and [4] is cleared, which removes it for good. For type
                                    // 600 the edge comes from scrollX2; for type 605 it comes from
                                    // baseX.
                                    if (objects[index][0] > -this.game.scrollX2 + this.game.screenWidth) {
                                        objects[index][0] = -100;
                                        objects[index][4] = 0;
                                    }
                                }
                            } else {
                                objects[index][5]++;
                                if (objects[index][5] >= 0 && objects[index][5] < 2) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                    g.drawImage(this.brImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 0, 20);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.brImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, 20);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.brImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, 20);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    objects[index][5] = 0;
                                }

                                objects[index][0] = (short)(objects[index][0] - 3);
                            }
                        }
                    }

                    if (objects[index][2] == 605 && objects[index][0] != -100) {
                        try {
                            if (this.coinImage == null) {
                                this.coinImage = Image.createImage("/wr");
                            }
                        } catch (Exception ignored) {
                        }

                        if (this.game.alarmActive == 0) {
                            if ((this.hitTest(this.game.baseX + objects[index][0] + 4, objects[index][1] + this.game.scrollY - 5, 8, 5)
                                    || objects[index][4] != 0) && this.game.action != 85) {
                                if (this.game.action != 90 && objects[index][4] == 0) {
                                    if (objects[index][5] == 0) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                        g.drawImage(this.coinImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 20);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 1;
                                        this.game.health -= 2;
                                        if (this.game.health <= 0) {
                                            this.game.health = 0;
                                        }
                                    } else if (objects[index][5] >= 1) {
                                        g.setClip(this.game.baseX + objects[index][0] + 3, objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        g.drawImage(this.coinImage, this.game.baseX + objects[index][0] - 9 - 3 + 3, objects[index][1] + this.game.scrollY, 20);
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
                                    objects[index][3] = (short)this.game.scrollDirection;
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
                                        dg.drawImage(this.coinImage, this.game.baseX + objects[index][0] - 5 - 8, objects[index][1] + this.game.scrollY, 4 | 16, 8192);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.coinImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 8192);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    } else if (objects[index][5] >= 3) {
                                        g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                        dg.drawImage(this.coinImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 4 | 16, 8192);
                                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                        objects[index][5] = 0;
                                    }

                                    if (objects[index][0] > -this.game.baseX + this.game.screenWidth) {
                                        objects[index][0] = -100;
                                        objects[index][4] = 0;
                                    }
                                }
                            } else {
                                objects[index][5]++;
                                if (objects[index][5] >= 0 && objects[index][5] < 2) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 12, 5);
                                    g.drawImage(this.coinImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 0, 20);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 2 && objects[index][5] < 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.coinImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, 20);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                } else if (objects[index][5] >= 3) {
                                    g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 9 + 4, 5);
                                    g.drawImage(this.coinImage, this.game.baseX + objects[index][0] - 9 - 3, objects[index][1] + this.game.scrollY + 0, 20);
                                    g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                                    objects[index][5] = 0;
                                }

                                objects[index][0] = (short)(objects[index][0] - 3);
                            }
                        }
                    }

                    // Type 601 is drawn only from rectangles and lines, about 12 by 50 pixels, and
                    // has no collision. The full-screen clip comes first because the previous
                    // object may have left a small one.
                    if (objects[index][2] == 601) {
                        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
                        g.setColor(8289918);
                        g.fillRect(this.game.baseX + objects[index][0] + 1, objects[index][1] + this.game.scrollY + 0, 3 + 1, 5 + 1);
                        g.fillRect(this.game.baseX + objects[index][0] + 2, objects[index][1] + this.game.scrollY + 5 + 1, 2 + 1, 36 + 2);
                        g.fillRect(this.game.baseX + objects[index][0] + 1, objects[index][1] + this.game.scrollY + 41 + 4, 3 + 1, 4 + 1);
                        g.setColor(3618615);
                        g.fillRect(this.game.baseX + objects[index][0] + 6 + 1, objects[index][1] + this.game.scrollY + 0, 3 + 1, 5 + 1);
                        g.fillRect(this.game.baseX + objects[index][0] + 6 + 1, objects[index][1] + this.game.scrollY + 5 + 1, 1 + 1, 36 + 2);
                        g.fillRect(this.game.baseX + objects[index][0] + 6 + 1, objects[index][1] + this.game.scrollY + 41 + 4, 3 + 1, 4 + 1);
                        g.setColor(5789784);
                        g.fillRect(this.game.baseX + objects[index][0] + 3 + 1, objects[index][1] + this.game.scrollY + 0, 2 + 1, 46 + 4);
                        g.setColor(1973790);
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
                        // advances once per frame. States 0 to 3 draw two growing flames, at x and
                        // at x + 80. States 7 to 10 draw one flame at x + 40. States 4 to 6 draw
                        // nothing. State 10 sets -4 and the increment makes it -3, so frames -3 to
                        // -1 are empty as well, and one full cycle is 14 frames.
                        try {
                            if (this.flameImage == null) {
                                this.flameImage = Image.createImage("/jet");
                            }
                        } catch (Exception ignored) {
                        }

                        // States 0 to 3 widen the clip and shift the image left so that later
                        // cells of the strip show, and the hit boxes grow along with them.
                        if (objects[index][3] == 0) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 36, 11 + 1, 11 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 36, 20);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY + 36, 11 + 1, 11 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY + 36, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 4, objects[index][1] + this.game.scrollY + 36, 7 + 1, 11 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 80 + 2, objects[index][1] + this.game.scrollY + 36, 7 + 1, 11 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                // Each frame of contact also shifts scrollX2 by 10, on top of the
                                // death action. It goes up when scrollDirection is 2 and down
                                // otherwise.
                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 1) {
                            // From state 1 on the clip starts 17 pixels lower while the image is
                            // drawn from the object's top, so only the lower part of the taller
                            // flame shows.
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY + 17, 14 + 1, 30 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 20);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY + 17, 14 + 1, 30 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 3, objects[index][1] + this.game.scrollY + 17, 8 + 1, 30 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 83, objects[index][1] + this.game.scrollY + 17, 8 + 1, 30 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 2) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 18 + 1, 47 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] - 15, objects[index][1] + this.game.scrollY, 20);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY, 18 + 1, 47 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 80 - 15, objects[index][1] + this.game.scrollY, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 4, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 84, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 3) {
                            g.setClip(this.game.baseX + objects[index][0], objects[index][1] + this.game.scrollY, 20 + 1, 47 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] - 35, objects[index][1] + this.game.scrollY, 20);
                            g.setClip(this.game.baseX + objects[index][0] + 80, objects[index][1] + this.game.scrollY, 20 + 1, 47 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 80 - 35, objects[index][1] + this.game.scrollY, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 5, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)
                                    || this.hitTest(objects[index][0] + this.game.baseX + 85, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 7) {
                            // States 7 to 10 repeat states 0 to 3 with a single flame at x + 40
                            // and only one hit box.
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY + 36, 11 + 1, 11 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY + 36, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 40 + 2, objects[index][1] + this.game.scrollY + 36, 7 + 1, 11 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 8) {
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY + 17, 14 + 1, 30 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 40 + 3, objects[index][1] + this.game.scrollY + 17, 8 + 1, 30 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 9) {
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY, 18 + 1, 47 + 1);
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 40 - 15, objects[index][1] + this.game.scrollY, 20);
                            if (this.hitTest(objects[index][0] + this.game.baseX + 40 + 4, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        } else if (objects[index][3] == 10) {
                            g.setClip(this.game.baseX + objects[index][0] + 40, objects[index][1] + this.game.scrollY, 20 + 1, 47 + 1);
                            // The clip starts at x + 40 but the image is drawn at x + 5. The
                            // visible part is therefore the cell 35 pixels into the strip, the
                            // same cell state 3 shows with its -35 shift.
                            g.drawImage(this.flameImage, this.game.baseX + objects[index][0] + 5, objects[index][1] + this.game.scrollY, 20);
                            // restart the cycle after a short pause
                            objects[index][3] = -4;
                            if (this.hitTest(objects[index][0] + this.game.baseX + 45, objects[index][1] + this.game.scrollY, 10 + 1, 47 + 1)) {
                                this.game.frame = 0;
                                if (this.game.action != 95) {
                                    this.game.action = 95;
                                    if (this.game.musicOn == 1) {
                                        deathSound.play(1);
                                    }
                                }

                                if (this.game.scrollDirection == 2) {
                                    this.game.scrollX2 += 10;
                                } else {
                                    this.game.scrollX2 -= 10;
                                }
                            }
                        }

                        // This increment also runs on the frame where state 10 set -4. That is why
                        // the pause after state 10 starts at -3.
                        objects[index][3]++;
                    }

                    // Type 700 is placed with scrollX2 rather than baseX. It moves 6 pixels per
                    // frame sideways (scrollDirection 2 means right) and falls 3, turning through
                    // 0, 90, 180 and 270 degrees as [5] counts 0 to 3. Once its screen y reaches
                    // 78 it is parked at x = -100.
                    if (objects[index][2] == 700 && objects[index][0] != -100) {
                        try {
                            if (this.axeImage == null) {
                                this.axeImage = Image.createImage("/axe");
                            }
                        } catch (Exception ignored) {
                        }

                        // The direction is read from scrollDirection every frame, so a change in
                        // direction mid-flight reverses the object.
                        if (this.game.scrollDirection == 2) {
                            objects[index][0] = (short)(objects[index][0] + 6);
                        } else {
                            objects[index][0] = (short)(objects[index][0] - 6);
                        }

                        objects[index][1] = (short)(objects[index][1] + 3);
                        g.setClip(this.game.scrollX2 + objects[index][0], this.game.scrollY + objects[index][1], 10 + 1, 10 + 1);
                        if (objects[index][5] == 0) {
                            g.drawImage(this.axeImage, this.game.scrollX2 + objects[index][0], this.game.scrollY + objects[index][1], 20);
                        } else if (objects[index][5] == 1) {
                            dg.drawImage(this.axeImage, this.game.scrollX2 + objects[index][0], this.game.scrollY + objects[index][1], 20, 90);
                        } else if (objects[index][5] == 2) {
                            dg.drawImage(this.axeImage, this.game.scrollX2 + objects[index][0], this.game.scrollY + objects[index][1], 20, 180);
                        } else if (objects[index][5] == 3) {
                            dg.drawImage(this.axeImage, this.game.scrollX2 + objects[index][0], this.game.scrollY + objects[index][1], 20, 270);
                        }

                        objects[index][5]++;
                        if (objects[index][5] > 3) {
                            objects[index][5] = 0;
                        }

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
                        g.drawImage(this.axeImage, objects[index][0] + this.game.baseX, objects[index][1] + this.game.scrollY, 20);
                        if (this.hitTest(this.game.baseX + objects[index][0] + 0, objects[index][1] + this.game.scrollY, 5, 5)) {
                            if (objects[index][3] != 1) {
                                this.game.axeCount += 3;
                                objects[index][3] = 1;
                            }

                            if (this.game.musicOn == 1) {
                                bonusSound.play(1);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // This runs even when an exception ended the loop early, in which case the remaining
        // objects were neither drawn nor updated this frame. The full-screen clip is restored so
        // the caller's drawing is not cut to the last sprite's clip.
        g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
    }

    /**
     * The player's box is inset 5 pixels on each side horizontally and spans copterY to copterY +
     * playerHeight. Edges that only touch still count as a hit. For example, playerX 20 and
     * playerWidth 30 give a range of 25 to 45, so a box starting at x 45 counts. Nothing hits the
     * player while action is 991.
     */
    public boolean hitTest(int x, int y, int w, int h) {
        return this.game.playerX + this.game.playerWidth - 5 >= x
                && this.game.playerX + 5 <= x + w
                && y + h >= this.game.copterY
                && y <= this.game.copterY + this.game.playerHeight
                && this.game.action != 991;
    }

    /**
     * Tests only objects[0], as an 8 by 8 box, against a box at (x, y). That box is 21 by 17 for
     * lv 0 and 28 by 16 otherwise. Returns 1 on overlap and 0 otherwise. Coordinates are compared
     * as given, without baseX or scrollY.
     */
    public byte probeAt(int x, int y, byte lv, Graphics g) {
        byte hit = 0;
        if (lv == 0) {
            if (objects[0][0] + 8 >= x && objects[0][0] <= x + 21 && objects[0][1] + 8 >= y && objects[0][1] <= y + 17) {
                hit = 1;
            }
        } else if (objects[0][0] + 8 >= x && objects[0][0] <= x + 28 && objects[0][1] + 8 >= y && objects[0][1] <= y + 16) {
            hit = 1;
        }

        // When lastStep is 1, both boxes are also outlined on screen.
        if (this.game.lastStep == 1) {
            g.setColor(16777215);
            g.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
            g.drawRect(objects[0][0], objects[0][1], 12 + 3, 12 + 3);
            g.setColor(16711680);
            g.drawRect(x, y, 24 + 3, 20 + 3);
        }

        return hit;
    }

    /**
     * buf must be large enough for the whole resource. Only the bytes returned by this single read
     * are copied into an array of exact length, and that array goes to the Sound. Format 1 is
     * Sound.FORMAT_TONE. An empty resource makes read return -1, and the array allocation then
     * throws. A missing resource fails on the first read. Both exceptions reach the caller.
     */
    public static Sound loadSound(NewProject mod, String s, byte[] buf) throws Exception {
        DataInputStream dis = new DataInputStream(mod.getClass().getResourceAsStream(s));
        int len = dis.read(buf);
        byte[] nbuf = new byte[len];
        System.arraycopy(buf, 0, nbuf, 0, nbuf.length);
        Sound snd = new Sound(nbuf, 1);
        dis.close();
        return snd;
    }

    /**
     * The death and bonus sounds are only stopped and stay loaded for reuse. The level and menu
     * sounds are also set to null, so they must be loaded again before they can play.
     */
    public void stopSounds() {
        if (deathSound != null) {
            deathSound.stop();
        }

        if (bonusSound != null) {
            bonusSound.stop();
        }

        if (levelSound != null) {
            levelSound.stop();
            levelSound = null;
        }

        if (menuSound != null) {
            menuSound.stop();
            menuSound = null;
        }
    }
}
