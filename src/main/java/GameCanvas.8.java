import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas
extends FullCanvas
implements Runnable {
    public int keyCode;
    public static byte gameState = 49;
    public static String[] labels;
    public static int countdown;
    public static int keyDown;
    public int inputCode;
    public static int playerWidth = 18;
    public static int playerHeight = 25;
    public static Font font;
    public static short scrollY = 0;
    public static byte health = 100;
    public static byte scrollDirection;
    public static short scrollX = 0;
    public static byte airTime = 0;
    public static byte penaltyApplied;
    public static byte difficulty2;
    public static byte actionStep = 0;
    public static byte hitFlag2 = 0;
    public static int frame = 0;
    public static byte levelType = 1;
    public static Image walkImage;
    public static Image grassSprite;
    public static Image climbImage;
    public static Image doorImage;
    public static Image crouchImage;
    public static Image fallImage;
    public static Image attackImage;
    public static Image hangImage;
    public static short screenWidth;
    public static short screenHeight;
    public static int action;
    public LevelSprites world;
    public static byte animStep2;
    /**
     * playerX and copterY are screen coordinates stored as bytes. Every update casts back, so
     * results outside -128..127 wrap.
     */
    public static byte playerX;
    public static byte copterY;
    public static Image barnSprite;
    public static Image bushSprite;
    public static Image bgImage;

    /**
     * Draws one animation cell of the player per call and advances several timed actions. Many
     * branches also move copterY, scrollX or playerX and change action, so calling this more than
     * once per tick speeds those sequences up. Any exception, such as a null image after a failed
     * load, is swallowed and skips the rest of the call, including the hitFlag2 reset at the end.
     */
    public void drawPlayer(Graphics graphics) {
        try {
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
            if (scrollDirection == 2 && action == 5) {
                graphics.setClip(playerX, copterY, 18, playerHeight);
                // Sprite strips are drawn by clipping to one cell and shifting the image left by
                // cell width times index. Anchor 20 is TOP|LEFT. With frame 1, pixels 18 to 35 of
                // the strip show.
                graphics.drawImage(grassSprite, playerX - 18 * frame, copterY, 20);
                // The clip goes back to the full screen after every cell so later drawing in the
                // same paint is not cut to the sprite box.
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 1 && action == 5) {
                graphics.setClip(playerX, copterY, 18, playerHeight);
                // 8192 is DirectGraphics.FLIP_HORIZONTAL. Mirroring reverses the cell order, so
                // the index is counted from the other end of the strip (1 - frame here).
                directGraphics.drawImage(grassSprite, playerX - 18 * (1 - frame), copterY, 20, 8192);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 2 && action == 4) {
                graphics.setClip(playerX, copterY, 18, playerHeight);
                graphics.drawImage(grassSprite, playerX - 18, copterY, 20);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 1 && action == 4) {
                graphics.setClip(playerX, copterY, 18, playerHeight);
                directGraphics.drawImage(grassSprite, playerX - 18, copterY, 20, 8192);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 2 && action == 1) {
                graphics.setClip(playerX, copterY, 12, playerHeight);
                graphics.drawImage(crouchImage, playerX - 12 * frame, copterY, 20);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 2 && action == 888) {
                graphics.setClip(playerX, copterY, 18, playerHeight + 6);
                graphics.drawImage(grassSprite, playerX - 36, copterY + 6, 20);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection != 2 && action == 888) {
                graphics.setClip(playerX, copterY, 18, playerHeight + 6);
                directGraphics.drawImage(grassSprite, playerX, copterY + 6, 20, 8192);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection != 2 && action == 1) {
                graphics.setClip(playerX, copterY, 12, playerHeight);
                directGraphics.drawImage(crouchImage, playerX - 12 * frame, copterY, 20, 8192);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 2 && action == 2) {
                graphics.setClip(playerX, copterY, 18, playerHeight);
                graphics.drawImage(walkImage, playerX - 18 * frame, copterY, 20);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection != 2 && action == 2) {
                graphics.setClip(playerX, copterY, 18, playerHeight);
                // With a four-cell walk strip, 3 - frame puts mirrored frame 0 at offset 54.
                directGraphics.drawImage(walkImage, playerX - 18 * (3 - frame), copterY, 20, 8192);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (scrollDirection == 2 && action == 3) {
                if (frame < 2) {
                    graphics.setClip(playerX, copterY, 18, playerHeight);
                    graphics.drawImage(grassSprite, playerX - 18 * frame, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(playerX, copterY + 4, 18, playerHeight);
                    graphics.drawImage(grassSprite, playerX - 18 * frame, copterY + 4, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (scrollDirection != 2 && action == 3) {
                if (frame < 2) {
                    graphics.setClip(playerX, copterY, 18, playerHeight);
                    directGraphics.drawImage(grassSprite, playerX - 18 * (2 - frame), copterY, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(playerX, copterY + 4, 18, playerHeight);
                    directGraphics.drawImage(grassSprite, playerX - 18 * (2 - frame), copterY + 4, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (scrollDirection == 2 && action == 21) {
                if (actionStep >= 0) {
                    graphics.setClip(playerX, copterY, 16, playerHeight);
                    graphics.drawImage(climbImage, playerX - 16 * frame, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (scrollDirection != 2 && action == 21) {
                if (actionStep >= 0) {
                    graphics.setClip(playerX, copterY, 16, playerHeight);
                    directGraphics.drawImage(climbImage, playerX - 16 * (3 - frame), copterY, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (action == 81) {
                // The feet sit at world y copterY + playerHeight - scrollY and are probed at world
                // x playerX - scrollX + 14. While they are 5 or more pixels above or below the
                // surface found there, the player drops 10 px per call, capped at 68.
                if (-GameCanvas.scrollY + (int)copterY + playerHeight >= this.findPlatformY((int)(-scrollX + playerX + 14)) + 5 || -GameCanvas.scrollY + (int)copterY + playerHeight <= this.findPlatformY((int)(-scrollX + playerX + 14)) - 5 && this.findPlatformY((int)(-scrollX + playerX + 14)) != -1) {
                    this.copterY = (byte)(this.copterY + 10);
                    // copterY is a byte, so any unclamped sum past 127 would wrap negative; the
                    // cap keeps it in range.
                    if (this.copterY >= 68) {
                        this.copterY = 68;
                    }
                }
                // Facing is forced right for the whole sequence.
                scrollDirection = 2;
                // Steps 0 and 1 show cell 1, push scrollX by 40 and lift the sprite 20. Steps 2
                // and later show cell 2 and drop it 20. Over the five calls scrollX grows by 80
                // and copterY changes by -40 + 60 = +20, plus any platform drop.
                if (animStep2 >= 0 && animStep2 < 2) {
                    graphics.setClip(playerX, copterY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 27, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    scrollX = (short)(scrollX + 40);
                    copterY = (byte)(copterY - 20);
                } else if (animStep2 >= 2) {
                    graphics.setClip(playerX, copterY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 54, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    copterY = (byte)(copterY + 20);
                }
                // Step 4 still draws before gameState becomes 2 and active is cleared; animStep2
                // is not reset here.
                if (animStep2 >= 4) {
                    gameState = 2;
                    this.active = 0;
                } else {
                    ++animStep2;
                }
            } else if (action == 82) {
                playerX = (byte)(playerX - 5);
                copterY = (byte)(copterY - 5);
                if (frame == 0) {
                    graphics.setClip(playerX, copterY, 12, playerHeight);
                    graphics.drawImage(crouchImage, playerX - 12, copterY, 20);
                    frame = 1;
                } else if (frame == 1) {
                    // 90, 180 and 270 are DirectGraphics rotation values. For 90 and 270 the clip
                    // swaps to 25 wide by 12 tall because the turned cell lies on its side. The
                    // pose turns a quarter per call while moving 5 px up and left.
                    graphics.setClip(playerX, copterY, playerHeight, 12);
                    directGraphics.drawImage(crouchImage, playerX, copterY, 20, 90);
                    frame = 2;
                } else if (frame == 2) {
                    graphics.setClip(playerX, copterY, 12, playerHeight);
                    directGraphics.drawImage(crouchImage, playerX, copterY, 20, 180);
                    frame = 3;
                } else if (frame == 3) {
                    graphics.setClip(playerX, copterY, playerHeight, 12);
                    directGraphics.drawImage(crouchImage, playerX - 12, copterY, 20, 270);
                    frame = 0;
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (action == 83) {
                // Only levelType 3 animates this exit. Types 1 and 2 just face right, and any
                // other type draws nothing.
                if (levelType != 1 && levelType != 2) {
                    if (levelType == 3) {
                        try {
                            if (doorImage == null) {
                                // Loaded once on first use. If loading fails doorImage stays null,
                                // the draw below throws and the outer catch ends the call.
                                doorImage = Image.createImage("/in_out");
                            }
                        }
                        catch (Exception exception) {
                            // empty catch block
                        }
                        if (frame == 0) {
                            // The clip top is fixed at 4, so the sprite vanishes as it climbs past
                            // that line.
                            graphics.setClip(playerX, 4, 13, screenHeight);
                            graphics.drawImage(doorImage, playerX, copterY, 20);
                            frame = 1;
                        } else if (frame == 1) {
                            graphics.setClip(playerX, 4, 13, screenHeight);
                            graphics.drawImage(doorImage, playerX - 13, copterY, 20);
                            frame = 0;
                        }
                        copterY = (byte)(copterY - 5);
                        // Ends once the 25-px sprite is wholly above y 4. From copterY 68 that
                        // takes 18 calls: 68 - 90 = -22, and -22 + 25 = 3.
                        if ((int)copterY + playerHeight < 4) {
                            gameState = 6;
                            penaltyApplied = 0;
                            this.active = 0;
                        }
                    }
                } else {
                    scrollDirection = 2;
                }
            } else if (action == 85) {
                // Falls 8 px per call, visible only through the fixed clip band from y 28 to 53.
                this.copterY = (byte)(this.copterY + 8);
                graphics.setClip(this.playerX, 28, 27, 26);
                if (scrollDirection == 2) {
                    graphics.drawImage(fallImage, this.playerX, this.copterY, 20);
                } else {
                    directGraphics.drawImage(fallImage, this.playerX - 69, this.copterY, 20, 8192);
                }
                // With 8-px steps copterY reaches at most 111 before this check. A threshold above
                // 120 could let the byte wrap negative before it is ever met.
                if (this.copterY >= 104) {
                    health = 0;
                    gameState = 2;
                    this.active = 0;
                }
            } else if (action == 991) {
                if (frame == 0) {
                    // difficulty2 keeps the starting playerX so action 992 can put the player
                    // back.
                    difficulty2 = playerX;
                    graphics.setClip(playerX, copterY - 1, 13, 25);
                    graphics.drawImage(doorImage, playerX, copterY - 1, 20);
                    ++frame;
                } else if (frame == 1) {
                    graphics.setClip(playerX, copterY - 2, 13, 25);
                    graphics.drawImage(doorImage, playerX - 13, copterY - 2, 20);
                    ++frame;
                }
                // After two cells the sprite holds on cell 2 only while levelType is below 3. For
                // higher types nothing more is drawn.
                if (frame >= 2 && levelType < 3) {
                    graphics.setClip(playerX, copterY - 3, 13, 25);
                    graphics.drawImage(doorImage, playerX - 26, copterY - 3, 20);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (action == 992) {
                if (frame >= 0 && frame < 1) {
                    graphics.setClip(playerX, copterY - 3, 13, 25);
                    graphics.drawImage(doorImage, playerX - 26, copterY - 3, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    ++frame;
                } else if (frame >= 1 && frame < 2) {
                    graphics.setClip(playerX, copterY - 2, 18, 36);
                    graphics.drawImage(doorImage, playerX - 39, copterY - 2, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    // Back to standing: action 1, frame 0 and playerX restored from the value
                    // saved by 991.
                    action = 1;
                    frame = 0;
                    playerX = difficulty2;
                }
            } else if (action == 994) {
                if (frame >= 0 && frame < 1) {
                    graphics.setClip(playerX, copterY - 2, 20, 36);
                    graphics.drawImage(doorImage, playerX, copterY - 2, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    ++frame;
                } else if (frame >= 1) {
                    graphics.setClip(playerX, copterY - 2, 20, 36);
                    graphics.drawImage(doorImage, playerX - 60, copterY - 2, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (action == 77) {
                if (frame == 0) {
                    graphics.setClip(playerX, copterY, barnSprite.getWidth() / 2, barnSprite.getHeight());
                    graphics.drawImage(barnSprite, playerX, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 1;
                } else if (frame == 1) {
                    graphics.setClip(playerX, copterY, barnSprite.getWidth() / 2, barnSprite.getHeight());
                    graphics.drawImage(barnSprite, playerX - barnSprite.getWidth() / 2, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                }
                // One half-width barnSprite cell per call, then the world moves.
                this.moveForward();
            } else if (action == 76) {
                if (frame == 0) {
                    graphics.setClip(playerX, copterY, barnSprite.getWidth() / 2, barnSprite.getHeight());
                    directGraphics.drawImage(barnSprite, playerX - barnSprite.getWidth() / 2, copterY, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 1;
                } else if (frame == 1) {
                    graphics.setClip(playerX, copterY, barnSprite.getWidth() / 2, barnSprite.getHeight());
                    directGraphics.drawImage(barnSprite, playerX, copterY, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                }
                this.moveBackward();
            } else if (action == 78) {
                try {
                    if (hangImage == null) {
                        hangImage = Image.createImage("/hangin");
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                // Hanging pins the sprite top at y 8 on every call.
                copterY = 8;
                // 52 and 54 are Canvas.KEY_NUM4 and KEY_NUM6, and -3 and -4 are the FullCanvas
                // left and right arrow codes. With none of them held, the pose stays on cell 1 and
                // frame resets to 0.
                if (this.keyCode != 52 && this.keyCode != 54 && this.keyCode != -3 && this.keyCode != -4) {
                    graphics.setClip(playerX, copterY, hangImage.getWidth() / 2, hangImage.getHeight());
                    graphics.drawImage(hangImage, playerX - hangImage.getWidth() / 2, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                } else if (frame == 0) {
                    graphics.setClip(playerX, copterY, hangImage.getWidth() / 2, hangImage.getHeight());
                    graphics.drawImage(hangImage, playerX, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 1;
                } else if (frame == 1) {
                    graphics.setClip(playerX, copterY, hangImage.getWidth() / 2, hangImage.getHeight());
                    graphics.drawImage(hangImage, playerX - hangImage.getWidth() / 2, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                }
            } else if (action == 90) {
                // The attack animates only on levelType 4 and above. Type 3 shows a still
                // bushSprite, and types 1 and 2 draw nothing, leaving action at 90.
                if (levelType >= 4) {
                    try {
                        if (attackImage == null) {
                            attackImage = Image.createImage("/attack");
                        }
                    }
                    catch (Exception exception) {
                        // empty catch block
                    }
                    if (scrollDirection == 1) {
                        if (frame == 0) {
                            graphics.setClip(playerX, copterY - 6, 24, 31);
                            graphics.drawImage(attackImage, playerX, copterY - 6, 20);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                            frame = 1;
                        } else if (frame == 1) {
                            graphics.setClip(playerX, copterY - 6, 24, 31);
                            graphics.drawImage(attackImage, playerX - 24, copterY - 6, 20);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                            // The second cell places world object 0 one playerWidth (18 px) beside
                            // the player in world x (playerX - scrollX) at y 68, then returns to
                            // standing. frame is left at 1.
                            this.world.objects[0][0] = (short)(-scrollX + playerX - playerWidth);
                            this.world.objects[0][1] = 68;
                            action = 1;
                        }
                    } else if (frame == 0) {
                        graphics.setClip(playerX, copterY - 6, 24, 31);
                        directGraphics.drawImage(attackImage, playerX - 24, copterY - 6, 20, 8192);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        frame = 1;
                    } else if (frame == 1) {
                        graphics.setClip(playerX, copterY - 6, 24, 31);
                        directGraphics.drawImage(attackImage, playerX, copterY - 6, 20, 8192);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        this.world.objects[0][0] = (short)(-scrollX + playerX + playerWidth);
                        this.world.objects[0][1] = 68;
                        action = 1;
                    }
                } else if (levelType == 3) {
                    if (scrollDirection == 2) {
                        graphics.setClip(playerX, copterY, 19, playerHeight);
                        graphics.drawImage(bushSprite, playerX, copterY, 20);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    } else if (scrollDirection == 1) {
                        graphics.setClip(playerX, copterY, 19, playerHeight);
                        directGraphics.drawImage(bushSprite, playerX - 19, copterY, 20, 8192);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                }
            } else if (scrollDirection == 2 && action == 95) {
                if (-GameCanvas.scrollY + (int)copterY + playerHeight >= this.findPlatformY((int)(-scrollX + playerX + 14)) + 5 || -GameCanvas.scrollY + (int)copterY + playerHeight <= this.findPlatformY((int)(-scrollX + playerX + 14)) - 5 && this.findPlatformY((int)(-scrollX + playerX + 14)) != -1) {
                    // Facing right, a player at or above y 6 is held at 6. A falling one snaps to
                    // 28 once the 10-px step reaches 22.
                    if (this.copterY <= 6) {
                        this.copterY = 6;
                    } else {
                        this.copterY = (byte)(this.copterY + 10);
                        if (this.copterY >= 22) {
                            this.copterY = 28;
                        }
                    }
                }
                if (animStep2 >= 0 && animStep2 < 2) {
                    graphics.setClip(playerX, copterY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 27, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (animStep2 >= 2) {
                    graphics.setClip(playerX, copterY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 54, copterY, 20);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
                ++animStep2;
                // Ends when animStep2 reaches 4 with frame nonzero, costing 5 health. frame is not
                // reset and keeps counting.
                if (animStep2 >= 4 && frame != 0) {
                    action = 1;
                    health = (byte)(health - 5);
                    // health is a byte starting at 100; the clamp stops repeated hits from going
                    // below 0.
                    if (health <= 0) {
                        health = 0;
                    }
                    animStep2 = 0;
                }
                ++frame;
            } else if (scrollDirection != 2 && action == 95) {
                if (-GameCanvas.scrollY + (int)copterY + playerHeight >= this.findPlatformY((int)(-scrollX + playerX + 8)) + 5 || -GameCanvas.scrollY + (int)copterY + playerHeight <= this.findPlatformY((int)(-scrollX + playerX + 8)) - 5 && this.findPlatformY((int)(-scrollX + playerX + 8)) != -1) {
                    this.copterY = (byte)(this.copterY + 10);
                    if (this.copterY >= 68) {
                        this.copterY = 68;
                    }
                }
                if (animStep2 >= 0 && animStep2 < 2) {
                    graphics.setClip(playerX, copterY, 27, 26);
                    directGraphics.drawImage(fallImage, playerX - 27, copterY, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (animStep2 >= 2) {
                    graphics.setClip(playerX, copterY, 27, 26);
                    directGraphics.drawImage(fallImage, playerX, copterY, 20, 8192);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
                ++animStep2;
                if (animStep2 >= 4 && frame != 0) {
                    action = 1;
                    health = (byte)(health - 5);
                    if (health <= 0) {
                        health = 0;
                    }
                    animStep2 = 0;
                }
                ++frame;
            } else if (scrollDirection == 2 && action == 96) {
                if (-GameCanvas.scrollY + (int)copterY + playerHeight >= this.findPlatformY((int)(-scrollX + playerX + 14)) + 5 || -GameCanvas.scrollY + (int)copterY + playerHeight <= this.findPlatformY((int)(-scrollX + playerX + 14)) - 5 && this.findPlatformY((int)(-scrollX + playerX + 14)) != -1) {
                    this.copterY = (byte)(this.copterY + 10);
                    if (this.copterY >= 28) {
                        this.copterY = 28;
                    }
                }
                if (animStep2 >= 0) {
                    if (levelType != 3) {
                        graphics.setClip(playerX, copterY, 27, 26);
                        graphics.drawImage(fallImage, playerX, copterY, 20);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    } else if (levelType == 3) {
                        // On levelType 3 the stagger alternates bushSprite and crouchImage by
                        // frame parity instead of using fallImage.
                        if (frame % 2 == 0) {
                            graphics.setClip(playerX, copterY, 19, playerHeight);
                            graphics.drawImage(bushSprite, playerX - 19, copterY, 20);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        } else {
                            graphics.setClip(playerX, copterY, 12, playerHeight);
                            graphics.drawImage(crouchImage, playerX, copterY, 20);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        }
                    }
                }
                ++animStep2;
                // Shorter than 95: it ends after two steps and costs no health.
                if (animStep2 >= 2 && frame != 0) {
                    action = 1;
                    animStep2 = 0;
                }
                ++frame;
            } else if (scrollDirection != 2 && action == 96) {
                if (-GameCanvas.scrollY + (int)copterY + playerHeight >= this.findPlatformY((int)(-scrollX + playerX + 8)) + 5 || -GameCanvas.scrollY + (int)copterY + playerHeight <= this.findPlatformY((int)(-scrollX + playerX + 8)) - 5 && this.findPlatformY((int)(-scrollX + playerX + 8)) != -1) {
                    this.copterY = (byte)(this.copterY + 10);
                    if (this.copterY >= 68) {
                        this.copterY = 68;
                    }
                }
                if (animStep2 >= 0) {
                    if (levelType != 3) {
                        graphics.setClip(playerX, copterY, 27, 26);
                        directGraphics.drawImage(fallImage, playerX - 54, copterY, 20, 8192);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    } else if (levelType == 3) {
                        if (frame % 2 == 0) {
                            graphics.setClip(playerX, copterY, 19, playerHeight);
                            directGraphics.drawImage(bushSprite, playerX, copterY, 20, 8192);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        } else {
                            graphics.setClip(playerX, copterY, 12, playerHeight);
                            directGraphics.drawImage(crouchImage, playerX - 12, copterY, 20, 8192);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        }
                    }
                }
                ++animStep2;
                if (animStep2 >= 2 && frame != 0) {
                    action = 1;
                    animStep2 = 0;
                }
                ++frame;
            }
            // Jump and dodge steps run after this call's drawing, so their frame and copterY
            // changes appear on the next call. Codes 99 and 11/31 apply when facing right, 98 and
            // 12/32 otherwise.
            if (action == 21) {
                if (scrollDirection == 2) {
                    if (this.inputCode == 99) {
                        this.dodgeStep(graphics);
                    } else if (this.inputCode == 11 || this.inputCode == 31) {
                        this.jumpStep(graphics);
                    }
                } else if (this.inputCode == 98) {
                    this.dodgeStep(graphics);
                } else if (this.inputCode == 12 || this.inputCode == 32) {
                    this.jumpStep(graphics);
                }
            }
            // Runs last, so a pending hit overrides any action chosen earlier in this call and
            // restarts the move state.
            if (hitFlag2 == 1) {
                hitFlag2 = 0;
                airTime = 0;
                actionStep = 0;
                action = 1;
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    /**
     * A six-call dodge for action 21, one step per call. Facing right, it lifts the sprite 25 then
     * 4 px (29 in all). scrollX falls by 20 then 8, so the world x playerX - scrollX grows by 28.
     * Nothing here lowers copterY again.
     */
    public void dodgeStep(Graphics graphics) {
        if (scrollDirection == 2) {
            if (actionStep < 6) {
                if (actionStep <= 1) {
                    frame = 0;
                } else if (actionStep == 2) {
                    this.copterY = (byte)(this.copterY - 25);
                    frame = 1;
                } else if (actionStep == 3) {
                    this.copterY = (byte)(this.copterY - 4);
                    scrollX = (short)(scrollX - 20);
                    frame = 2;
                } else if (actionStep == 4) {
                    frame = 3;
                } else if (actionStep == 5) {
                    scrollX = (short)(scrollX - 8);
                    frame = 0;
                    this.inputCode = 0;
                    action = 1;
                    // actionStep is reset before the increment below, so a finished dodge leaves
                    // it at 1, not 0.
                    actionStep = 0;
                }
                ++actionStep;
            }
        } else if (actionStep < 6) {
            // Facing left, step 0 also draws a mirrored cell a third of grassSprite wide; the
            // right-facing path draws nothing itself.
            if (actionStep == 0) {
                DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
                graphics.setClip(playerX, copterY, grassSprite.getWidth() / 3, grassSprite.getHeight());
                directGraphics.drawImage(grassSprite, playerX - grassSprite.getWidth() / 3, copterY, 20, 8192);
            } else if (actionStep == 1) {
                frame = 0;
            } else if (actionStep == 2) {
                this.copterY = (byte)(this.copterY - 25);
                frame = 1;
            } else if (actionStep == 3) {
                this.copterY = (byte)(this.copterY - 4);
                scrollX = (short)(scrollX + 20);
                frame = 2;
            } else if (actionStep == 4) {
                frame = 3;
            } else if (actionStep == 5) {
                scrollX = (short)(scrollX + 8);
                frame = 0;
                this.inputCode = 0;
                action = 1;
                actionStep = 0;
            }
            ++actionStep;
        }
    }

    /**
     * Same six-step pattern as dodgeStep but lower and shorter: it rises 16 + 6 = 22 px and moves
     * 20 + 4 = 24 px. A finished jump likewise leaves actionStep at 1.
     */
    public void jumpStep(Graphics graphics) {
        if (scrollDirection == 2) {
            if (actionStep < 6) {
                if (actionStep <= 1) {
                    frame = 0;
                } else if (actionStep == 2) {
                    this.copterY = (byte)(this.copterY - 16);
                    frame = 1;
                } else if (actionStep == 3) {
                    this.copterY = (byte)(this.copterY - 6);
                    scrollX = (short)(scrollX - 20);
                    frame = 2;
                } else if (actionStep == 4) {
                    frame = 3;
                } else if (actionStep == 5) {
                    scrollX = (short)(scrollX - 4);
                    frame = 0;
                    this.inputCode = 0;
                    action = 1;
                    actionStep = 0;
                }
                ++actionStep;
            }
        } else if (actionStep < 6) {
            if (actionStep <= 1) {
                frame = 0;
            } else if (actionStep == 2) {
                this.copterY = (byte)(this.copterY - 16);
                frame = 1;
            } else if (actionStep == 3) {
                this.copterY = (byte)(this.copterY - 6);
                scrollX = (short)(scrollX + 20);
                frame = 2;
            } else if (actionStep == 4) {
                frame = 3;
            } else if (actionStep == 5) {
                scrollX = (short)(scrollX + 4);
                frame = 0;
                this.inputCode = 0;
                action = 1;
                actionStep = 0;
            }
            ++actionStep;
        }
    }

    /**
     * Cleared when the 81, 83 and 85 sequences finish.
     */
    public byte active = 1;

}
