import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that owns the game loop thread and draws every screen. gameState picks the
 * screen, and most state is kept in static fields shared across screens.
 */
public class GameCanvas extends FullCanvas implements Runnable {
    public static byte gameSpeed = 1;
    public static int frameCounter;
    public static byte paused;
    public static short screenWidth;
    public static short screenHeight;
    public static int keyFire;
    public static int keyLeft;
    public static int keyRight;
    public static int keyUp;
    public static int keyDown;
    public static Image offscreen;
    public int cursor = 0;
    public static Image sceneImage;
    public static Image floorImage;
    public static Image panelImage;
    public static Image iconImage;
    public static Image frameImage;
    public static Image propImage;
    public static Image decorImage;
    public static Image effectImage;
    /**
     * Index 6 is "Continue". hideNotify puts menuIndex there so the pause menu opens on resume.
     */
    public String[] menuItems = {"New game", "Help", "High scores", "Options", "About", "Exit", "Continue"};
    public static String[] textLines;
    public static String hintText;
    public static Image fontImage;
    public static Image altFontImage;
    public static Font smallFont;
    /**
     * Start at 49, the logo and progress bar. From there paint moves on to 48 and then to 0.
     */
    public static byte gameState = 49;
    public static byte canResume;
    public static byte menuIndex;
    public static byte stepCounter;
    public static byte settingFlag;
    public static Image overlayImage;
    public static long score;
    public static long lastScore;
    public static byte difficulty = 3;
    public static byte popupFrame;
    public static byte health = 100;
    public short offsetX;
    public short offsetY;
    public static short scrollX = 0;
    public static short scrollY = 0;
    public static short baseY = 0;
    public static byte stage = 1;
    public static byte windPhase = 0;
    public static byte lives = 3;
    public static byte bonusFlag = 0;
    public static long lastTickTime;
    public static long startTime;
    public static int shakeFrame = 0;
    public static int fallen = 0;
    public static byte vibraOn = 1;
    public static byte weatherMode = 0;
    public static int timeLeft;
    public static int waterHeight;
    public byte tornadoComing = 0;
    public byte itemCount;
    public static short groundLevel = 80;
    public static short prevScrollX = 0;
    public static short stepDelay = 20;
    public static byte soundIndex = 0;
    public static byte level = 1;
    public static byte levelCount = 2;
    public static byte bannerType;
    public static Image twisterImage;
    public int tornadoY = 20;
    public Random random;
    public NewProject midlet;
    public LevelSprites sprites;
    public LevelData levelData;
    public HintTask hintTask;
    public static byte musicOn = 1;
    public Thread gameThread;
    public byte seconds = -1;
    public byte waveIndex = 0;
    public int windStartX;
    public byte frameIndex;
    public int hintScroll = -60;
    public String statusLabel = "Wind:";
    public String scoreLabel = "Score:";
    public byte labelOffset = -20;
    public int distance;
    public int coins;
    public int bonus;
    public int menuScroll = 0;
    public int optionIndex = 0;
    public int textScrollY;
    public Image backgroundImage;
    public int animTick = 0;
    public byte playerAlive = 1;
    public Image arrowImage;
    public Image markerImage;
    public byte pauseStep = 0;
    public byte cursorBlink = 0;
    public short textOffset = 0;
    public short lineCount = 0;
    public byte keyState = 0;
    public short scrollSpeed = 0;
    public int lastKey;
    /**
     * Parallel with highScores: entry i of both arrays is one row, in descending score order.
     */
    public String[] highScoreNames = {"Sue", "Ian", "Kim", "Jim", "Ann"};
    public long[] highScores = {2500L, 2000L, 1500L, 1000L, 500L};
    public int nameCursor = 0;
    public static short[][] levelMap;
    public byte shelterIndex;
    public short shelterX = 0;
    public short platformY = 0;
    public int entryScore;
    public byte entryIndex;
    public static int playerWidth = 18;
    public static int playerHeight = 25;
    public static Image cloudImage;
    public static Image rainImage;
    public static Image splashImage;
    public static Image hailImage;
    public static Image lightningImage;
    public static Image puddleImage;
    public static Image treeImage;
    public static Image waveImage;
    public static Image statueImage;
    public static Image shelterImage;
    public static int playerState;
    public int shelterHint;
    public static byte moveMode;
    public static byte facing;
    public static byte playerX;
    public static byte playerY;
    public static byte startX = 23;
    public static byte startY = 23;
    public static byte jumpStep = 0;
    public static byte crouchStep = 0;
    public static byte animFrame = 0;
    public static int touchX;
    public static int touchY;
    public byte direction = 1;
    public int idleTicks = 0;

