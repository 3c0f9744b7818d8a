import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;

public class GameCanvas
extends FullCanvas
implements Runnable {
    public static int width;
    public static int height;
    public static Font font;
    public static short scrollX2 = 0;
    public static short scrollY = 0;
    public static int frame = 0;
    public static byte levelType = 1;
    public static short[][] levelMap;
    public byte column;
    public short scrollLimit = 0;
    public short groundY = 0;
    public static int playerHeight = 25;
    public static int action;
    public int key;
    public static byte scrollDirection;
    public static byte playerX;
    public static byte copterY;
    public static byte actionStep = 0;
    public static byte hitFlag2 = 0;
    public static int bounceFlag;
    public static int collectedTypeB;

    // advances the player's movement state by one tick
    public void updateGame() {
        try {
            if (action == 1) {
                // Row layout as used here: [0] left edge, [1] right edge, [2] surface y, [3] tile
                // kind. Both flags are recomputed every tick, so they only reflect the current
                // column.
                if (levelMap[this.column][3] == 1) {
                    collectedTypeB = 1;
                } else {
                    collectedTypeB = 0;
                }
                if (levelMap[this.column][3] == 2) {
                    bounceFlag = 1;
                } else {
                    bounceFlag = 0;
                }
                // Feet y is -scrollY + copterY + playerHeight, probed at world x -scrollX2 +
                // playerX + 8. Being 5 or more above or below the platform switches to falling
                // (action 4). Because && binds tighter than ||, the -1 check guards only the
                // "above" test.
                if (-scrollY + copterY + playerHeight >= this.findPlatformY(-scrollX2 + playerX + 8) + 5 || -scrollY + copterY + playerHeight <= this.findPlatformY(-scrollX2 + playerX + 8) - 5 && this.findPlatformY(-scrollX2 + playerX + 8) != -1) {
                    action = 4;
                }
                // Action 1 alternates frames 0 and 1, while action 2 cycles 0 to 3.
                if (frame == 0) {
                    frame = 1;
                } else {
                    frame = 0;
                }
            } else if (action == 2) {
                if (levelMap[this.column][3] == 1) {
                    collectedTypeB = 1;
                } else {
                    collectedTypeB = 0;
                }
                if (levelMap[this.column][3] == 2) {
                    bounceFlag = 1;
                } else {
                    bounceFlag = 0;
                }
                if (frame < 3) {
                    ++frame;
                } else {
                    frame = 0;
                }
                if (scrollDirection == 2) {
                    if (!(this.isPathBlocked() == 1)) {
                        // Moving in direction 2 probes 14 pixels into the sprite and compares
                        // against the column's right edge [1]. The other direction probes 8 and
                        // uses the left edge [0].
                        if (-scrollX2 + playerX + 14 < levelMap[this.column][1] && (-scrollY + copterY + playerHeight <= levelMap[this.column][2] + 2 || -scrollY + copterY + playerHeight >= levelMap[this.column][2] - 2)) {
                            if (levelType == 1) {
                                // In level type 1 the world scrolls until 10 short of scrollLimit,
                                // then the sprite walks. In other types the sprite first walks to
                                // x 23 (clamped), then the world scrolls.
                                if (-scrollX2 < this.scrollLimit - 10) {
                                    // Scrolling subtracts from scrollX2, so -scrollX2 grows. World
                                    // x stays -scrollX2 + playerX. For example, scrollX2 -40 with
                                    // playerX 23 gives 63.
                                    scrollX2 = (short)(scrollX2 - 8);
                                } else {
                                    playerX = (byte)(playerX + 8);
                                }
                            } else if (-scrollX2 + playerX < 23) {
                                playerX = (byte)(playerX + 8);
                                if (playerX >= 23) {
                                    playerX = (byte)23;
                                }
                            } else if (-scrollX2 < this.scrollLimit) {
                                scrollX2 = (short)(scrollX2 - 8);
                            } else {
                                playerX = (byte)(playerX + 8);
                            }
                        } else if (levelMap[this.column][2] <= levelMap[this.column + 1][2] || levelMap[this.column][3] == 0 || levelMap[this.column][3] == 1 || levelMap[this.column][3] == 2 || levelMap[this.column][3] == 4) {
                            scrollX2 = (short)(scrollX2 - 12);
                            if (this.isPathBlocked() == 1) {
                                action = 3;
                                scrollDirection = (byte)2;
                                actionStep = (byte)10;
                            } else {
                                action = 4;
                                frame = 1;
                            }
                        }
                    }
                } else {
                    // At column 0, reading column - 1 throws, and this catch ends the left move
                    // for the tick with nothing moved.
                    try {
                        if (!(this.isPathBlocked() == 1)) {
                            if (-scrollX2 + playerX + 8 > levelMap[this.column][0] && (-scrollY + copterY + playerHeight <= levelMap[this.column][2] + 2 || -scrollY + copterY + playerHeight >= levelMap[this.column][2] - 2)) {
                                if (levelType == 1) {
                                    if (playerX == 23) {
                                        scrollX2 = (short)(scrollX2 + 8);
                                    } else if (playerX >= 23) {
                                        playerX = (byte)(playerX - 8);
                                    }
                                } else if (-scrollX2 >= this.scrollLimit && playerX > 61) {
                                    playerX = (byte)(playerX - 8);
                                    if (playerX <= 61) {
                                        playerX = (byte)61;
                                    }
                                } else if (-scrollX2 + playerX > 61) {
                                    scrollX2 = (short)(scrollX2 + 8);
                                } else {
                                    playerX = (byte)(playerX - 8);
                                    if (playerX <= 0) {
                                        playerX = (byte)0;
                                    }
                                }
                            } else if (levelMap[this.column][2] < levelMap[this.column - 1][2] || levelMap[this.column][3] == 0 || levelMap[this.column][3] == 1 || levelMap[this.column][3] == 2 || levelMap[this.column][3] == 4) {
                                scrollX2 = (short)(scrollX2 + 12);
                                if (this.isPathBlocked() == 1) {
                                    action = 3;
                                    scrollDirection = (byte)2;
                                    actionStep = (byte)10;
                                } else {
                                    action = 4;
                                    frame = 1;
                                }
                            }
                        }
                    }
                    catch (Exception exception) {}
                }
            } else if (action == 3 && key != 99 && key != 12 && key != 11 && key != 98 && key != 100 && key != 101 && key != 2) {
                bounceFlag = 0;
                collectedTypeB = 0;
                this.updatePhysics();
            } else if (action == 3 && (key == 99 || key == 11 || key == 31)) {
                bounceFlag = 0;
                collectedTypeB = 0;
                if (scrollDirection == 2) {
                    action = 21;
                } else {
                    this.updatePhysics();
                }
            } else if (action == 3 && (key == 98 || key == 12 || key == 32)) {
                bounceFlag = 0;
                collectedTypeB = 0;
                if (scrollDirection == 2) {
                    this.updatePhysics();
                } else {
                    action = 21;
                }
            } else if (action == 3 && key == 100) {
                // In action 3, key 100 only sets frame 1 when scrollDirection is 2, and key 101
                // does the same in the other direction.
                bounceFlag = 0;
                collectedTypeB = 0;
                if (scrollDirection == 2) {
                    frame = 1;
                } else {
                    this.updatePhysics();
                }
            } else if (action == 3 && key == 101) {
                bounceFlag = 0;
                collectedTypeB = 0;
                if (scrollDirection == 2) {
                    this.updatePhysics();
                } else {
                    frame = 1;
                }
            } else if (action == 4) {
                bounceFlag = 0;
                collectedTypeB = 0;
                if (scrollDirection == 2) {
                    // A result of -1 means no platform under the probe. The player falls 10 per
                    // tick until the feet pass groundY, then lands as action 1 on frame 0.
                    if (this.findPlatformY(-scrollX2 + playerX + 14) == -1) {
                        if (this.findPlatformY(-scrollX2 + playerX + 14) != -1 || -scrollY + copterY + playerHeight <= this.groundY) {
                            copterY = (byte)(copterY + 10);
                        } else {
                            action = 1;
                            frame = 0;
                        }
                    } else if (-scrollY + copterY + playerHeight >= this.findPlatformY(-scrollX2 + playerX + 14) + 5 || -scrollY + copterY + playerHeight <= this.findPlatformY(-scrollX2 + playerX + 14) - 5) {
                        copterY = (byte)(copterY + 10);
                    } else {
                        // Within 5 of the platform, the player steps down while still above it.
                        // Tile kinds 2 and 1 raise bounceFlag and collectedTypeB, and hitFlag2
                        // marks the contact.
                        if (-scrollY + copterY + playerHeight < this.findPlatformY(-scrollX2 + playerX + 14)) {
                            copterY = (byte)(copterY + 10);
                        }
                        if (levelMap[this.column][3] == 2) {
                            bounceFlag = 1;
                        }
                        if (levelMap[this.column][3] == 1) {
                            collectedTypeB = 1;
                        }
                        hitFlag2 = (byte)1;
                    }
                } else if (this.findPlatformY(-scrollX2 + playerX + 8) == -1) {
                    if (this.findPlatformY(-scrollX2 + playerX + 8) != -1 || -scrollY + copterY + playerHeight <= this.groundY) {
                        copterY = (byte)(copterY + 10);
                    } else {
                        action = 1;
                        frame = 0;
                    }
                } else if (-scrollY + copterY + playerHeight >= this.findPlatformY(-scrollX2 + playerX + 8) + 5 || -scrollY + copterY + playerHeight <= this.findPlatformY(-scrollX2 + playerX + 8) - 5) {
                    copterY = (byte)(copterY + 10);
                } else {
                    if (-scrollY + copterY + playerHeight < this.findPlatformY(-scrollX2 + playerX + 8)) {
                        copterY = (byte)(copterY + 10);
                    }
                    if (levelMap[this.column][3] == 2) {
                        bounceFlag = 1;
                    }
                    if (levelMap[this.column][3] == 1) {
                        collectedTypeB = 1;
                    }
                    hitFlag2 = (byte)1;
                }
                // Reaching 24 snaps copterY to 28. For example, 18 + 10 stays 28, and 24 becomes
                // 28, so later +10 steps cannot wrap the byte.
                if (copterY >= 24) {
                    copterY = (byte)28;
                }
            } else if (action == 5) {
                bounceFlag = 0;
                collectedTypeB = 0;
            }
        }
        catch (Exception exception) {}
    }
}
