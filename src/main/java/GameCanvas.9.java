import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;

public class GameCanvas extends FullCanvas implements Runnable {
    public byte alarmActive = 0;
    public short scrollLimit = 0;
    public byte column;
    public LevelSprites world;
    public static short screenHeight, scrollX2 = 0, scrollY = 0;
    public static byte actionState = 0;
    public static byte hitFlag2 = 0, airTime = 0, levelType = 1;
    public static int frame = 0, tickCounter, action;
    public static short[][] levelMap;
    public static byte scrollDirection, playerX, copterY;
    public static int playerHeight = 25;
    public static String[] labels;
    public static Font font;

    public static byte actionStep = 0;
    public static int bounceFlag, collectedTypeB;
    public int jumpDelta = 0;

    // Advances the current jump by one step: the first two steps rise, later steps
    // fall by jumpDelta until the player lands on a platform.
    public void updatePhysics() {
        // While the alarm is active in level type 1 and actionState is 2, no movement or step
        // advance happens this tick.
        if (levelType == 1 && alarmActive == 1 && (actionState == 2 || actionState == 2)) {
            return;
        }

        // A blocked path sets action 4 and skips this tick's step. actionStep does not advance.
        if (isPathBlocked() == 1) {
            action = 4;
        } else if (scrollDirection == 2) {
            // Steps 0 and 1 each raise the player by 5. From step 2 on, the landing test runs
            // before any further movement.
            if (actionStep < 2) {
                if (actionStep == 0) {
                    frame = 0;
                    if (levelType == 1) {
                        // Level type 1 scrolls the world until -scrollX2 reaches scrollLimit, then
                        // moves the player instead.
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX2 + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX2 -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 4;
                        } else {
                            playerX += 4;
                        }
                    }
                    copterY -= 5;
                } else if (actionStep == 1) {
                    if (levelType == 1) {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX2 + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX2 -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 8;
                        } else {
                            playerX += 8;
                        }
                    }
                    copterY -= 5;
                    frame = 0;
                    // Half the height between the feet and the platform ahead, descended in steps
                    // 2 and 3. Integer division truncates. Example: platform 60, scrollY 0, height
                    // 25, copterY 15 gives (60 - 25 - 15) / 2 = 10.
                    jumpDelta = (findPlatformY(-scrollX2 + playerX + 14) + (scrollY - playerHeight - copterY)) / 2;
                }
            } else if (-scrollY + copterY + playerHeight < findPlatformY(-scrollX2 + playerX + 14) + 5
                    && (-scrollY + copterY + playerHeight > findPlatformY(-scrollX2 + playerX + 14) - 5 
                    || findPlatformY(-scrollX2 + playerX + 14) == -1)) {

                // The type in column 3 of the current map entry decides which flag a landing
                // raises: 2 sets bounceFlag, 1 sets collectedTypeB.
                if (levelMap[column][3] == 2) bounceFlag = 1;
                if (levelMap[column][3] == 1) collectedTypeB = 1;
                hitFlag2 = 1;
                frame = 2;
                airTime = 0;
                // Resetting to 0 here is followed by the actionStep++ at the end of the branch, so
                // the next tick resumes at step 1 rather than step 0.
                actionStep = 0;
            } else if (actionStep == 2) {
                // A negative jumpDelta means the platform ahead sits higher than the jump can
                // reach, so the jump ends with action 4.
                if (jumpDelta >= 0) {
                    frame = 1;
                    if (levelType == 1) {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX2 + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX2 -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 10;
                        } else {
                            playerX += 10;
                        }
                    }
                    copterY += jumpDelta;
                } else {
                    action = 4;
                }
            } else if (actionStep >= 3) {
                if (jumpDelta >= 0) {
                    frame = 2;
                    if (levelType == 1) {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX2 + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX2 -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 -= 10;
                        } else {
                            playerX += 10;
                        }
                    }
                    copterY += jumpDelta;
                } else {
                    action = 4;
                }
            }
            actionStep++;
        } else {
            if (actionStep < 2) {
                if (actionStep == 0) {
                    frame = 0;
                    if (levelType == 1) {
                        // Level type 1 keeps the player at x 23 while walking back, with the view
                        // scrolling instead. Overshoot past 23 goes into the scroll.
                        if (playerX == 23) {
                            scrollX2 += 10;
                        } else if (playerX > 23) {
                            playerX -= 10;
                            if (playerX <= 23) {
                                scrollX2 += 23 - playerX;
                                playerX = 23;
                            }
                        }
                    } else if (-scrollX2 + playerX < 61) {
                        playerX -= 10;
                        if (playerX <= 0) {
                            playerX = 0;
                            scrollDirection = 2;
                            action = 4;
                        }
                    } else {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 += 8;
                        } else {
                            // Once the scroll limit is reached the player moves, but is not
                            // allowed below x 61. The remainder scrolls instead.
                            playerX -= 8;
                            if (playerX < 61) {
                                scrollX2 += 61 - playerX;
                                playerX = 61;
                            }
                        }
                    }
                    copterY -= 5;
                } else if (actionStep == 1) {
                    if (levelType == 1) {
                        if (playerX == 23) {
                            scrollX2 += 10;
                        } else if (playerX > 23) {
                            playerX -= 10;
                            if (playerX <= 23) {
                                scrollX2 += 23 - playerX;
                                playerX = 23;
                            }
                        }
                    } else if (-scrollX2 + playerX < 61) {
                        playerX -= 10;
                        if (playerX <= 0) {
                            playerX = 0;
                            scrollDirection = 2;
                            action = 4;
                        }
                    } else {
                        if (-scrollX2 < scrollLimit) {
                            scrollX2 += 10;
                        } else {
                            playerX -= 10;
                            if (playerX < 61) {
                                scrollX2 += 61 - playerX;
                                playerX = 61;
                            }
                        }
                    }
                    copterY -= 5;
                    frame = 0;
                    // This probe looks 14 pixels behind the player, while the landing test below
                    // probes 8 pixels ahead.
                    jumpDelta = (findPlatformY(-scrollX2 + playerX - 14) + (scrollY - playerHeight - copterY)) / 2;
                }
            } else if (-scrollY + copterY + playerHeight < findPlatformY(-scrollX2 + playerX + 8) + 5
                    && (-scrollY + copterY + playerHeight > findPlatformY(-scrollX2 + playerX + 8) - 5 
                    || findPlatformY(-scrollX2 + playerX + 8) == -1)) {

                if (-scrollY + copterY + playerHeight < findPlatformY(-scrollX2 + playerX + 8)) {
                    // Feet that land just above the platform top are pulled down onto it before
                    // the landing flags are set.
                    copterY += findPlatformY(-scrollX2 + playerX + 8) - (-scrollY + copterY + playerHeight);
                }

                if (levelMap[column][3] == 2) bounceFlag = 1;
                if (levelMap[column][3] == 1) collectedTypeB = 1;
                hitFlag2 = 1;
                frame = 2;
                airTime = 0;
                actionStep = 0;
            } else {
                if (actionStep == 2) {
                    if (jumpDelta >= 0) {
                        frame = 1;
                        if (levelType == 1) {
                            if (playerX == 23) {
                                scrollX2 += 10;
                            } else if (playerX > 23) {
                                playerX -= 10;
                                if (playerX <= 23) {
                                    scrollX2 += 23 - playerX;
                                    playerX = 23;
                                }
                            }
                        } else if (-scrollX2 + playerX < 61) {
                            playerX -= 10;
                            if (playerX <= 0) {
                                playerX = 0;
                                scrollDirection = 2;
                                action = 4;
                            }
                        } else {
                            if (-scrollX2 < scrollLimit) {
                                scrollX2 += 10;
                            } else {
                                playerX -= 10;
                                if (playerX < 61) {
                                    scrollX2 += 61 - playerX;
                                    playerX = 61;
                                }
                            }
                        }
                        copterY += jumpDelta;
                    } else {
                        // Shifts the view one pixel forward before reversing direction.
                        scrollX2--;
                        scrollDirection = 2;
                        action = 4;
                    }
                } else if (actionStep >= 3) {
                    if (jumpDelta >= 0) {
                        frame = 2;
                        if (levelType == 1) {
                            if (playerX == 23) {
                                scrollX2 += 10;
                            } else if (playerX > 23) {
                                playerX -= 10;
                                if (playerX <= 23) {
                                    scrollX2 += 23 - playerX;
                                    playerX = 23;
                                }
                            }
                        } else if (-scrollX2 + playerX < 61) {
                            playerX -= 10;
                            if (playerX <= 0) {
                                playerX = 0;
                                scrollDirection = 2;
                                action = 4;
                            }
                        } else {
                            if (-scrollX2 < scrollLimit) {
                                scrollX2 += 10;
                            } else {
                                playerX -= 10;
                                if (playerX < 61) {
                                    scrollX2 += 61 - playerX;
                                    playerX = 61;
                                }
                            }
                        }
                        copterY += jumpDelta;
                    } else {
                        scrollX2--;
                        scrollDirection = 2;
                        action = 4;
                    }
                }
                // Once the view reaches the world origin, the jump is forced to direction 2 with
                // action 3. actionStep 8 plus the increment below keeps later ticks in the falling
                // branch.
                if (-scrollX2 <= 0) {
                    action = 3;
                    scrollDirection = 2;
                    actionStep = 8;
                }
            }
            actionStep++;
        }
        // Any copterY of 24 or more is set to 28, so 28 is the lowest position this method leaves.
        if (copterY >= 24) {
            copterY = 28;
        }
    }

    // Shifts the platforms around the player and the current sprite 6 pixels to the right
    // while the sprite stays inside the section's bounds.
    public void moveForward() {
        try {
            if (-scrollX2 < 500) {
                if (LevelSprites.objects[world.currentSprite][0] + world.cartImage.getWidth() <= 388) {
                    // Only these map entries from column-1 to column+3 are shifted, each by the
                    // same 6 as the scroll, so they stay put relative to the world.
                    levelMap[column][0] += 6;
                    levelMap[column][1] += 6;
                    levelMap[column - 1][1] += 6;
                    levelMap[column + 1][0] += 6;
                    levelMap[column + 1][1] += 6;
                    levelMap[column + 2][0] += 6;
                    levelMap[column + 2][1] += 6;
                    levelMap[column + 3][0] += 6;
                    scrollX2 -= 6;

                    LevelSprites.objects[world.currentSprite][0] += 6;
                } else {
                    action = 1;
                }
            } else {
                if (LevelSprites.objects[world.currentSprite][0] + world.cartImage.getWidth() <= 1982) {
                    levelMap[column][0] += 6;
                    levelMap[column][1] += 6;
                    levelMap[column - 1][1] += 6;
                    levelMap[column + 1][0] += 6;
                    levelMap[column + 1][1] += 6;
                    levelMap[column + 2][0] += 6;
                    levelMap[column + 2][1] += 6;
                    levelMap[column + 3][0] += 6;
                    scrollX2 -= 6;

                    LevelSprites.objects[world.currentSprite][0] += 6;
                } else {
                    action = 1;
                }
            }
        } catch (Exception ex) {
        }
    }

    // Shifts the platforms around the player and the current sprite 6 pixels to the left
    // while the sprite stays inside the section's bounds.
    public void moveBackward() {
        try {
            // The left bound for the sprite is 272 before scroll 500 and 1795 after it. Below
            // that, action 1 is set instead.
            if (-scrollX2 < 500) {
                if (LevelSprites.objects[world.currentSprite][0] >= 272) {
                    // Mirror of moveForward, using entries column-3 to column+1.
                    levelMap[column][0] -= 6;
                    levelMap[column][1] -= 6;
                    levelMap[column + 1][0] -= 6;
                    levelMap[column - 1][0] -= 6;
                    levelMap[column - 1][1] -= 6;
                    levelMap[column - 2][0] -= 6;
                    levelMap[column - 2][1] -= 6;
                    levelMap[column - 3][1] -= 6;
                    scrollX2 += 6;

                    LevelSprites.objects[world.currentSprite][0] -= 6;
                } else {
                    action = 1;
                }
            } else {

                if (LevelSprites.objects[world.currentSprite][0] >= 1795) {
                    levelMap[column][0] -= 6;
                    levelMap[column][1] -= 6;
                    levelMap[column + 1][0] -= 6;
                    levelMap[column - 1][0] -= 6;
                    levelMap[column - 1][1] -= 6;
                    levelMap[column - 2][0] -= 6;
                    levelMap[column - 2][1] -= 6;
                    levelMap[column - 3][1] -= 6;
                    scrollX2 += 6;

                    LevelSprites.objects[world.currentSprite][0] -= 6;
                } else {
                    action = 1;
                }
            }
        } catch (Exception ex) {
        }
    }
}