    /**
     * The loop thread starts before the fonts, images and settings load. Any exception skips the
     * rest of the loading without a report.
     */
    public GameCanvas(NewProject midlet) {
        try {
            this.midlet = midlet;
            screenWidth = (short) getWidth();
            screenHeight = (short) getHeight();
            // Arguments are the MIDP game-action constants FIRE=8, LEFT=2, RIGHT=5, UP=1 and
            // DOWN=6. They are mapped to this device's key codes once.
            keyFire = getKeyCode(8);
            keyLeft = getKeyCode(2);
            keyRight = getKeyCode(5);
            keyUp = getKeyCode(1);
            keyDown = getKeyCode(6);
            random = new Random();
            gameThread = new Thread(this);
            gameThread.start();
            // bitmap fonts for text
            fontImage = Image.createImage("/fw");
            altFontImage = Image.createImage("/fr");
            smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            loadImages();
            loadSettings();
            loadScores();
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when the canvas is hidden. Only an active game (state 1) is turned into the pause
     * menu.
     */
    public void hideNotify() {
        // Clear the held key so it doesn't act again when the canvas comes back.
        lastKey = 0;
        if (gameState == 1) {
            gameState = 50; // pause menu
            canResume = 1;
            paused = 1;
            menuIndex = 6;
            sprites.stopSounds();
        }
        repaint();
        serviceRepaints();
    }

    /**
     * Advances the game clock by at most one step per call. lastTickTime is reset to now, so
     * leftover milliseconds are dropped.
     */
    public void tickSecond() {
        if (paused == 0 && (System.currentTimeMillis() - lastTickTime) / 1000L >= 1L) {
            seconds++;
            // On level 3, timeLeft falls by 2 each second. From the 58 set in resetLevel it
            // reaches exactly 0 after 29 seconds.
            if (level == 3 && timeLeft > 0) {
                timeLeft -= 2;
            }
            lastTickTime = System.currentTimeMillis();
        }
    }

    public void paint(Graphics g) {
        try {
            Graphics g2 = g;
            // draw into the off-screen buffer when one exists
            if (offscreen != null) {
                g = offscreen.getGraphics();
            }
            switch (gameState) {
                case 0:
                    drawTitle(g);
                    break;
                case 1:
                    // screen shake
                    if (level == 1 && windPhase >= 2) {
                        if (shakeFrame == 0) {
                            g.translate(0, -1);
                        } else {
                            g.translate(0, 1);
                        }
                    }
                    // Saved before drawScene and updateGame so this frame's scroll change can be
                    // measured against it.
                    prevScrollX = scrollX;
                    drawScene(g);
                    if (scrollX < -10 && (playerState == 1 || playerState == 2 || playerState == 3 || playerState == 4)) {
                        drawStatus(g);
                    }
                    sprites.drawSprites(g);
                    drawPlayer(g);
                    // Game logic advances inside paint, after the scene and player are drawn and
                    // before the sprite overlay. Moving it changes which frame a state change
                    // first shows in.
                    updateGame();
                    sprites.draw(g);
                    g.setColor(0xff, 0xff, 0xff);
                    if (level == 1)
                        paintHud(g);
                    else if (level == 3)
                        paintFlood(g);
                    else
                        paintPlay(g);
                    if (bannerType >= 0)
                        drawBanner(g, bannerType);
                    if (shelterHint == 1) {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.setFont(smallFont);
                        g.setColor(0xff, 0xff, 0x00);
                        if (playerState != 991)
                            g.drawString("Shelter", playerX + 10, playerY - 12, Graphics.TOP | Graphics.HCENTER);
                    }
                    // The tornado sound is loaded only while menuSound is null, so it starts once
                    // instead of on every frame.
                    if (musicOn == 1 && tornadoComing == 1) {
                        if (LevelSprites.menuSound == null) {
                            LevelSprites.menuSound = LevelSprites.loadSound(midlet, "/a.ott", LevelSprites.loadCount);
                            LevelSprites.menuSound.play(0);
                        }
                    }
                    break;
                case 2:
                    drawHud2(g);
                    break;
                case 4:
                    g.setColor(0x00, 0x00, 0x00);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    break;
                case 6:
                    drawResults(g);
                    break;
                case 8:
                    drawWeather(g, (byte) 0);
                    drawWeather(g, (byte) 1);
                    break;
                case 9:
                    drawNews(g);
                    break;
                case 11:
                    drawLoading(g);
                    break;
                case 12:
                    paintTwister(g);
                    break;
                case 14:
                    drawGameOver(g);
                    break;
                case 15:
                    handleKey(lastKey);
                    // translate is relative. Subtracting the current translateY makes the net
                    // offset exactly -textScrollY, however often this runs.
                    g.translate(0, 0 - textScrollY - g.getTranslateY());
                    // stepCounter 0 means the text for this screen is not loaded yet. It must be 0
                    // on entry so loadText runs once.
                    if (stepCounter == 0) {
                        loadText((byte) 2);
                        stepCounter = 1;
                    }
                    drawTextScreen(g);
                    break;
                case 16:
                    drawScene2(g);
                    break;
                case 48:
                    g.setColor(0);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    try {
                        if (twisterImage == null) {
                            twisterImage = Image.createImage("/fl");
                        }
                    } catch (Exception e) {
                    }
                    g.drawImage(twisterImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // The check runs before the increment, so the splash stays up for 11 frames
                    // (stepCounter 0 to 10).
                    if (stepCounter >= 10) {
                        stepCounter = 0;
                        twisterImage = null;
                        gameState = 0;
                    }
                    stepCounter++;
                    break;
                case 49: // logo with progress bar
                    try {
                        if (twisterImage == null) {
                            twisterImage = Image.createImage("/iglogo");
                        }
                    } catch (Exception e) {
                    }
                    g.setColor(0);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(twisterImage, screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(255, 255, 255);
                    // The bar is inset 12 px on each side at y=50. It fills 4 px per frame.
                    g.fillRect(12, 50, screenWidth - 24, 6);
                    g.setColor(255, 0, 0);
                    g.fillRect(12, 50, 4 * stepCounter, 6);
                    g.setColor(0xffff00);
                    g.drawRect(12, 50, screenWidth - 24, 6);
                    stepCounter++;
                    // The screen ends once the fill reaches the full bar width. For example, width
                    // 128 gives (104/4)+1 = 27, and the last frame drawn had 26*4 = 104 px filled.
                    if (stepCounter == ((screenWidth - 24) / 4) + 1) {
                        twisterImage = null;
                        stepCounter = 0;
                        gameState = 48;
                    }
                    break;
                case 50:
                    paintMenu(g);
                    break;
                case 51:
                    handleKey(lastKey);
                    g.translate(0, 0 - textScrollY - g.getTranslateY());
                    if (stepCounter == 0) {
                        loadText((byte) 0);
                        stepCounter = 1;
                    }
                    drawTextScreen(g);
                    break;
                case 52:
                    drawHighScores(g);
                    break;
                case 53:
                    drawOptionsMenu(g);
                    break;
                case 54:
                    handleKey(lastKey);
                    g.translate(0, 0 - textScrollY - g.getTranslateY());
                    if (stepCounter == 0) {
                        loadText((byte) 1);
                        stepCounter = 1;
                    }
                    drawTextScreen(g);
                    break;
                case 55:
                    handleKey(lastKey);
                    g.translate(0, 0 - textScrollY - g.getTranslateY());
                    if (stepCounter == 0) {
                        loadText((byte) 3);
                        stepCounter = 1;
                    }
                    drawTextScreen(g);
                    break;
                case 56:
                    paintResetConfirm(g);
                    break;
                case 57:
                    paintDisasterList(g);
                    break;
                default:
                    break;
            }
            // Copy the buffer to the screen only when drawing went to it.
            if (g != g2) {
                g2.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops image references so they can be collected. Which ones depends on the current level, so
     * this must run before level changes.
     */
    public void releaseLevelImages() {
        textLines = null;
        frameImage = null;
        panelImage = null;
        arrowImage = null;
        markerImage = null;
        overlayImage = null;
        twisterImage = null;
        sceneImage = null;
        decorImage = null;
        propImage = null;
        floorImage = null;
        backgroundImage = null;
        if (sprites != null) {
            sprites.cartImage = null;
            sprites.frameImages[0] = null;
            LevelSprites.objects = null;
            sprites.stopSounds();
        }
        levelMap = null;
        if (level == 1) {
            if (sprites != null) {
                sprites.doorImage = null;
                sprites.boxImage = null;
                sprites.flameImage = null;
                sprites.coinImage = null;
                sprites.brImage = null;
                sprites.ctImage = null;
                sprites.ladderImage = null;
                sprites.tunnelImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
                sprites.axeImage = null;
            }
            twisterImage = null;
            effectImage = null;
            statueImage = null;
            shelterImage = null;
            treeImage = null;
        } else if (level == 2) {
            hailImage = null;
            if (sprites != null) {
                sprites.binImage = null;
                sprites.doorImage = null;
                sprites.boxImage = null;
                sprites.flameImage = null;
                sprites.coinImage = null;
                sprites.brImage = null;
                sprites.tunnelImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
                sprites.axeImage = null;
                sprites.ladderImage = null;
            }
            twisterImage = null;
            effectImage = null;
            statueImage = null;
            shelterImage = null;
            hailImage = null;
            treeImage = null;
        } else if (level == 3) {
            if (sprites != null) {
                sprites.binImage = null;
                sprites.doorImage = null;
                sprites.ladderImage = null;
                sprites.tunnelImage = null;
                sprites.flameImage = null;
                sprites.stoneImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
                sprites.axeImage = null;
                sprites.cartImage = null;
            }
            sceneImage = null;
            floorImage = null;
            propImage = null;
            frameImage = null;
            decorImage = null;
            twisterImage = null;
            treeImage = null;
            hailImage = null;
            waveImage = null;
        } else if (level >= 4) {
            if (sprites != null) {
                sprites.binImage = null;
                sprites.doorImage = null;
                sprites.boxImage = null;
                sprites.flameImage = null;
                sprites.coinImage = null;
                sprites.brImage = null;
                sprites.ladderImage = null;
                sprites.tunnelImage = null;
                sprites.stoneImage = null;
                sprites.angelImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
            }
            waveImage = null;
            hailImage = null;
            statueImage = null;
            shelterImage = null;
            sceneImage = null;
            decorImage = null;
            twisterImage = null;
            effectImage = null;
        }
        hintText = null;
        System.gc();
    }

    /**
     * Prepares a fresh attempt at the current level and hands over to the loading screen (state
     * 11).
     */
    public void resetLevel() {
        playerAlive = 1;
        releaseLevelImages();
        scrollX = 0;
        scrollY = 0;
        distance = 0;
        coins = 0;
        itemCount = 0;
        // Matching lastScore to score keeps the score popup from showing a gain at the start.
        lastScore = score;
        bonus = 0;
        groundLevel = 65;
        stepDelay = 1;
        frameCounter = 0;
        health = 100;
        tornadoComing = 0;
        windPhase = 0;
        weatherMode = 0;
        frameIndex = 0;
        // -1 keeps the clock stopped, because paintHud only calls tickSecond while seconds >= 0.
        seconds = -1;
        hintScroll = -60;
        tornadoY = 20;
        paused = 0;
        playerAlive = 1;
        fallen = 0;
        shelterHint = 0;
        if (level == 1) {
            statusLabel = "Wind:";
        } else if (level == 2) {
            statusLabel = "Hail: Med";
        } else if (level == 3) {
            timeLeft = 58;
            waterHeight = 42;
        } else if (level == 6) {
            statusLabel = "Seek Immediate Shelter.";
        }
        playerState = 1;
        playerX = 23;
        moveMode = 2;
        shelterIndex = 0;
        gameState = 11; // loading
    }

    public void paintHud(Graphics g) {
        // A negative seconds value freezes the clock.
        if (seconds >= 0) {
            tickSecond();
        }
        if (seconds >= 4) {
            weatherMode = 1;
        }
        if (windPhase == 1) {
            if (playerState != 991) {
                hintText = "High winds.Find shelter";
                bannerType = 2;
            }
        } else if (tornadoComing == 1) {
            hintText = "Tornado approaching!";
            bannerType = 2;
        } else if (-scrollX <= 0) {
            if (hintText == null) {
                hintScroll = 0;
                hintText = "Take shelter at high wind speeds.";
            }
            bannerType = 1;
        } else if (-scrollX > 0 && -scrollX < 50) {
            hintText = "Press LEFT and RIGHT keys to move.";
            bannerType = 1;
        } else if (-scrollX > 50 && -scrollX < 100) {
            hintText = "Find shelter under trees and statues.";
            bannerType = 1;
        }
        // alternate calm and gust phases every few seconds
        if (tornadoComing == 0) {
            if (seconds >= 6) {
                if (windPhase == 0) {
                    windPhase = 1;
                    seconds = 1;
                    stepCounter = 0;
                    // Scroll position when the gust began.
                    windStartX = scrollX;
                } else if (windPhase == 1) {
                    windPhase = 0;
                    weatherMode = 0;
                    seconds = 0;
                    stepCounter = 0;
                    tornadoY = -128;
                    seconds = 0;
                }
            }
        } else if (seconds > 20) {
            windPhase = 3;
            tornadoY = 0;
            seconds = -2;
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        // gusts push the player back unless sheltered
        if (windPhase == 1 && shelterHint != 99) {
            if (moveMode == 2) {
                if (isSheltered() != 1) {
                    if (isStandingOn() != 1) {
                        if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 99 && playerState != 98 && playerState != 100 && playerState != 101
                                && playerState != 994 && playerState != 83) {
                            scrollX += 8;
                        }
                    } else if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 99 && playerState != 98 && playerState != 100
                            && playerState != 101 && playerState != 994 && playerState != 83) {
                        scrollX += 8;
                    }
                }
            } else if (isSheltered() != 1) {
                if (isStandingOn() != 1) {
                    if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 100 && playerState != 101 && playerState != 994 && playerState != 83) {
                        scrollX += 8;
                    }
                    // Outside moveMode 2 an unsheltered player whose feet (-scrollY + playerY +
                    // playerHeight) aren't on platformY starts falling (state 4).
                    if (-scrollY + playerY + playerHeight != platformY) {
                        playerState = 4;
                        fallen = 1;
                    }
                } else if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 100 && playerState != 101 && playerState != 994 && playerState != 83) {
                    scrollX += 8;
                }
            }
        }
        // The tornado descends 4 px per frame. From -128 it reaches 0 after 32 frames and moves to
        // phase 3.
        if (windPhase == 2 && tornadoComing == 1) {
            if (shakeFrame == 0) {
                shakeFrame = 1;
            } else {
                shakeFrame = 0;
            }
            if (tornadoY <= -4) {
                tornadoY += 4;
            }
            // The tornado is drawn as three stacked slices, each shifted further left. The clip
            // shows one 23 px frame of the strip, and shakeFrame picks frame 0 or 1.
            g.setClip(-2, tornadoY, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 2, tornadoY, Graphics.TOP | Graphics.LEFT);
            g.setClip(-7, tornadoY + 22, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 7, tornadoY + 22, Graphics.TOP | Graphics.LEFT);
            g.setClip(-13, tornadoY + 44, 23, 15);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 13, tornadoY + 44, Graphics.TOP | Graphics.LEFT);
            if (tornadoY == 0) {
                windPhase = 3;
                seconds = 10;
            }
            if (moveMode == 2) {
                if (isStandingOn() != 1) {
                    if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 99 && playerState != 98 && playerState != 100 && playerState != 101
                            && playerState != 994 && playerState != 83 && playerX > 23) {
                        playerX -= 8;
                    }
                    if (-scrollY + playerY + playerHeight != platformY) {
                        playerState = 4;
                        fallen = 1;
                    }
                } else if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 99 && playerState != 98 && playerState != 100 && playerState != 101
                        && playerState != 994 && playerState != 83 && playerX > 23) {
                    playerX -= 8;
                }
            } else if (isStandingOn() != 1) {
                if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 99 && playerState != 98 && playerState != 100 && playerState != 101
                        && playerState != 994 && playerState != 83 && playerX > 23) {
                    playerX -= 8;
                }
                if (-scrollY + playerY + playerHeight != platformY) {
                    playerState = 4;
                    fallen = 1;
                }
            } else if (playerState != 991 && playerState != 992 && playerState != 95 && playerState != 99 && playerState != 98 && playerState != 100 && playerState != 101
                    && playerState != 994 && playerX > 23) {
                playerX -= 8;
            }
        }
        if (windPhase == 3 && tornadoComing == 1) {
            if (shakeFrame == 0) {
                shakeFrame = 1;
            } else {
                shakeFrame = 0;
            }
            g.setClip(-2, tornadoY, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 2, tornadoY, Graphics.TOP | Graphics.LEFT);
            g.setClip(-7, tornadoY + 22, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 7, tornadoY + 22, Graphics.TOP | Graphics.LEFT);
            g.setClip(-13, tornadoY + 44, 23, 15);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 13, tornadoY + 44, Graphics.TOP | Graphics.LEFT);
            // In phase 3 the player is forced into state 82 every frame. The round ends (state 2,
            // playerAlive 0) once the player's right edge is 2 px past the left border.
            playerState = 82;
            // player swept off screen
            if (playerX + playerWidth <= -2) {
                gameState = 2;
                playerAlive = 0;
            }
        }
        if (weatherMode == 1) {
            drawWeather(g, (byte) 1);
        } else if (weatherMode == 2) {
            drawWeather(g, (byte) 0);
            drawWeather(g, (byte) 1);
        }
        // floating score gain above the player
        if (lastScore != score) {
            g.setFont(smallFont);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0xff, 0xff, 0x00);
            g.drawString(Long.toString(score - lastScore), playerX + 10, playerY - 10 - 10 * popupFrame, Graphics.TOP | Graphics.LEFT);
            popupFrame++;
            if (popupFrame == 5) {
                popupFrame = 0;
                lastScore = score;
            }
        }
        drawHud(g);
    }
}
