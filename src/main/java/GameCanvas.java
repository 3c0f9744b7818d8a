/*
 * Runs the whole game on one full-screen canvas. A thread started in the constructor loops
 * forever: it calls updateLevel while gameState is 1, requests a repaint and sleeps 70 ms. paint
 * then switches on gameState to draw the splash screens, menus, text pages, loading bar, level
 * play, lives, result and rescue screens, and many of those branches also advance game state.
 * Nearly all state is in static fields shared by run, paint and the key callbacks, with levelType
 * choosing the level rules and action choosing the player's movement state. Movement is tested
 * against the platform rows in levelMap, and settings and high scores go to two record stores.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * FullCanvas has no command bar and delivers the two softkeys as key codes -6 and -7, which
 * keyPressed compares directly. The same object is the Runnable body of the game thread, so run,
 * paint and the key callbacks all work on the fields below. Most of them are static and carry over
 * from one level to the next unless resetLevel or a key handler sets them again.
 */
public class GameCanvas extends FullCanvas implements Runnable {
    /**
     * Saved as byte 1 of the settings record. The level list shows entries below this number
     * undimmed, and its cursor wraps between 1 and this value, so it bounds which level a new game
     * can start on.
     */
    public static byte bestLevel = 1; // highest level reached
    /**
     * run raises this once per wall-clock second while gameState is 1 and paused is 0. The lives
     * screen shows it as minutes and seconds, and drawResults turns 500 minus it into the time
     * bonus and then sets it to 0.
     */
    public static int elapsedSeconds; // seconds elapsed in the level
    /**
     * Set to 1 by hideNotify, by the pause softkey and by drawLivesScreen, and back to 0 by
     * Continue, by a respawn and by resetLevel. Both run's seconds counter and tickSecond skip
     * their step while it is non-zero.
     */
    public static byte paused; // non-zero stops the seconds counter
    /**
     * Read from the canvas once in the constructor. Centred text uses half of screenWidth and the
     * bottom strip is the last 7 rows of screenHeight, though some draws use fixed values such as
     * 128 or the HUD row 59.
     */
    public static short screenWidth;
    public static short screenHeight;
    /**
     * Device key codes for the MIDP FIRE and arrow game actions, filled once by the constructor.
     * The key handlers compare against the numeric FullCanvas codes and the KEY_NUM constants.
     */
    public static int keyFire;
    public static int keyLeft;
    public static int keyRight;
    public static int keyUp;
    public static int keyDown;
    /**
     * When non-null, paint draws the whole frame into this image and copies it to the screen with
     * one drawImage at the end.
     */
    public static Image offscreen;
    /**
     * Set to 1 by each accepted press and cleared by keyReleased and keyRepeated. While it is 1
     * keyPressed returns at once, so one press acts only once.
     */
    public int keyHeld = 0;
    public static Image waterImage;
    public static Image groundImage;
    public static Image headerImage;
    public static Image inventoryImage;
    public static Image fenceImage;
    public static Image cloudImage;
    public static Image leavesImage;
    public static Image overlayImage;
    /**
     * Index 6, Continue, is drawn only in the pause menu (menuMode 1), where it takes the top row
     * and every other item moves down one row. keyPressed uses menuIndex as an index into this
     * array.
     */
    public String[] menuItems = {"New game", "Help", "High scores", "Options", "About", "Exit", "Continue"};
    /**
     * Lines of the text page being shown, built by loadText. Null entries are skipped when drawn,
     * and the array length sets contentHeight for scrolling.
     */
    public static String[] labels;
    /**
     * Banner text for level hints. A null value lets the level code install its opening hint and
     * reset messageScroll. Several menu and result screens reuse it as scratch space for strings
     * they centre, so it must be set again before a banner is drawn.
     */
    public static String message;
    /**
     * Sheets of 4x6 character cells drawn by drawText: invert 0 uses fontImage and any other value
     * altFontImage. font is the small system font used by drawString.
     */
    public static Image fontImage;
    public static Image altFontImage;
    public static Font font;
    /**
     * Chooses what paint draws and how keyPressed reacts. It starts at 49, the logo bar, which
     * leads to 48 and then the title at 0. 50 is the menu, 57 the level list, 11 loading, 12 the
     * intro, 1 play, 2 the lives screen, 6 the level result, 14 game over and 15 name entry; 51 to
     * 56 are the help, high score, options, text page 1, exit prompt and reset prompt screens, and
     * 16 is the rescue scene.
     */
    public static byte gameState = 49;
    /**
     * 1 when the menu was opened from play, which adds Continue at the top and makes UP and DOWN
     * wrap over 0 to 6; 0 for the main menu, which wraps over 0 to 5.
     */
    public static byte menuMode;
    /**
     * Cursor for the menu, options and level list screens. In the level list it holds a level
     * number counted from 1, which becomes levelType on confirm. Starting play from the intro sets
     * it to -100.
     */
    public static byte menuIndex;
    /**
     * One-shot counter shared by several screens: the logo bar width, the splash frame count, the
     * flag that makes a text page call loadText once, the first-call step of drawResults and the
     * once-per-gust wind damage. Each screen expects it to be 0 on entry, which is why the code
     * that switches state clears it.
     */
    public static byte stepCounter;
    /**
     * playerX at the start of the shelter animation (action 991); action 992 restores it when the
     * player leaves.
     */
    public static byte savedPlayerX;
    public static Image lifeIcon;
    /**
     * Running score. lastShownScore trails it; while they differ the play screens draw the
     * difference above the player for five frames and then copy score across.
     */
    public static long score;
    public static long lastShownScore;
    /**
     * Lives left. drawLivesScreen removes one after its short countdown, and at 0 the lives screen
     * asks whether to continue.
     */
    public static byte lives = 3;
    /**
     * Step 0 to 4 of the rising score popup; reaching 5 ends the popup.
     */
    public static byte frameTick;
    /**
     * Health from 0 to 100. Being a byte, it is clamped at 0 after each loss, and updateLevel
     * turns 0 into the lives screen.
     */
    public static byte health = 100;
    /**
     * Time bonus left for drawResults to count into the score. The hail and snow code also counts
     * hits in minutes, so drawResults recomputes both from elapsedSeconds on its first call.
     */
    public short minutes;
    public short seconds;
    /**
     * World scroll. scrollX decreases as the player moves right, so -scrollX is the distance
     * travelled and a screen x lies at world x -scrollX + x. scrollY is applied the same way to
     * heights: the feet are at world y -scrollY + playerY + playerHeight.
     */
    public static short scrollX = 0;
    public static short scrollY = 0;
    public static short baseY = 0;
    public static byte stage = 1;
    /**
     * Level 1 wind state: paintTwisterLevel alternates 0 calm and 1 gust, and 3 is the final
     * sweep. From 2 upward paint shakes the view one pixel per frame, and drawHud colours the
     * label cyan only at 0.
     */
    public static byte windPhase = 0;
    /**
     * Sticks left for the key 5 attack on level types 4 and up. A new game sets it to 0, and a
     * respawn with none left gives one.
     */
    public static byte axeCount = 3;
    public static byte greenFlag = 0;
    /**
     * Time of the last tickSecond step; levelTimer plays the same part for run's elapsedSeconds
     * counter.
     */
    public static long lastTickTime;
    public static long levelTimer;
    /**
     * Toggles between 0 and 1 on each tornado frame, picking the 23-px twister cell and the
     * direction of the one-pixel shake.
     */
    public static int shakeFrame = 0;
    /**
     * Animation cell index shared by the player states, the intro's spinning object and the rescue
     * scene. Each action expects its own range, so code that changes action usually also sets
     * frame.
     */
    public static int frame = 0;
    /**
     * Step 1 to 4 of the weather overlay cycle; drawWeather advances it once per call.
     */
    public static byte animFrame = 1;
    /**
     * Which drawWeather layers the level 1 screen adds: 0 none, 1 layer 1 only, 2 both layers.
     */
    public static byte weatherMode = 0;
    /**
     * Shared scratch positions. drawWeather writes random overlay cells and hail and snow dots
     * into them, while level 3 uses x as the top row of the rising water and level 6 as the top
     * row of the white fill.
     */
    public static int x;
    public static int y;
    /**
     * 1 once the level's final stretch has begun: level 1's countdown, level 2's heavy hail, level
     * 3's rising water or level 5's blizzard. Banners, sounds, damage and HUD colours test it, and
     * resetLevel clears it.
     */
    public byte alarmActive = 0;
    /**
     * Highest stretch of the level reached, raised by updateLevel by distance. The lives screen
     * maps it to the scroll position a respawn starts from.
     */
    public byte checkpoint;
    /**
     * Reused for three things: the intro's flying object position, the scroll position when a jump
     * starts, and in drawScene the scroll value seen on the previous frame, from which the scenery
     * learns how far the world moved.
     */
    public static short savedScrollX = 80;
    /**
     * scrollX as it was when this frame's play paint began. The collision tests use it instead of
     * scrollX, so every test in one frame sees the same position even after movement code has
     * changed scrollX.
     */
    public static short baseX = 0;
    public static short savedScrollY = 20;
    /**
     * platformIndex when the last jump started.
     */
    public static byte savedPlatform = 0;
    /**
     * Current level, 1 to 6; drawLoading indexes its names with levelType - 1.
     */
    public static byte levelType = 1;
    public static byte levelCount = 2;
    /**
     * How drawBanner shows message: 0 centred, 1 scrolling, 2 or more blinking. paint draws the
     * banner only when it is 0 or more, so -1 hides it.
     */
    public static byte bannerMode;
    /**
     * Holds whichever large picture the current screen needs: the logo, the splash, the title or
     * the twister strip. Each screen loads it when null and clears it when it moves on.
     */
    public static Image twisterImage;
    /**
     * The value 20 means no twister, and paintIntro skips both the shake and the twister drawing
     * while it holds.
     */
    public int tornadoY = 20;
    /**
     * Source of the weather overlay cells and the hail and snow positions.
     */
    public Random random;
    public NewProject midlet;
    /**
     * Created by the loader thread the first time a level loads and kept afterwards. Play, lives
     * and result screens call into it without a null check, so they rely on a level having loaded
     * first.
     */
    public LevelSprites sprites;
    public LevelData levelData;
    /**
     * Non-null while a level load is in progress; drawLoading creates it when null and clears it
     * once the bar is full.
     */
    public Runnable loaderTask;
    /**
     * 1 lets the title tune and the alarm sound start. Saved as byte 0 of the settings record and
     * toggled from the options screen.
     */
    public static byte soundOn = 1;
    public Thread gameThread;
    /**
     * Level clock in seconds, stepped by tickSecond. A negative value stops it, which the level
     * code uses to halt the wind cycle between stretches.
     */
    public byte weatherSeconds = -1;
    public byte showHitBoxes = 0;
    /**
     * scrollX recorded when a gust begins.
     */
    public int windStartX;
    /**
     * 1 while paintPlay or paintFlood is moving the player toward its rest column; keyPressed and
     * keyRepeated ignore input until it is back to 0.
     */
    public byte stepping;
    /**
     * Scroll offset for moving text and frame counter for blinking text. Text is drawn at x
     * -messageScroll, so the starting -60 puts the intro ticker at x 60.
     */
    public int messageScroll = -60;
    /**
     * Label for the HUD status number; resetLevel or updateLevel sets it per level.
     */
    public String statusLabel = "Wind:";
    public String scoreLabel = "Score:";
    public byte labelOffset = -20;
    /**
     * Scenery offsets: fenceX and groundX follow each scroll change pixel for pixel and wrap at a
     * tile or screen width, while cloudX drifts 3 px on each frame the world moves.
     */
    public int fenceX;
    public int groundX;
    public int cloudX;
    /**
     * Second random overlay cell, chosen together with x and y.
     */
    public int x2 = 0;
    public int y2 = 0;
    /**
     * Vertical scroll of the text pages. paint translates the graphics by -cameraY, so
     * drawTextScreen draws its fixed bars at cameraY to keep them on screen.
     */
    public int cameraY;
    public Image arrowImage;
    /**
     * Height of the current text page in pixels, set by handleKey; arrows and scrolling apply only
     * when it exceeds screenHeight.
     */
    public int contentHeight = 0;
    /**
     * Cleared when the lives or result screen is entered and set again once that screen has
     * finished its animation or count, so keyPressed ignores the confirm key until then.
     */
    public byte active = 1;
    public Image copterImage;
    public Image bladeImage;
    /**
     * Countdown on the lives screen: 0 to 5, then 8 once a life has been taken, so each visit
     * removes one life only.
     */
    public byte animStep = 0;
    /**
     * Platform row the player is placed on when respawning.
     */
    public byte respawnPlatform = 0;
    /**
     * Smallest -scrollX that updateLevel allows; the loader sets it to 0.
     */
    public short minScroll = 0;
    /**
     * Set with scrollY when a level loads; the news screen restores scrollY from it.
     */
    public short loadOffset = 0;
    /**
     * Load steps finished by the worker thread, 0 to 5.
     */
    public byte loadProgress = 0;
    public short scrollSpeed = 0;
    /**
     * Code of the key now held, or 0. Text pages and level 3 pass it to handleKey on every frame,
     * so a held key keeps scrolling or moving until it is released.
     */
    public int keyCode;
    /**
     * Five rows in descending score order; index i of both arrays is one row.
     */
    public String[] highScoreNames = {"Sue", "Ian", "Kim", "Jim", "Ann"};
    public long[] highScores = {2500L, 2000L, 1500L, 1000L, 500L};
    /**
     * Row opened by checkHighScore for addHighScore to fill.
     */
    public int newScoreRank = 0;
    /**
     * Platform rows for the current level, built by the loader: [0] left world x, [1] right world
     * x, [2] surface y, [3] kind. Kinds handled below include 1 for shelter, 3 (skipped by the
     * standing tests), 11 and 12 for the cart, 13, 221 and the climb kinds 98, 99, 31 and 32.
     */
    public static short[][] levelMap;
    /**
     * Row of levelMap the player counts as standing on; findPlatformY and updatePlatform keep it
     * current.
     */
    public byte platformIndex;
    /**
     * Largest -scrollX allowed; the loader sets 2200 or 1900 and updateLevel clamps to it.
     */
    public short scrollLimit = 0;
    /**
     * Surface the fall code compares the feet against when findPlatformY finds no row.
     */
    public short platformY = 0;
    public int lastCheckedPlatform;
    public byte entryIndex;
    /**
     * Player cell size in pixels, used by the collision probes and the clip rectangles in
     * drawPlayer.
     */
    public static int playerWidth = 18;
    public static int playerHeight = 25;
    /**
     * Player sprite strips: each holds cells side by side and is drawn through a one-cell clip.
     */
    public static Image walkImage;
    public static Image jumpImage;
    public static Image climbImage;
    public static Image inOutImage;
    public static Image standImage;
    public static Image fallImage;
    public static Image attackImage;
    public static Image pushImage;
    public static Image hangImage;
    public static Image kickImage;
    /**
     * Player state read by updatePlayer, drawPlayer and the key handlers: 1 standing, 2 walking, 3
     * jumping, 4 falling, 21 climbing, 76 and 77 pushing, 78 hanging, 81 knocked back, 82 swept
     * away, 83 rising out, 85 sinking, 90 attacking, 95 and 96 staggering, 888 crouching, and 991,
     * 992 and 994 the shelter animations.
     */
    public static int action;
    /**
     * Kind of the row the player last stood on, copied from column 3 of levelMap; jumps and climbs
     * branch on it, and climbs reset it to 0.
     */
    public int platformType;
    /**
     * 1 or 2. The right keys set 2, which moves the world so -scrollX grows; the left keys set 1.
     */
    public static byte facing;
    /**
     * Step counter for the knock-back and stagger animations.
     */
    public static byte hitStep;
    /**
     * playerX and playerY are screen coordinates stored as bytes. Every update casts back, so
     * results outside -128..127 wrap.
     */
    public static byte playerX;
    public static byte playerY;
    public static byte startX = 23;
    public static byte startY = 23;
    /**
     * Jump state: actionStep counts the steps of a jump or climb, landed tells drawPlayer to
     * finish a landing this frame, and bounceFlag and onShelterSpot report whether the row under
     * the player is kind 2 or kind 1.
     */
    public static byte airTime = 0;
    public static byte actionStep = 0;
    public static byte landed = 0;
    public static int bounceFlag;
    public static int onShelterSpot;
    /**
     * Set instead of walking when a side key arrives in action 6: 2 for left, 3 for right.
     */
    public byte subPhase = 1;
    /**
     * Height dropped per falling step of the current jump, computed by updatePhysics at step 1.
     */
    public int jumpDelta = 0;

    /**
     * The catch wraps every step, so a failed load of either font sheet skips everything after it,
     * including loadSettings and loadScores, and the defaults stay in force.
     */
    public GameCanvas(NewProject midlet) {
        try {
            this.midlet = midlet;
            screenWidth = (short) getWidth();
            screenHeight = (short) getHeight();
            // The MIDP game actions are mapped to this device's key codes once.
            keyFire = getKeyCode(FIRE);
            keyLeft = getKeyCode(LEFT);
            keyRight = getKeyCode(RIGHT);
            keyUp = getKeyCode(UP);
            keyDown = getKeyCode(DOWN);
            random = new Random();
            gameThread = new Thread(this);
            // The thread starts before any image is loaded. That works because paint begins in
            // state 49, which loads its own logo, and paint swallows any exception from a missing
            // image.
            gameThread.start();
            // bitmap fonts for text
            fontImage = Image.createImage("/fw");
            altFontImage = Image.createImage("/fr");
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            loadImages();
            loadSettings();
            loadScores();
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when the canvas leaves the screen. During play it switches to the pause menu with
     * Continue selected and stops level sounds, so updateLevel stops running. keyCode is cleared
     * so no held key stays in effect.
     */
    public void hideNotify() {
        keyCode = 0;
        if (gameState == 1) {
            gameState = 50; // pause menu
            menuMode = 1;
            paused = 1;
            menuIndex = 6;
            sprites.stopSounds();
        }
        // serviceRepaints makes the pause menu draw before this method returns.
        repaint();
        serviceRepaints();
    }

    /**
     * Polled once per frame by the level screens. It steps weatherSeconds by at most 1 per call
     * and only after a full second since the last step; because lastTickTime is reset to now, any
     * time beyond that second is dropped. For example, a last step at 10000 ms and a call at 11020
     * ms give 1020 / 1000 = 1 and a step, while a call at 10990 ms gives 0.
     */
    public void tickSecond() {
        if (paused == 0 && (System.currentTimeMillis() - lastTickTime) / 1000L >= 1L) {
            weatherSeconds++;
            // On level 3, x falls by 2 each second. From the 58 set in resetLevel it
            // reaches exactly 0 after 29 seconds.
            if (levelType == 3 && x > 0) {
                x -= 2;
            }
            lastTickTime = System.currentTimeMillis();
        }
    }

    /**
     * Each paint is one game tick: besides drawing, several states advance the splash counters,
     * the wind cycle, the player's movement and level ends from here, and run asks for one paint
     * per loop. Any exception skips the rest of the frame, including the copy from the off-screen
     * image.
     */
    public void paint(Graphics g) {
        try {
            // The screen graphics are kept so the finished off-screen frame can be copied onto
            // them at the end.
            Graphics g2 = g;
            // draw into the off-screen buffer when one exists
            if (offscreen != null) {
                g = offscreen.getGraphics();
            }
            switch (gameState) {
                case 0:
                    drawTitle(g);
                    break;
                // Play frame order matters: scenery, sprites behind, then drawPlayer advances
                // timed actions, updatePlayer moves the player, front sprites cover both, and the
                // level rules, banner and shelter label are drawn last.
                case 1:
                    // screen shake
                    if (levelType == 1 && windPhase >= 2) {
                        if (shakeFrame == 0) {
                            g.translate(0, -1);
                        } else {
                            g.translate(0, 1);
                        }
                    }
                    // Saved before drawScene and updatePlayer so this frame's scroll change can be
                    // measured against it.
                    baseX = scrollX;
                    drawScene(g);
                    // updatePlatform refreshes platformIndex and the hint banners only once the
                    // world has scrolled 10 px and the player is standing, walking, jumping or
                    // falling.
                    if (scrollX < -10 && (action == 1 || action == 2 || action == 3 || action == 4)) {
                        updatePlatform(g);
                    }
                    sprites.drawSprites(g);
                    drawPlayer(g);
                    // updatePlayer runs after the player is drawn, so its movement appears on the
                    // next frame.
                    updatePlayer();
                    sprites.drawFrontSprites(g);
                    g.setColor(0xff, 0xff, 0xff);
                    if (levelType == 1)
                        paintTwisterLevel(g);
                    else if (levelType == 3)
                        paintFlood(g);
                    else
                        paintPlay(g);
                    if (bannerMode >= 0)
                        drawBanner(g, bannerMode);
                    if (platformType == 1) {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.setFont(font);
                        g.setColor(0xff, 0xff, 0x00);
                        // The label is hidden once the player is inside the shelter (action 991).
                        if (action != 991)
                            g.drawString("Shelter", playerX + 10, playerY - 12, Graphics.TOP | Graphics.HCENTER);
                    }
                    // The alarm sound is loaded only while alarmSound is null, so it starts once
                    // instead of on every frame.
                    if (soundOn == 1 && alarmActive == 1) {
                        if (LevelSprites.alarmSound == null) {
                            LevelSprites.alarmSound = LevelSprites.loadSound(midlet, "/a.ott", LevelSprites.soundBuffer);
                            LevelSprites.alarmSound.play(0);
                        }
                    }
                    break;
                case 2:
                    drawLivesScreen(g);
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
                    paintIntro(g);
                    break;
                // Name-entry page: handleKey is replayed with the held key on each frame, the page
                // is translated by cameraY, and its text is built only on the first frame.
                case 14:
                    drawGameOver(g);
                    break;
                case 15:
                    handleKey(keyCode);
                    // translate is relative. Subtracting the current translateY makes the net
                    // offset exactly -cameraY, however often this runs.
                    g.translate(0, 0 - cameraY - g.getTranslateY());
                    if (stepCounter == 0) {
                        loadText((byte) 2);
                        stepCounter = 1;
                    }
                    drawTextScreen(g);
                    break;
                case 16:
                    drawRescueScene(g);
                    break;
                // Second splash: one image shown for 11 frames while stepCounter runs 0 to 10,
                // then freed before the title.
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
                    // The bar grows 4 px per frame. The state changes when stepCounter reaches
                    // (screenWidth - 24) / 4 + 1, just after the bar is full; on a 128-px screen
                    // that is 104 / 4 + 1 = 27 frames.
                    g.fillRect(12, 50, screenWidth - 24, 6);
                    g.setColor(255, 0, 0);
                    g.fillRect(12, 50, 4 * stepCounter, 6);
                    g.setColor(0xffff00);
                    g.drawRect(12, 50, screenWidth - 24, 6);
                    stepCounter++;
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
                    handleKey(keyCode);
                    g.translate(0, 0 - cameraY - g.getTranslateY());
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
                    handleKey(keyCode);
                    g.translate(0, 0 - cameraY - g.getTranslateY());
                    if (stepCounter == 0) {
                        loadText((byte) 1);
                        stepCounter = 1;
                    }
                    drawTextScreen(g);
                    break;
                case 55:
                    handleKey(keyCode);
                    g.translate(0, 0 - cameraY - g.getTranslateY());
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
            // g differs from g2 only when the frame went to the off-screen image.
            if (g != g2) {
                g2.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops references to level images and the map so the collector can reclaim them before the
     * next level loads, then requests a collection. sprites is null before the first level has
     * loaded, hence the checks.
     */
    public void releaseLevelImages() {
        labels = null;
        fenceImage = null;
        headerImage = null;
        copterImage = null;
        bladeImage = null;
        lifeIcon = null;
        twisterImage = null;
        waterImage = null;
        leavesImage = null;
        cloudImage = null;
        groundImage = null;
        arrowImage = null;
        if (sprites != null) {
            sprites.cartImage = null;
            sprites.frameImages[0] = null;
            LevelSprites.objects = null;
            sprites.stopSounds();
        }
        levelMap = null;
        // Which extra images are dropped depends on the levelType current at the time of the call.
        if (levelType == 1) {
            if (sprites != null) {
                sprites.doorImage = null;
                sprites.boxImage = null;
                sprites.jetImage = null;
                sprites.wrImage = null;
                sprites.brImage = null;
                sprites.ctImage = null;
                sprites.lightningImage = null;
                sprites.tunnelImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
                sprites.axeImage = null;
            }
            twisterImage = null;
            overlayImage = null;
            hangImage = null;
            kickImage = null;
            attackImage = null;
        } else if (levelType == 2) {
            inOutImage = null;
            if (sprites != null) {
                sprites.binImage = null;
                sprites.doorImage = null;
                sprites.boxImage = null;
                sprites.jetImage = null;
                sprites.wrImage = null;
                sprites.brImage = null;
                sprites.tunnelImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
                sprites.axeImage = null;
                sprites.lightningImage = null;
            }
            twisterImage = null;
            overlayImage = null;
            hangImage = null;
            kickImage = null;
            attackImage = null;
        } else if (levelType == 3) {
            if (sprites != null) {
                sprites.binImage = null;
                sprites.doorImage = null;
                sprites.lightningImage = null;
                sprites.tunnelImage = null;
                sprites.jetImage = null;
                sprites.stoneImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
                sprites.axeImage = null;
                sprites.cartImage = null;
            }
            waterImage = null;
            groundImage = null;
            cloudImage = null;
            fenceImage = null;
            leavesImage = null;
            twisterImage = null;
            attackImage = null;
            inOutImage = null;
            pushImage = null;
        } else if (levelType >= 4) {
            if (sprites != null) {
                sprites.binImage = null;
                sprites.doorImage = null;
                sprites.boxImage = null;
                sprites.jetImage = null;
                sprites.wrImage = null;
                sprites.brImage = null;
                sprites.lightningImage = null;
                sprites.tunnelImage = null;
                sprites.stoneImage = null;
                sprites.angelImage = null;
                sprites.frameImages[0] = null;
                sprites.frameImages[4] = null;
                sprites.frameImages[3] = null;
                sprites.frameImages[2] = null;
            }
            pushImage = null;
            inOutImage = null;
            hangImage = null;
            kickImage = null;
            waterImage = null;
            leavesImage = null;
            twisterImage = null;
            overlayImage = null;
        }
        // Clearing message lets the next level's code install its opening hint.
        message = null;
        System.gc();
    }

    /**
     * Prepares the current levelType for a fresh start and switches to the loading screen, from
     * which the loader builds the map and images and sends the game to the intro. Score, lives and
     * axeCount are left alone, so callers starting a new game set those themselves.
     */
    public void resetLevel() {
        active = 1;
        releaseLevelImages();
        scrollX = 0;
        scrollY = 0;
        fenceX = 0;
        groundX = 0;
        checkpoint = 0;
        // Matching lastShownScore to score keeps the score popup from showing a gain at the start.
        lastShownScore = score;
        cloudX = 0;
        // 65 and 1 are where the intro's flying object starts; paintIntro moves it from here.
        savedScrollX = 65;
        savedScrollY = 1;
        elapsedSeconds = 0;
        health = 100;
        alarmActive = 0;
        windPhase = 0;
        weatherMode = 0;
        stepping = 0;
        // -1 keeps the clock stopped, because paintTwisterLevel only calls tickSecond while weatherSeconds >= 0.
        weatherSeconds = -1;
        messageScroll = -60;
        tornadoY = 20;
        paused = 0;
        active = 1;
        frame = 0;
        platformType = 0;
        if (levelType == 1) {
            statusLabel = "Wind:";
        } else if (levelType == 2) {
            statusLabel = "Hail: Med";
        } else if (levelType == 3) {
            // Level 3's water line starts at row 58.
            x = 58;
            y = 42;
        } else if (levelType == 6) {
            statusLabel = "Seek Immediate Shelter.";
        }
        // Every level starts with the player standing at x 23 facing right on row 0.
        action = 1;
        playerX = 23;
        facing = 2;
        platformIndex = 0;
        gameState = 11; // loading
    }

    /**
     * Level 1 rules for one frame: advance the clock, choose the banner, run the calm and gust
     * cycle, push the player during gusts, move the tornado in the final phases, then draw the
     * weather, score popup and HUD. paint calls it after the player has been drawn and moved.
     */
    public void paintTwisterLevel(Graphics g) {
        // A negative weatherSeconds freezes the clock.
        if (weatherSeconds >= 0) {
            tickSecond();
        }
        // From the fourth second of a phase, layer 1 of the weather is added.
        if (weatherSeconds >= 4) {
            weatherMode = 1;
        }
        // Banners in priority order: the gust warning, then the alarm, then hints chosen by
        // distance travelled.
        if (windPhase == 1) {
            if (action != 991) {
                message = "High winds.Find shelter";
                bannerMode = 2;
            }
        } else if (alarmActive == 1) {
            message = "Tornado approaching!";
            bannerMode = 2;
        } else if (-scrollX <= 0) {
            if (message == null) {
                messageScroll = 0;
                message = "Take shelter at high wind speeds.";
            }
            bannerMode = 1;
        } else if (-scrollX > 0 && -scrollX < 50) {
            message = "Press LEFT and RIGHT keys to move.";
            bannerMode = 1;
        } else if (-scrollX > 50 && -scrollX < 100) {
            message = "Find shelter under trees and statues.";
            bannerMode = 1;
        }
        // alternate calm and gust phases every few seconds
        if (alarmActive == 0) {
            // In a calm phase weatherSeconds counts 0 to 6, then the gust starts at 1 and runs to
            // 6, so a calm phase lasts about six seconds and a gust about five. During the alarm
            // the cycle stops; after more than 20 seconds the final sweep begins, and
            // weatherSeconds -2 freezes the clock there.
            if (weatherSeconds >= 6) {
                if (windPhase == 0) {
                    windPhase = 1;
                    weatherSeconds = 1;
                    stepCounter = 0;
                    windStartX = scrollX;
                } else if (windPhase == 1) {
                    windPhase = 0;
                    weatherMode = 0;
                    weatherSeconds = 0;
                    stepCounter = 0;
                    // -128 leaves the tornado above the screen, ready for its descent.
                    tornadoY = -128;
                }
            }
        } else if (weatherSeconds > 20) {
            // Phase 3 with tornadoY 0 shows the tornado at once for the final sweep.
            windPhase = 3;
            tornadoY = 0;
            weatherSeconds = -2;
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        // gusts push the player back unless sheltered
        if (windPhase == 1 && platformType != 99) {
            // A gust adds 8 to scrollX per frame, carrying the player 8 px back toward the start,
            // unless a wall blocks the way or the player is in one of the listed states such as
            // sheltering, climbing, being hit or rising out. When facing right, actions 99 and 98
            // are exempt as well.
            if (facing == 2) {
                if (isPathBlocked() != 1) {
                    if (isStandingOn() != 1) {
                        if (action != 991 && action != 992 && action != 95 && action != 99 && action != 98 && action != 100 && action != 101
                                && action != 994 && action != 83) {
                            scrollX += 8;
                        }
                    } else if (action != 991 && action != 992 && action != 95 && action != 99 && action != 98 && action != 100
                            && action != 101 && action != 994 && action != 83) {
                        scrollX += 8;
                    }
                }
            } else if (isPathBlocked() != 1) {
                if (isStandingOn() != 1) {
                    if (action != 991 && action != 992 && action != 95 && action != 100 && action != 101 && action != 994 && action != 83) {
                        scrollX += 8;
                    }
                    // Outside facing 2 an unsheltered player whose feet (-scrollY + playerY +
                    // playerHeight) aren't on platformY starts falling (state 4).
                    if (-scrollY + playerY + playerHeight != platformY) {
                        action = 4;
                        frame = 1;
                    }
                } else if (action != 991 && action != 992 && action != 95 && action != 100 && action != 101 && action != 994 && action != 83) {
                    scrollX += 8;
                }
            }
        }
        // Phase 2 with the alarm: the tornado strip slides down 4 px per frame, from -128 to 0 in
        // 32 frames, drawn as three 23-px slices set 2, 7 and 13 px left so it narrows toward the
        // bottom. Meanwhile a player not exempt is pushed 8 px left per frame, but only while
        // playerX is above 23.
        if (windPhase == 2 && alarmActive == 1) {
            if (shakeFrame == 0) {
                shakeFrame = 1;
            } else {
                shakeFrame = 0;
            }
            if (tornadoY <= -4) {
                tornadoY += 4;
            }
            g.setClip(-2, tornadoY, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 2, tornadoY, Graphics.TOP | Graphics.LEFT);
            g.setClip(-7, tornadoY + 22, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 7, tornadoY + 22, Graphics.TOP | Graphics.LEFT);
            g.setClip(-13, tornadoY + 44, 23, 15);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 13, tornadoY + 44, Graphics.TOP | Graphics.LEFT);
            // When the tornado arrives the sweep phase starts with the clock at 10.
            if (tornadoY == 0) {
                windPhase = 3;
                weatherSeconds = 10;
            }
            if (facing == 2) {
                if (isStandingOn() != 1) {
                    if (action != 991 && action != 992 && action != 95 && action != 99 && action != 98 && action != 100 && action != 101
                            && action != 994 && action != 83 && playerX > 23) {
                        playerX -= 8;
                    }
                    if (-scrollY + playerY + playerHeight != platformY) {
                        action = 4;
                        frame = 1;
                    }
                } else if (action != 991 && action != 992 && action != 95 && action != 99 && action != 98 && action != 100 && action != 101
                        && action != 994 && action != 83 && playerX > 23) {
                    playerX -= 8;
                }
            } else if (isStandingOn() != 1) {
                if (action != 991 && action != 992 && action != 95 && action != 99 && action != 98 && action != 100 && action != 101
                        && action != 994 && action != 83 && playerX > 23) {
                    playerX -= 8;
                }
                if (-scrollY + playerY + playerHeight != platformY) {
                    action = 4;
                    frame = 1;
                }
            } else if (action != 991 && action != 992 && action != 95 && action != 99 && action != 98 && action != 100 && action != 101
                    && action != 994 && action != 83 && playerX > 23) {
                playerX -= 8;
            }
        }
        if (windPhase == 3 && alarmActive == 1) {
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
            // active 0) once the player's right edge is 2 px past the left border.
            action = 82;
            // player swept off screen
            if (playerX + playerWidth <= -2) {
                gameState = 2;
                active = 0;
            }
        }
        // weatherMode 1 adds layer 1 of the weather; 2 adds both layers.
        if (weatherMode == 1) {
            drawWeather(g, (byte) 1);
        } else if (weatherMode == 2) {
            drawWeather(g, (byte) 0);
            drawWeather(g, (byte) 1);
        }
        // floating score gain above the player
        if (lastShownScore != score) {
            g.setFont(font);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0xff, 0xff, 0x00);
            g.drawString(Long.toString(score - lastShownScore), playerX + 10, playerY - 10 - 10 * frameTick, Graphics.TOP | Graphics.LEFT);
            frameTick++;
            if (frameTick == 5) {
                frameTick = 0;
                lastShownScore = score;
            }
        }
        drawHud(g);
    }

    /**
     * Rules for one frame of levels 2, 4, 5 and 6: the level clock and overlays, the camera
     * settling, the hint banner and the score popup, then the HUD. Levels 1 and 3 use
     * paintTwisterLevel and paintFlood instead.
     */
    public void paintPlay(Graphics g) {
    	// On level 6, weatherSeconds stops at 75, and the extra scene layer is drawn only once it has
    	// been reached.
    	if (levelType==6){
        	tickSecond();
        	if (weatherSeconds>=75){
        		weatherSeconds=75;
        		drawWeather(g,(byte)1);
        	}
        }
    	// Level 2 draws weather layer 0 only within the first 1400 px and layer 1 everywhere.
    	if (levelType==2){
    		if(-scrollX<1400){
    			drawWeather(g,(byte)0);
    		}
    		drawWeather(g,(byte)1);
    	}
    	if (levelType==5&&alarmActive==1){
    		drawWeather(g,(byte)1);
    	}

    	// Every step and every clamp below changes playerX and scrollX by the same amount, so
    	// playerX - scrollX never changes. For example, playerX 30 steps to 18 and is clamped to
    	// 23, and scrollX moves down 12 and back up 5 to match.
    	if (facing == 2) {// to the left
            // Facing 2 settles the player at x 23 and facing 1 at x 61. The facing 2 settling
            // stops within 50 px of scrollLimit, so near the end the player keeps the screen
            // position it has.
            if (-scrollX < scrollLimit - 50) {
                // The player stays between x 23 and 61. Each frame moves 12 pixels, and any
                // overshoot past a bound is shifted into scrollX.
                if (playerX > 23)
                {
                    if (-scrollX >= 0) {
                        if (-scrollX < scrollLimit - 50) {
                            // stepping is 1 while a 12-pixel step is in progress and goes back to 0
                            // on the frame the movement hits a bound.
                            stepping = 1;
                            playerX -= 12;
                            scrollX -= 12;
                        }

                    }

                    if (playerX <= 23) {
                        stepping = 0;
                        scrollX += 23 - playerX;
                        playerX = 23;
                    }

                }
            }
        } else {
            if (facing == 1) {
                // Facing 1: when the world x is past 61 the player settles at 61 normally; nearer
                // the start, the scroll is used up first and the rest goes into playerX once
                // scrollX reaches 0.
                if (-scrollX < scrollLimit) {

                    if (-scrollX + playerX > 61) {
                        if (playerX < 61) {
                            stepping = 1;
                            playerX += 12;

                            scrollX += 12;

                            if (playerX >= 61) {
                                stepping = 0;
                                scrollX -= playerX - 61;
                                playerX = 61;
                            }
                        }


                    } else if (scrollX != 0) {
                        if (playerX < 61) {
                            stepping = 1;
                            playerX += 12;
                            scrollX += 12;
                            if (-scrollX <= 0) {
                                stepping = 0;
                                playerX -= scrollX;
                                scrollX = 0;
                            }
                        }
                    }
                }
            }
        }

        if (levelType == 2) {
        	// While the alarm is on, bannerMode 2 replaces the position-based hints.
        	if(alarmActive == 1){
            message = "Hailstorm.";
            bannerMode = 2;
        	}
        	else{
        		if(-scrollX <=0 ){
        			// The opening hint is set only when no message is pending, and messageScroll is
        			// reset to 0 so that it scrolls in from the start.
        			if(message==null){
        				messageScroll = 0;
        				message = "Avoid large hailstones.";
        			}
        			bannerMode = 1;
        		}
        		else if (-scrollX > 0&&-scrollX<50) {
        			message = "Beware of cracks on the floor.";
        			bannerMode = 1;
        		}
        		else if (-scrollX >50&&-scrollX<100) {
        			message = "Avoid being hit by lightning.";
        			bannerMode = 1;
        		}
        	}
        } else if(levelType==4||levelType==5){
        	if (levelType==5&&alarmActive==1){
        		message = "Heavy Blizzard.";
        		bannerMode = 2;
        	}
        	else{
        		if(-scrollX <=0){
        			if(message==null){
        				messageScroll = 0;
    					message="Animals escaped from the Zoo.";
        			}
	        		bannerMode = 1;
	        	}
	        	else if (-scrollX > 0&&-scrollX<50) {
	        		message = "Press 5 to throw the Stick.";
	        		bannerMode = 1;
	        	}
    		}
        } else {
            // Levels other than 2, 4 and 5 always blink the banner; on level 6 drawBanner blinks
            // statusLabel instead of message.
            bannerMode = 2;
        }

        // When the score has changed, the gain is drawn above the player and rises 10 pixels per
        // frame for 5 frames. After that, lastShownScore catches up. For example, going from 100 to
        // 150 shows "50" at offsets -10 through -50.
        if (lastShownScore != score) {
            g.setFont(font);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 0);

            g.drawString(Long.toString(score - lastShownScore), playerX + 10, playerY - 10 - 10 * frameTick, Graphics.TOP | Graphics.LEFT);
            frameTick++;
            if (frameTick == 5) {
                frameTick = 0;
                lastShownScore = score;
            }
        }
        drawHud(g);
    }

    /**
     * Level 3 rules for one frame. Besides stepping the clock, it replays the held key through
     * handleKey each frame, which keeps a hanging player (action 78) moving while the key is held.
     * The camera settling matches paintPlay except that the facing 2 bound is scrollLimit itself.
     */
    public void paintFlood(Graphics g) {
        if (levelType == 3){
        	if(keyCode!=0){
        		handleKey(keyCode);
        	}
        	if(weatherSeconds>=0){
        		tickSecond();
        	}
        }
        // The water overlay appears only once the final stretch has begun.
        if(alarmActive==1){
        	drawWeather(g,(byte)1);
        }
        // Same settling as paintPlay: the player drifts 12 px per frame to x 23 or x 61 while
        // scrollX moves by the same amount.
        if (facing == 2) {// to the left
            if (-scrollX < scrollLimit) {
                if (playerX > 23)
                {
                    if (-scrollX >= 0) {
                        if (-scrollX < scrollLimit) {
                            stepping = 1;
                            playerX -= 12;
                            scrollX -= 12;
                        }
                    }
                    if (playerX <= 23) {
                        stepping = 0;
                        scrollX += 23 - playerX;
                        playerX = 23;
                    }
                }

            }
        } else {
            if (facing == 1) {
                if (-scrollX < scrollLimit) {
                    if (-scrollX + playerX > 61) {
                        if (playerX < 61) {
                            stepping = 1;
                            playerX += 12;
                            scrollX += 12;
                            if (playerX >= 61) {
                                stepping = 0;
                                scrollX -= playerX - 61;
                                playerX = 61;
                            }
                        }
                    } else if (scrollX != 0) {
                        if (playerX < 61) {
                            stepping = 1;
                            playerX += 12;
                            scrollX += 12;
                            if (-scrollX <= 0) {
                                stepping = 0;
                                playerX -= scrollX;
                                scrollX = 0;
                            }
                        }
                    }
                }
            }
        }
        if (alarmActive==1){
        	message = "Warning! Water rising.";
        	bannerMode = 2;
        }else
        {
        	if (-scrollX <=0){
        		if(message==null){
            		message="Press 5 to kick away the rats.";
            		messageScroll = 0;
        		}
        		bannerMode=1;
        	}
        	else if (-scrollX > 0&&-scrollX<50) {
        		message = "What are the rats running from?";
        		bannerMode = 1;
        	}
        	else if (-scrollX > 50&&-scrollX<100) {
        		message = "Beware of cracks on the floor.";
        		bannerMode = 1;
        	}
        	else if (-scrollX >150&&-scrollX<200) {
        		message = "Water is gushing up... why?";
        		bannerMode = 1;
        	}


        }

        if (lastShownScore != score) {
            g.setFont(font);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 0);

            g.drawString(Long.toString(score - lastShownScore), playerX + 10, playerY - 10 - 10 * frameTick, Graphics.TOP | Graphics.LEFT);
            frameTick++;
            if (frameTick == 5) {
                frameTick = 0;
                lastShownScore = score;
            }
        }

        drawHud(g);
    }

    public void drawScrollingMessage(Graphics g, String message) {
        // messageScroll acts as a scroll offset. The text moves 4 pixels left per frame, and after
        // passing 208 it restarts at -screenWidth. With a 128-pixel width, that puts the text just
        // past the right edge.
        drawText(message, 0 - messageScroll, screenHeight - 6, g, (byte) 1);
        if (messageScroll >= 208) {
            messageScroll = -screenWidth;
        } else {
            messageScroll += 4;
        }
    }

    /*
     * Draws text with the 4x6 bitmap font; invert selects the highlighted font sheet.
     */
    public static void drawText(String msg, int x, int y, Graphics g, byte invert) {
        // Each character is drawn by clipping one 4x6 cell at the pen position and drawing the
        // whole sheet shifted so the wanted cell lands inside it. The sheet holds 13 cells per row
        // starting at code 32, so the column is (code - 32) % 13 and the row offset (code - 32) /
        // 13 * 6. For example 'A' (65) becomes 33: column 7, row offset 12. Spaces only move the
        // pen 4 px.
        int length = msg.length();
        int i;
        int code=0;
        int rowY=1;
        for (i = 0; i < length; i++) {
            if (msg.charAt(i) == ' ') {
                x += 4;
            } else {
                code = msg.toUpperCase().charAt(i);
                // The ranges are the sheet's rows of 13 codes each: 32 to 44, 45 to 57, 58 to 70,
                // 71 to 83 and 84 to 96. Lowercase letters were upper-cased above, so they use the
                // same cells as capitals.
                if(code<=44){
                	rowY=0;
                }
                else if(code>44&&code<=57){
                	rowY=6;
                }
                else if(code>57&&code<71){
                	rowY=12;
                }
                else if(code>70&&code<84){
                	rowY=18;
                }
                else if(code>83&&code<97){
                	rowY=24;
                }
                code=code-32;
                g.setClip(x, y, 4, 6);
                if (invert == 0) {
                    g.drawImage(fontImage, x - code % 13 * 4, y - rowY, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(altFontImage, x - code % 13 * 4, y - rowY, Graphics.TOP | Graphics.LEFT);
                }
                x += 4;

            }
        }
        // The clip is left at the full screen, so a caller that needs a narrower clip must set it
        // again.
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws the bottom status strip and the top score, and also applies some per-frame rules: the
     * one-off gust damage on level 1 and the drowning damage on level 3 happen here, so they
     * depend on the HUD being drawn on every play frame.
     */
    public void drawHud(Graphics g) {
    	 g.setColor(0);
         g.setClip(0,0,screenWidth+5, screenHeight+5);
         g.fillRect(0, screenHeight - 7, screenWidth+5, 20);
        try {
            if (inventoryImage == null) {
                inventoryImage = Image.createImage("/fs");
            }
        } catch (Exception ex) {
        }
        g.setFont(font);
        if (windPhase == 0) {
            g.setColor(0x00ffff);
        } else {
            g.setColor(255, 0, 0);
        }

        if(levelType==1){
        	if(weatherSeconds>=0){
        		if(alarmActive==0){
        			if (windPhase == 0) {
        				drawText(statusLabel, 5, 59, g, (byte) 0);
        				// When calm, weatherSeconds values 0 to 5 show the wind as 40, 30, 20, 20, 30,
        				// 40.
        				if(weatherSeconds==0){
        					drawText("40", 25, 59, g, (byte) 0);
        				}
        				else if(weatherSeconds==1){
        					drawText("30", 25, 59, g, (byte) 0);
        				}
        				else if(weatherSeconds==2){
        					drawText("20", 25, 59, g, (byte) 0);
        				}
        				else if(weatherSeconds==3){
        					drawText("20", 25, 59, g, (byte) 0);
        				}else if(weatherSeconds==4){
        					drawText("30", 25, 59, g, (byte) 0);
        				}else if(weatherSeconds==5){
        					drawText("40", 25, 59, g, (byte) 0);
        				}
        				
        				
        			} else {
        				g.setColor(255, 0, 0);
        				drawText(statusLabel, 5, 59, g, (byte) 1);
        				// When windPhase is non-zero, the wind rises to 100 at weatherSeconds 3 and
        				// falls back to 60.
        				if(weatherSeconds==1){
        					drawText("60", 25, 59, g, (byte) 1);
        				}
        				else if(weatherSeconds==2){
        					drawText("80", 25, 59, g, (byte) 1);
        				}
        				else if(weatherSeconds==3){
        					drawText("100", 25, 59, g, (byte) 1);
        					if (action != 991) {
        						// stepCounter makes the 5-point loss happen only once, even
        						// though this branch repeats every frame.
        						if(stepCounter==0){
        							health -= 5;
        							stepCounter=1;
        						}
        					}
        				}else if(weatherSeconds==4){
        					drawText("80", 25, 59, g, (byte) 1);
        				}else if(weatherSeconds==5){
        					drawText("60", 25, 59, g, (byte) 1);
        				}
        			}
        		}else{
        			if(weatherSeconds>=0&&windPhase==0){
        				g.setColor(255, 0, 0);
        				drawText(statusLabel, 20, 59, g, (byte) 1);
        				// During the alarm, the number shown counts down from 20 as weatherSeconds
        				// grows.
        				drawText(Integer.toString(20-weatherSeconds), 5, 59, g, (byte) 1);
        			}
        		}
        	}
        	else{
        		// With the level 1 clock stopped between stretches, the wind reads a steady 20.
        		if(alarmActive==0){
        			drawText(statusLabel, 5, 59, g, (byte) 0);
        			drawText("20", 25, 59, g, (byte) 0);

        		}
        	}
        }
        else if(levelType==2){
        	if(alarmActive==1){
        		g.setColor(255, 0, 0);
        		drawText(statusLabel, 5, 59, g, (byte) 1);
        	}
        	else{
        		drawText(statusLabel, 5, 59, g, (byte) 0);
        	}
        }else if (levelType==3){
        	// Level 3 drowning: while the water line x is above the player's top row and the
        	// player is not rising out (action 83), 10 health is lost per frame, so full health
        	// lasts about ten frames under water.
        	if (alarmActive==1&&x<playerY&&action!=83){
        		health-=10;
        		if(health<=0){
        			health=0;
        		}
        	}
        }else if (levelType==6){
        	g.setColor(255, 0, 0);
        	// This shows the time left until weatherSeconds reaches 75.
        	drawText(Integer.toString(75-weatherSeconds), 5, 59, g, (byte) 0);
        }
        g.setColor(0x00ffff);
        // From level 4 upward, the HUD also shows the axe icon and axeCount. The axe image is
        // loaded lazily in the same way as inventoryImage.
        if (levelType >= 4) {
            try {
                if (sprites.axeImage == null) {
                    sprites.axeImage = Image.createImage("/axe");
                }
            } catch (Exception ex2) {
            }
            g.drawImage(sprites.axeImage, 47, 58, Graphics.TOP | Graphics.HCENTER);
            drawText(Integer.toString(axeCount), 55, 59, g, (byte) 0);
        }
        // Only a 7x9 window of the inventory image shows, starting 24 pixels into it.
        g.setClip(70, 55, 7, 9);
        g.drawImage(inventoryImage, 46, 56, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);

        drawText(Integer.toString(health), 80, 59, g, (byte) 0);
        drawText(scoreLabel, 5, 2, g, (byte) 0);
        drawText(Long.toString(score), 30, 2, g, (byte) 0);
        
       
    }

    /**
     * Level intro. On level 1 it plays a scene: a news ticker crosses the bottom, then the tornado
     * strip descends and an object is flung off the top left, after which play begins. Other
     * levels go straight to play on their first frame. The confirm softkey also starts play,
     * through keyPressed state 12.
     */
    public void paintIntro(Graphics g) {
    	if (levelType==1){
    	DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // shakeFrame alternates between 0 and 1. It picks the 23-pixel sprite column and the
        // direction of the 1-pixel shake.
        if (shakeFrame == 0) {
            shakeFrame = 1;
        } else {
            shakeFrame = 0;
        }
        // shake the screen while the twister is on screen
        if (tornadoY != 20) {
            if (shakeFrame == 0) {
                g.translate(0, -1);
            } else {
                g.translate(0, 1);
            }
        }
        int slot;

        try {
            // The tornado loads when the ticker first wraps. From messageScroll -60 at 4 px per
            // frame it reaches 208 after about 67 frames, and drawScrollingMessage then sets it to
            // -screenWidth, which this test catches.
            if (messageScroll == -screenWidth && twisterImage == null) {
                tornadoY = -128;
                twisterImage = Image.createImage("/twister");
            }
        } catch (Exception ex) {
        }
        drawBackground(g);


        drawClouds(g, (byte) 0);
        // The fence and ground tiles sit at fixed x here because nothing scrolls during the intro.
        g.drawImage(fenceImage, 0, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(fenceImage, 23, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(fenceImage, 46, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(fenceImage, 69, 33, Graphics.TOP | Graphics.LEFT);
        g.drawImage(fenceImage, 93, 33, Graphics.TOP | Graphics.LEFT);

        g.drawImage(groundImage, 0, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(groundImage, 23, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(groundImage, 46, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(groundImage, 69, 54, Graphics.TOP | Graphics.LEFT);
        g.drawImage(groundImage, 93, 54, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xb4b7b6);
        g.fillRect(0, 51, screenWidth, 3);
        g.setColor(0x565656);
        g.drawLine(0, 50, screenWidth, 50);
        g.setColor(0);
        for (slot = -1; slot < 5; slot++) {
            g.drawLine(slot * GRASS_STEP, 54, slot * GRASS_STEP + 6, 51);
        }

        // Once the tornado reaches y 0 the object moves 5 px left and 3 px up per frame, turning a
        // quarter each frame. Starting from x 65, play begins when its centre passes x 0, with the
        // intro fields reset.
        if (tornadoY == 0) {
            savedScrollX -= 5;
            savedScrollY -= 3;

            if (frame == 0) {
                g.drawImage(sprites.stoneImage, savedScrollX, savedScrollY, Graphics.TOP | Graphics.LEFT);
                frame = 1;
            } else if (frame == 1) {
                dg.drawImage(sprites.stoneImage, savedScrollX, savedScrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                frame = 2;
            } else if (frame == 2) {
                dg.drawImage(sprites.stoneImage, savedScrollX, savedScrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
                frame = 3;
            } else if (frame == 3) {
                dg.drawImage(sprites.stoneImage, savedScrollX, savedScrollY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                frame = 0;
            }
            if (savedScrollX + sprites.stoneImage.getWidth() / 2 < 0) {
                savedScrollX = 0;
                savedScrollY = 0;
                tornadoY = -128;
                gameState = 1;
                frame = 0;
                menuIndex = -100;
                messageScroll = 0;
                twisterImage = null;
            }
        } else {
            g.drawImage(sprites.stoneImage, savedScrollX, savedScrollY, Graphics.TOP | Graphics.LEFT);
        }

    
        if (tornadoY != 20) {
            if (tornadoY <= -4) {
                tornadoY += 4;
            }
            g.setClip(-2, tornadoY, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 2, tornadoY, Graphics.TOP | Graphics.LEFT);
            g.setClip(-7, tornadoY + 22, 23, 23);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 7, tornadoY + 22, Graphics.TOP | Graphics.LEFT);
            g.setClip(-13, tornadoY + 44, 23, 15);
            g.drawImage(twisterImage, 0 - 23 * shakeFrame - 13, tornadoY + 44, Graphics.TOP | Graphics.LEFT);
        }
        drawWeather(g, (byte) 0);
        drawWeather(g, (byte) 1);
        g.setClip(0, 0, 128, 128);
        g.setColor(0);
        g.fillRect(0, screenHeight - 7, screenWidth+5, 20);
        drawScrollingMessage(g, "Breaking News: A Twister is approaching! Take cover!");
        return;
    	}else if(levelType==2){
        	savedScrollX = 0;
            savedScrollY = 0;
            tornadoY = -128;
            gameState = 1;
            frame = 0;
            menuIndex = -100;
            messageScroll = 0;
            twisterImage = null;
        }else if (levelType>=3){
        	savedScrollX = 0;
            savedScrollY = 0;
            tornadoY = -128;
            gameState = 1;
            frame = 0;
            menuIndex = -100;
            messageScroll = 0;
            twisterImage = null;
        }
    }

    /*
     * Menu page mode for displaying the game menu
     */
    public void paintMenu(Graphics g) {
        // Rows are 7 px apart from y 16, each label centred using 4 px per character. In the pause
        // menu Continue takes row 0 and item k moves to row k + 1, which the highlight code below
        // mirrors.
        try {
            if (headerImage == null) {
                headerImage = Image.createImage("/tdat");
            }
        } catch (Exception ex) {
        }

        g.setColor(0);
        g.setFont(font);
        //clear the screen
        g.fillRect(0, 0, screenWidth, screenHeight);

        int startY = 16;
        int lineHeight = 7;
        g.setColor(0xffffff);
       
        
        
        
        if (menuMode == 1) {
            drawText(menuItems[6], screenWidth / 2 - menuItems[6].length() * 4 / 2, startY, g, (byte) 0);
            drawText(menuItems[0], screenWidth / 2 - menuItems[0].length() * 4 / 2, startY + lineHeight, g, (byte) 0);
            drawText(menuItems[1], screenWidth / 2 - menuItems[1].length() * 4 / 2, startY + 2 * lineHeight, g, (byte) 0);
            drawText(menuItems[2], screenWidth / 2 - menuItems[2].length() * 4 / 2, startY + 3 * lineHeight, g, (byte) 0);
            drawText(menuItems[3], screenWidth / 2 - menuItems[3].length() * 4 / 2, startY + 4 * lineHeight, g, (byte) 0);
            drawText(menuItems[4], screenWidth / 2 - menuItems[4].length() * 4 / 2, startY + 5 * lineHeight, g, (byte) 0);
            drawText(menuItems[5], screenWidth / 2 - menuItems[5].length() * 4 / 2, startY + 6 * lineHeight, g, (byte) 0);
        } else {
            drawText(menuItems[0], screenWidth / 2 - menuItems[0].length() * 4 / 2, startY, g, (byte) 0);
            drawText(menuItems[1], screenWidth / 2 - menuItems[1].length() * 4 / 2, startY + lineHeight, g, (byte) 0);
            drawText(menuItems[2], screenWidth / 2 - menuItems[2].length() * 4 / 2, startY + 2 * lineHeight, g, (byte) 0);
            drawText(menuItems[3], screenWidth / 2 - menuItems[3].length() * 4 / 2, startY + 3 * lineHeight, g, (byte) 0);
            drawText(menuItems[4], screenWidth / 2 - menuItems[4].length() * 4 / 2, startY + 4 * lineHeight, g, (byte) 0);
            drawText(menuItems[5], screenWidth / 2 - menuItems[5].length() * 4 / 2, startY + 5 * lineHeight, g, (byte) 0);
        }

        g.setColor(0x00ffff);

        //draw the selected item highlighted
        if (menuMode == 0) {
            drawText(menuItems[menuIndex], screenWidth / 2 - menuItems[menuIndex].length() * 4 / 2, startY + menuIndex * lineHeight, g, (byte) 1);
        } else {
        	if (menuIndex==6){
        		drawText(menuItems[menuIndex], screenWidth / 2 - menuItems[menuIndex].length() * 4 / 2, startY, g, (byte) 1);
        	}
        	else{
        		drawText(menuItems[menuIndex], screenWidth / 2 - menuItems[menuIndex].length() * 4 / 2, startY + (menuIndex + 1) * lineHeight, g, (byte) 1);
        	}
        }
        g.drawImage(headerImage, screenWidth / 2, 1, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0xffffff);
        // The left softkey (-6) confirms, so its label sits bottom left.
        drawText("Select", 3, screenHeight - 7, g, (byte) 0);

    }

    /**
     * Level list. Every name from bestLevel upward is drawn, the whole screen is dimmed with a
     * translucent grey polygon, and the names below bestLevel are drawn again on top so only those
     * appear bright. A bestLevel of 0 or less is raised to 1 so the first level is always
     * available. menuIndex counts levels from 1, hence the -1 when highlighting.
     */
    public void paintDisasterList(Graphics g) {
    	DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        try {
            if (headerImage == null) {
                headerImage = Image.createImage("/tdat");
            }
        } catch (Exception ex) {
        }
        String names[]={"Twister","Hail","Flood","Blizzard Start","Blizzard","Killer Freeze"};
        g.setColor(0);
        g.setFont(font);
        //clear the screen
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(headerImage, screenWidth / 2, 1, Graphics.TOP | Graphics.HCENTER);
        int startY = 16;
        int lineHeight = 7;
        if (bestLevel<=0){
        	bestLevel=1;
        }
        for (byte i=bestLevel;i<6;i++){
        	drawText(names[i], screenWidth / 2 - names[i].length() * 4 / 2, startY + i * lineHeight, g, (byte) 0);
        }
        

        int xPoints[] = {//x
        0, screenWidth, screenWidth, 0};
        int yPoints[] = {//y
        0, 0, screenHeight, screenHeight};

        // dim the locked entries drawn so far
        dg.fillPolygon(xPoints, 0, yPoints, 0, 4, 0x88999999);
        
        for (byte i=0;i<bestLevel;i++){
        	drawText(names[i], screenWidth / 2 - names[i].length() * 4 / 2, startY + i * lineHeight, g, (byte) 0);
        }
        
        g.setColor(0x00ffff);
        drawText(names[menuIndex-1], screenWidth / 2 - names[menuIndex-1].length() * 4 / 2, startY + (menuIndex - 1) * lineHeight, g, (byte) 1);
        drawText("Select", 3, screenHeight - 7, g, (byte) 0);
        // message is reused for the right softkey label, which returns to the menu (-7).
        message="Back";
        drawText(message, screenWidth-3-message.length()*4, screenHeight - 7, g, (byte) 0);

        
        
    }

    /**
     * Asks before clearing the high scores; keyPressed state 56 deletes them on the left softkey
     * and returns to the options on the right one.
     */
    public void paintResetConfirm(Graphics g){
    	g.setColor(0);
        //clear the screen
        g.fillRect(0, 0, screenWidth, screenHeight);
    	g.setColor(0xffffff);
    	
    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    	message="Are you sure you want";
        drawText(message, screenWidth / 2 - message.length() * 4 / 2, 20, g, (byte) 0);
        message="to RESET High scores?";
        drawText(message, screenWidth / 2 - message.length() * 4 / 2, 27, g, (byte) 0);
        message="Yes";
        drawText(message, 3, screenHeight - 7, g, (byte) 0);
        message="No";
        drawText(message, screenWidth-3-message.length()*4, screenHeight - 7, g, (byte) 0);
    }

		/**
		 * Width of one scenery tile; fences, ground tiles and grass strokes repeat at this
		 * spacing, and the tile offsets wrap at it.
		 */
		private static final short GRASS_STEP = 23;

	/**
	 * Options screen: row 0 is the sound toggle, row 1 resetting scores and row 2 the way back to
	 * the menu, matching the menuIndex cases of keyPressed state 53. The selected row is drawn
	 * again with the highlight sheet.
	 */
	public void drawOptionsMenu(Graphics graphics) {
       	
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setFont(font);
        int top = 25;
        int lineHeight = 7;
       
        // Display options 1
       
        graphics.setColor(0xffffff);
		if(soundOn == 1){
            message = "Sound on";
			drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top , graphics, (byte)0);
		}
		else{
			message = "Sound off";
            drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 0, graphics, (byte)0);
		}
        message = "Main menu"; 
        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 2 , graphics, (byte)0);
        message = "Reset High scores";
        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 1 , graphics, (byte)0);
        	
        // Highlight the selected option
        graphics.setColor(0);
        switch (menuIndex) {
            case 0:
                	if(soundOn == 1){
                        message = "Sound on";
						drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 0, graphics, (byte)1);
					}else{
						message = "Sound off";
                        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 0, graphics, (byte)1);
					} 
                    break;
            case 1: 
                message = "Reset High scores";
                drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 1 , graphics, (byte)1);
                break;
            case 2:
                message = "Main menu";
                drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), top + lineHeight * 2, graphics, (byte)1);
                break;
        }
		
		// Top and bottom bars
	    graphics.setColor(0);
		graphics.fillRect(0, 0, screenWidth, 7);
		graphics.fillRect(0, screenHeight - 7, screenWidth, 7);
       
        message = "*Options*";
        drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), 1, graphics, (byte)0);
        
       	// Draw lower left side
        message = "Select";
        drawText(message, 3, screenHeight - 6, graphics, (byte)0);
	                            	     	
	}

    /**
     * Lists the five stored names with their scores 50 px to the right, under a centred title
     * taken from the menu; the left softkey returns to the menu.
     */
    public void drawHighScores(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(0xffffff);
        int left = 10;
        int top = 11;
        int lineHeight = 7;
        graphics.setFont(font);
        message = "Name        Score";
        drawText(message, left, top, graphics, (byte)0);

        //Draw TOP 5 Scores
        for(byte row = 0; row < 5; ++row) {
            drawText(highScoreNames[row], left, top + lineHeight * (row + 1), graphics, (byte)0);
            drawText(Long.toString(highScores[row]), left + 50, top + lineHeight * (row + 1), graphics, (byte)0);
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, 7);
        graphics.fillRect(0, screenHeight - 7, screenWidth, 7);
        graphics.setColor(0xffffff);
        drawText("Menu", 3, screenHeight - 6, graphics, (byte)0);
        drawText(menuItems[2], (screenWidth / 2) - ((menuItems[2].length() * 4) / 2), 1, graphics, (byte)0);
    }

    //Draw loading time before render game:
    public void drawLoading(Graphics graphics) {
        // Loading screen and level loader in one. The first call starts a worker thread that
        // builds the map and loads images, raising loadProgress as it goes; every call draws the
        // bar, and the call that sees all five steps moves to the intro. paint only reads
        // loadProgress until it reaches 5. The names below are indexed by levelType - 1.
        String[] levelNames = {"Twister", "Hail", "Flood", "Blizzard Start", "Blizzard", "Killer Freeze"};
        if(loaderTask == null) {
            // Loads the level resources on a worker thread while the progress bar is drawn
            loaderTask = new Runnable() {
                public Thread worker;
                public GameCanvas canvas;
                private final GameCanvas owner;

                {
                    // Both fields point at the enclosing canvas. The thread starts as soon as this
                    // object is built, so loading begins on the first drawLoading call that finds
                    // loaderTask null.
                    canvas = this.owner = GameCanvas.this;
                    this.worker = new Thread(this);
                    this.worker.start();
                }

                public void run() {
                    try {
                        GameCanvas.twisterImage = null;
                        System.gc();
                        // With scrollY -46 and playerY 28 the feet sit at world y 46 + 28 + 25 =
                        // 99, so a row must have surface 99 for the player to stand on it at this
                        // position.
                        GameCanvas.scrollY = -46;
                        GameCanvas.scrollX = 0;
                        this.canvas.minScroll = 0;
                        this.canvas.loadOffset = -46;
                        levelMap = null;
                        LevelSprites.objects = null;
                        // Only the two arrays LevelData returns are kept: the platform rows in
                        // levelMap and the sprite rows in LevelSprites.objects; the builder itself
                        // is dropped.
                        this.canvas.levelData = new LevelData();
                        levelMap = this.owner.levelData.terrainSegments(GameCanvas.levelType);
                        LevelSprites.objects = this.owner.levelData.spriteSpawns(GameCanvas.levelType);
                        this.owner.levelData = null;
                        ++this.canvas.loadProgress;
                        // Row 28 is the standing row; updateLevel clamps the player to it on most
                        // levels.
                        GameCanvas.playerY = 28;
                        // The sprites object is built once and reused across levels. It must exist
                        // before the branches below read stoneImage or boxImage from it.
                        if(this.canvas.sprites == null) {
                            this.canvas.sprites = new LevelSprites(this.canvas);
                        }
                        LevelSprites.skyState = 0;
                        ++this.canvas.loadProgress;

                        // Levels 1 and 2 share a scroll limit of 2200 and most scenery images.
                        if(GameCanvas.levelType == 1 || GameCanvas.levelType == 2) {
                            this.canvas.scrollLimit = 2200;
                            if(GameCanvas.groundImage == null) {
                                GameCanvas.groundImage = Image.createImage("/p");
                            }

                            if(GameCanvas.waterImage == null) {
                                GameCanvas.waterImage = Image.createImage("/ww");
                            }

                            // fenceImage is always reloaded here because levels 1 and 2 use
                            // different files in the same field.
                            GameCanvas.fenceImage = null;
                            if(GameCanvas.levelType == 1) {
                                GameCanvas.fenceImage = Image.createImage("/fence");
                            	if(this.owner.sprites.stoneImage == null) {
                            	this.owner.sprites.stoneImage = Image.createImage("/st");
                              
                            	}
                            	
                            } else if(GameCanvas.levelType == 2) {
                                GameCanvas.fenceImage = Image.createImage("/bf");
                            }

                            ++this.canvas.loadProgress;
                            if(GameCanvas.cloudImage == null) {
                                GameCanvas.cloudImage = Image.createImage("/t");
                            }

                            if(GameCanvas.leavesImage == null) {
                                GameCanvas.leavesImage = Image.createImage("/leaves");
                            }
                        } else if(GameCanvas.levelType == 3) {
                            // Level 3 has a scroll limit of 1900 and its own scenery and kick
                            // images.
                            this.canvas.scrollLimit = 1900;
                            ++this.canvas.loadProgress;

                            if(this.canvas.sprites.boxImage == null) {
							this.canvas.sprites.boxImage = Image.createImage("/bt");
							
                            }
					  
					if(GameCanvas.kickImage == null) {
						GameCanvas.kickImage = Image.createImage("/kick");
							}
								
							if (GameCanvas.overlayImage == null) {
                            	GameCanvas.overlayImage = Image.createImage("/su");
								} 
							
                     } else if(GameCanvas.levelType >= 4) {
                            this.canvas.scrollLimit = 2200;
                            // Level 6 keeps whatever fenceImage it already held; levels 4 and 5
                            // always reload "/fence1".
                            if(GameCanvas.levelType != 6) {
                                GameCanvas.fenceImage = null;
                                if(fenceImage == null) {
                                   	GameCanvas.fenceImage = Image.createImage("/fence1");
                                }
                            }

                            // cloudImage and groundImage are always reloaded because levels 1 and 2
                            // put other files in these same fields.
                            GameCanvas.cloudImage = null;
                            if(cloudImage == null) {
                                GameCanvas.cloudImage = Image.createImage("/ibt");
                            }

                            ++this.canvas.loadProgress;
                            GameCanvas.groundImage = null;
                            if(groundImage == null) {
                                GameCanvas.groundImage = Image.createImage("/ip");
                            }

                            if(GameCanvas.levelType == 6) {
                                // Only level 6 sets this white fill line.
                                GameCanvas.x = 108;
                            }
                         }
                     System.gc();
                        ++this.canvas.loadProgress;
                        ++this.canvas.loadProgress;
                     } catch (Exception e) {
                    }

                }
            };
        }

        graphics.setColor(0);
        graphics.fillRect(0, 0, 128, 128);
        graphics.setColor(0xffffff);
        // x is the text centre.
        graphics.drawString("Loading", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
        if(levelNames != null) {
            graphics.drawString(levelNames[levelType - 1], screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
        }

        graphics.setColor(255, 255, 255);
        graphics.fillRect(14, 50, screenWidth - 28, 5);
        graphics.setColor(255, 0, 0);
        // The bar fills in fifths: the worker bumps loadProgress exactly five times on every level path
        // (two before the level branch, one inside it, two at the end). For example, loadProgress 3 on
        // a 128-wide screen gives 3 * 100 / 5 = 60 px.
        graphics.fillRect(14, 50, loadProgress * (screenWidth - 28) / 5, 5);
        graphics.setColor(255, 255, 0);
        graphics.drawRect(14, 50, screenWidth - 28, 5);
        // Once all five steps are counted, the counter is reset and loaderTask is cleared, so the
        // next load starts a new worker.
        if(loadProgress >= 5) {
            loadProgress = 0;
            gameState = 12;
            loaderTask = null;
        }

    }

    //Display status banner:
    public void drawBanner(Graphics graphics, byte mode) {
        // Draws message in the top 7-px strip in the style chosen by mode. message, or statusLabel
        // on level 6 in the blinking style, is dereferenced, so it must be set before the call.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, 7);
        if(mode == 0) {
            graphics.setColor(0xffffff);
            // Mode 0 shows the text centred and still.
            drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), 1, graphics, (byte)0);
        } else if(mode == 1) {
            graphics.setColor(0xffffff);
            // Scrolling mode: x = -messageScroll, moving left 4 px per call. When messageScroll reaches
            // length * 5 it jumps to -screenWidth, so the text re-enters from the right edge.
            drawText(message, 0 - messageScroll, 1, graphics, (byte)0);
            if(messageScroll >= message.length() * 5) {
                messageScroll = -screenWidth;
            } else {
                messageScroll += 4;
            }
        } else {
            // In the remaining modes the text blinks, showing only on even messageScroll. Level 6 shows
            // statusLabel instead of message.
            if(messageScroll % 2 == 0) {
                graphics.setColor(0xff0000);
                if(levelType == 6) {
                    drawText(statusLabel, (screenWidth / 2) - ((statusLabel.length() * 4) / 2), 1, graphics, (byte)1);
                } else {
                    drawText(message, (screenWidth / 2) - ((message.length() * 4) / 2), 1, graphics, (byte)1);
                }
            }

            ++messageScroll;
        }

    }

    //Moving bg scene:
    public void drawScene(Graphics graphics) {
		// Draws the scrolling background. The fence and ground offsets move by how far scrollX
		// changed since the previous frame, read from savedScrollX, so they keep pace with the
		// world while the clouds drift a fixed 3 px. Level 3 draws its own walls and no sky or
		// clouds.
		graphics.setClip(0, 0, screenWidth, screenHeight);
        if(levelType == 1) {
            drawBackground(graphics);
            if(windPhase == 0) {
                // Offsets change only when the scroll position moved since the last frame.
                // facing 2 moves them left, anything else moves them right.
                if(savedScrollX != scrollX) {
                    if(facing == 2) {
					// For example, if the world moved 8 px, fenceX drops by 8; once it reaches -23
					// it wraps to 0, and since the tiles are 23 px apart the row looks unbroken.
					fenceX -= Math.abs(savedScrollX - scrollX);
                        cloudX -= 3;
                        if(cloudX <= -screenWidth) {
                            cloudX = 0;
                        }

                        if(fenceX <= -GRASS_STEP) {
					fenceX = 0;
					}
					} else {
					fenceX += Math.abs(savedScrollX - scrollX);
                        cloudX += 3;
                        if(cloudX >= screenWidth) {
                            cloudX = 0;
                        }

                        if(fenceX >= GRASS_STEP) {
					fenceX = 0;
					}
					}
                    savedScrollX = scrollX;
                }
			} else {
                // During wind the scenery always shifts the way it does when facing 1, whichever
                // way the player faces.
                if(savedScrollX != scrollX) {
				fenceX += Math.abs(savedScrollX - scrollX);
                    cloudX += 3;
                    if(cloudX >= screenWidth) {
                        cloudX = 0;
                    }

                    if(fenceX >= GRASS_STEP) {
				fenceX = 0;
				}
                    savedScrollX = scrollX;
                }
            }
		} else if(levelType != 2 && levelType != 4 && levelType != 5 && levelType != 6) {
            // Level 3 moves only fenceX, which places its wall segments.
            if(levelType == 3 && savedScrollX != scrollX) {
                if(facing == 2) {
				fenceX -= Math.abs(savedScrollX - scrollX);
                    if(fenceX <= -GRASS_STEP) {
				fenceX = 0;
				}
				} else {
				fenceX += Math.abs(savedScrollX - scrollX);
                    if(fenceX >= GRASS_STEP) {
				fenceX = 0;
				}
				}
                savedScrollX = scrollX;
            }
		} else {
            drawBackground(graphics);
            if(savedScrollX != scrollX) {
                if(facing == 2) {
				fenceX -= Math.abs(savedScrollX - scrollX);
				// On these levels fenceX drives the fences and wraps at screenWidth, matching the
				// part * screenWidth copies in drawFences. groundX drives the ground tiles and
				// wraps at GRASS_STEP.
				groundX -= Math.abs(savedScrollX - scrollX);
                    cloudX -= 3;
                    if(cloudX <= -screenWidth) {
                        cloudX = 0;
                    }

                    if(fenceX <= -screenWidth) {
				fenceX = 0;
				}

                    if(groundX <= -GRASS_STEP) {
				groundX = 0;
				}
				} else {
				fenceX += Math.abs(savedScrollX - scrollX);
				groundX += Math.abs(savedScrollX - scrollX);
                    cloudX += 3;
                    if(cloudX >= screenWidth) {
                        cloudX = 0;
                    }

                    if(fenceX >= screenWidth) {
				fenceX = 0;
				}

                    if(groundX >= GRASS_STEP) {
				groundX = 0;
				}
			}

                savedScrollX = scrollX;
            }
        }

        // Copies at -1, 0 and +1 screen widths fill the gap left when cloudX moves the middle
        // copy.
        if(levelType != 3) {
            for(byte part = -1; part < 2; ++part) {
                drawClouds(graphics, part);
            }
        }

        if(levelType == 1) {
            graphics.setColor(0xb4b7b6);
            graphics.fillRect(0, 51, screenWidth, 3);
            graphics.setColor(0x565656);
            graphics.drawLine(0, 50, screenWidth, 50);
            graphics.setColor(0);
            // Six tiles from slot -1 to 4 cover one tile left of the screen through 5 * 23 = 115
            // px.
            for(int slot = -1; slot < 5; ++slot) {
                graphics.drawImage(fenceImage, fenceX + slot * GRASS_STEP, 33, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(groundImage, fenceX + slot * GRASS_STEP, 54, Graphics.TOP | Graphics.LEFT);
                graphics.drawLine(fenceX + slot * GRASS_STEP, 54, fenceX + slot * GRASS_STEP + 6, 51);
            }
        } else if(levelType == 2) {
            for(byte part = -1; part < 2; ++part) {
                drawFences(graphics, part);
            }

            graphics.setColor(0xb4b7b6);
            graphics.fillRect(0, 51, screenWidth, 3);
            graphics.setColor(0x565656);
            graphics.drawLine(0, 50, screenWidth, 50);
            graphics.setColor(0);
            for(byte slot = -1; slot < 5; ++slot) {
                graphics.drawImage(groundImage, groundX + slot * GRASS_STEP, 54, Graphics.TOP | Graphics.LEFT);
                graphics.drawLine(groundX + slot * GRASS_STEP, 54, groundX + slot * GRASS_STEP + 6, 51);
            }
        } else if(levelType == 3) {
            // Level 3: each tile draws a quarter-turned slice of boxImage across the top and
            // another across the bottom, with overlayImage twice between them, all shifted by
            // fenceX.
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    	
		    graphics.setColor(0x76a6ab);
            graphics.fillRect(0, 51, screenWidth, 6);
            graphics.setColor(0x456d70);
            graphics.drawLine(0, 50, screenWidth, 50); 		
			
	       for(int slot = -1; slot < 5; ++slot) {
                graphics.setClip(fenceX + slot * GRASS_STEP, 0, GRASS_STEP, GRASS_STEP);
                directGraphics.drawImage(sprites.boxImage, fenceX + slot * GRASS_STEP, -19, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                graphics.setClip(0, 0, screenWidth, screenHeight - 15);
				
                graphics.drawImage(overlayImage, fenceX + slot * GRASS_STEP, 4, Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(overlayImage, fenceX + slot * GRASS_STEP, 27, Graphics.TOP | Graphics.LEFT);
		
                graphics.setClip(fenceX + slot * GRASS_STEP, 54, GRASS_STEP, 8);
                directGraphics.drawImage(sprites.boxImage, fenceX + slot * GRASS_STEP, 54, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.drawLine(fenceX + slot * GRASS_STEP, 54, fenceX + slot * GRASS_STEP + 6, 51);
            }
		} else if(levelType >= 4) {
            // Level 6 has no fences.
            if(levelType < 6) {
                for(byte part = -1; part < 2; ++part) {
                    drawFences(graphics, part);
                }
            }

            graphics.setColor(0xb4b7b6);
            graphics.fillRect(0, 51, screenWidth, 3);
            graphics.setColor(0x565656);
            graphics.drawLine(0, 50, screenWidth, 50); 
   		    graphics.setColor(0);
            for(byte slot = -1; slot < 5; ++slot) {
                graphics.drawImage(groundImage, groundX + slot * GRASS_STEP, 54, Graphics.TOP | Graphics.LEFT);
                graphics.drawLine(groundX + slot * GRASS_STEP, 54, groundX + slot * GRASS_STEP + 6, 51);
            }
        }

        graphics.setColor(0);
        graphics.fillRect(0, screenHeight - 7, screenWidth, 7);
    }

    //Moving bg:
    public void drawBackground(Graphics graphics) {
        // Fills the sky. Level 2 fills white for one frame whenever skyState is non-zero and then
        // sets it back to 0, so each non-zero value gives a single white frame. Level 3 draws no
        // sky here.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        if(levelType == 1) {
            // skyState picks the level 1 sky colour. A value outside 0 to 2 keeps the current
            // colour.
            if(LevelSprites.skyState == 0) {
                graphics.setColor(2, 58, 160);
            } else if(LevelSprites.skyState == 1) {
                graphics.setColor(0x003399);
            } else if(LevelSprites.skyState == 2) {
                graphics.setColor(0);
            }

            graphics.fillRect(0, 0, screenWidth, screenHeight);
        } else if(levelType == 2) {
            if(LevelSprites.skyState == 0) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
            } else {
                graphics.setColor(0xffffff);
                graphics.fillRect(0, 0, screenWidth, screenHeight - 7);
                LevelSprites.skyState = 0;
            }
        } else if(levelType == 4 || levelType == 5) {
	        graphics.setColor(2, 58, 160);
            graphics.fillRect(0, 0, screenWidth, screenHeight - 7);
        } else if(levelType == 6) {
            graphics.setColor(0xffffff);
            graphics.fillRect(0, 0, screenWidth, screenHeight - 7);
        }

    }

    //Drawing moving clouds:
    public void drawClouds(Graphics graphics, byte part) {
        // Draws one screen-wide copy of the backdrop shifted by cloudX plus part screen widths:
        // filled half ellipses in two greens low down and four copies of cloudImage near the top.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0x6b9644);
        graphics.fillArc(52 + cloudX + part * screenWidth, 83, 70, 26, 0, 180);
        graphics.fillArc(116 + cloudX + part * screenWidth, 83, 70, 26, 0, 180);
        graphics.fillArc(-14 + cloudX + part * screenWidth, 88, 70, 26, 0, 180);
        graphics.drawImage(cloudImage, 20 + cloudX + part * screenWidth, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0x5fc700);
        graphics.fillArc(-14 + cloudX + part * screenWidth, 93, 156, 35, 0, 180);
        graphics.drawImage(cloudImage, -4 + cloudX + part * screenWidth, -3, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0x6b9644);
        graphics.fillArc(0 + cloudX + part * screenWidth, 95, 70, 26, 0, 180);
        graphics.fillArc(58 + cloudX + part * screenWidth, 95, 70, 26, 0, 180);
        graphics.drawImage(cloudImage, 40 + cloudX + part * screenWidth, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(cloudImage, 85 + cloudX + part * screenWidth, 9, Graphics.TOP | Graphics.LEFT);
    }

    //Drawing moving fences:
    public void drawFences(Graphics graphics, byte part) {
        // Builds four 23-px fence sections from one image. Section 0 is the whole image; sections
        // 1 to 3 each join two slices, a 12-px slice showing image columns 12 to 23 and then a
        // 16-px slice showing columns 12 to 27, all shifted by fenceX and part screen widths.
        graphics.drawImage(fenceImage, fenceX + 0 + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(fenceX + GRASS_STEP + part * screenWidth, 33, (GRASS_STEP - 11), GRASS_STEP);
        graphics.drawImage(fenceImage, fenceX + GRASS_STEP - (GRASS_STEP - 11) + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(fenceX + GRASS_STEP + part * screenWidth + (GRASS_STEP - 11), 33, (GRASS_STEP - 7), GRASS_STEP);
        graphics.drawImage(fenceImage, fenceX + GRASS_STEP + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(fenceX + (GRASS_STEP*2) + part * screenWidth, 33, GRASS_STEP-11, GRASS_STEP);
        graphics.drawImage(fenceImage, fenceX + (GRASS_STEP*2) - (GRASS_STEP - 11) + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(fenceX + (GRASS_STEP*2) + part * screenWidth + (GRASS_STEP - 11), 33, GRASS_STEP - 7, GRASS_STEP);
        graphics.drawImage(fenceImage, fenceX + (GRASS_STEP*2) + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(fenceX + (GRASS_STEP*3) + part * screenWidth, 33, GRASS_STEP - 11, GRASS_STEP);
        graphics.drawImage(fenceImage, fenceX + (GRASS_STEP*3) - (GRASS_STEP - 11) + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(fenceX + (GRASS_STEP*3) + part * screenWidth + (GRASS_STEP - 11), 33, GRASS_STEP - 7, GRASS_STEP);
        graphics.drawImage(fenceImage, fenceX + (GRASS_STEP*3) + part * screenWidth, 33, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

	/**
	 * Draws one weather layer and applies any damage it causes. Levels 1 and 2 animate two 43x27
	 * windows placed at random; level 2 layer 1 adds hail, level 3 draws the water, level 5 snow
	 * and level 6 the white fill. x and y are overwritten on levels 1, 2 and 5, while levels 3 and
	 * 6 read x as their fill line.
	 */
	public void drawWeather(Graphics g, byte layer)
	{
		if(levelType == 1 || levelType == 2 )
		{
			try
			{
				if(layer == 0)
				{
					if(waterImage == null)
					waterImage = Image.createImage("/ww");
				}
				else
				{
					if(leavesImage == null)
					leavesImage = Image.createImage("/leaves");
				}
			}
			catch(Exception e){}
			
			// frame 1 picks two random cells of a 44-pixel grid, later frames slide the strip through it
			if(animFrame == 1)
			{
				// Cells are 0, 44, 88 or 132 px on each axis; on a 128-px screen a window at 132
				// lies outside the screen.
				x = Math.abs(random.nextInt() >>> 1) % 4;
				y = Math.abs(random.nextInt() >>> 1) % 4;
				x = 44 * x;
				y = 44 * y;
				x2 = Math.abs(random.nextInt() >>> 1) % 4;
				y2 = Math.abs(random.nextInt() >>> 1) % 4;
				x2 = 44 * x2;
				y2 = 44 * y2;
				if(layer == 0)
				{
					g.setClip(x, y, 43, 27);
					g.drawImage(waterImage, x, y, Graphics.TOP|Graphics.LEFT);
					g.setClip(x2, y2, 43, 27);
					g.drawImage(waterImage, x2, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g.setClip(x, y, 43, 27);
					g.drawImage(leavesImage, x, y, Graphics.TOP|Graphics.LEFT);
					g.setClip(x2, y2, 43, 27);
					g.drawImage(leavesImage, x2, y2, Graphics.TOP|Graphics.LEFT);
				}
				
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(animFrame == 2)
			{
				// Steps 2 to 4 move the window 44 px further left each time and shift the image so
				// the next 43-px cell of the strip shows: step 2 shows columns 43 to 85, step 3 86
				// to 128, and step 4 129 to 171.
				if(layer == 0)
				{
					g.setClip(x - 44, y, 43, 27);
					g.drawImage(waterImage, x - 44 -  43 , y, Graphics.TOP|Graphics.LEFT);
					
					g.setClip(x2 - 44, y2, 43, 27);
					g.drawImage(waterImage, x2 - 44 - 43, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g.setClip(x - 44, y, 43, 27);
					g.drawImage(leavesImage, x - 44 -  43 , y, Graphics.TOP|Graphics.LEFT);
					
					g.setClip(x2 - 44, y2, 43, 27);
					g.drawImage(leavesImage, x2 - 44 - 43, y2, Graphics.TOP|Graphics.LEFT);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
			} 
			else if(animFrame == 3)
			{
				if(layer == 0)
				{
					g.setClip(x - 88, y, 43, 27);
					g.drawImage(waterImage, x - 88 -  86 , y, Graphics.TOP|Graphics.LEFT);
					g.setClip(x2 - 88, y2, 43, 27);
					g.drawImage(waterImage, x2 - 88 - 86, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g.setClip(x - 88, y, 43, 27);
					g.drawImage(leavesImage, x - 88 -  86 , y, Graphics.TOP|Graphics.LEFT);
					g.setClip(x2 - 88, y2, 43, 27);
					g.drawImage(leavesImage, x2 - 88 - 86, y2, Graphics.TOP|Graphics.LEFT);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
			} 
			else if(animFrame == 4)
			{
				if(layer == 0)
				{
					g.setClip(x - 132, y, 43, 27);
					g.drawImage(waterImage, x - 132 - 129, y, Graphics.TOP|Graphics.LEFT);
					g.setClip(x2 - 132, y2, 43, 27);
					g.drawImage(waterImage, x2 - 132 - 129, y2, Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					g.setClip(x - 132, y, 43, 27);
					g.drawImage(leavesImage, x - 132 - 129, y, Graphics.TOP|Graphics.LEFT);
					g.setClip(x2 - 132, y2, 43, 27);
					g.drawImage(leavesImage, x2 - 132 - 129, y2, Graphics.TOP|Graphics.LEFT);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			// animFrame advances on every call, so when one frame draws both layers they take
			// alternate steps of the cycle and share the cells picked at step 1.
			animFrame++;
			if(animFrame > 4)
				animFrame = 1;
			
			if(levelType == 2 && layer != 0)
			{
				// Light hail: 20 white dots with no damage.
				if(alarmActive == 0)
    			{
					int i = 0;
					while(i < 20)
					{
						g.setColor(0xffffff);
			        	x = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
						// y runs 0 to screenHeight - 10; on a 128-px screen a 3-px dot ends by row
						// 120, just above the status strip at 121.
						y = Math.abs(random.nextInt() >>> 1) % (screenHeight - 10 + 1);
						g.fillArc(x, y, 3, 3, 0, 360);
						i++;
					}
    			}
				if(alarmActive == 1)
    			{
					// Heavy hail: 50 dots in the current colour, each passed to sprites.hitTest.
					int i = 0;
					for(i = 0; i<50;i++)
	    			{
			        	x = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
						y = Math.abs(random.nextInt() >>> 1) % (screenHeight - 10 + 1);
						g.fillArc(x, y, 3, 3, 0, 360);
						// every eleventh hit costs one health point
						if(sprites.hitTest(x, y, 3, 3))
						{
							// minutes doubles as the hit counter here. drawResults later resets it
							// from elapsedSeconds.
							minutes++;
							if(minutes > 10)
							{
								minutes = 0;
								health--;
							}
						}
	    			}
	    		}
			}
		}
		else if(levelType == 3)
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			g.setClip(0, 0, screenWidth, screenHeight);
			// Level 3 water: a translucent polygon from row x to the bottom; the alpha byte 0x88
			// lets the scene show through it.
			dg.fillPolygon(new int[]{0, 128, 128, 0}, 0, new int[]{x, x, 128, 128}, 0, 4, 0x88009999);
		} 
		else if(levelType == 5)
		{
			// Level 5 snow works like heavy hail, with the same hit counter and damage.
			int i = 0;
			for(i = 0; i<50;i++)
			{
				x = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
				y = Math.abs(random.nextInt() >>> 1) % (screenHeight - 10 + 1);
				g.fillArc(x, y, 3, 3, 0, 360);
				if(sprites.hitTest(x, y, 3, 3))
				{
					minutes++;
					if(minutes > 10)
					{
						minutes = 0;
						health--;
					}
				}
			}
		}
		else if(levelType == 6)
    	{
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0xffffff);
			// White fills from row x down. x rises 5 px each frame, and once it passes above
			// playerY the game switches to state 2 and sets active to 0.
			g.fillRect(0, x, screenWidth, screenHeight);
    		x -= 5;
    		if(x < playerY)
    		{
    			gameState = 2;
    			active = 0;
    		}
    	}
	}

	/**
	 * Title screen with the title image and, when sound is on, the title tune started once.
	 * keyPressed state 0 stops the tune and frees the image when the softkey opens the menu.
	 */
	public void drawTitle(Graphics g)
	   {
		try{
			if(twisterImage == null)
			twisterImage = Image.createImage("/title");
			}catch(Exception e){}
			try{
			if(soundOn == 1)
			{
				// The title tune is held in LevelSprites.hurtSound. Once it is non-null, it is
				// neither loaded nor played again. Load failures are ignored.
				if(LevelSprites.hurtSound == null)
				{
				LevelSprites.hurtSound = LevelSprites.loadSound(midlet, "/title.ott", LevelSprites.soundBuffer);
				LevelSprites.hurtSound.play(0);
				}
			}
			}catch(Exception e){}
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(twisterImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	   }

	/**
	 * Fills labels with one text page: 0 help, 1 the version and rights page, 2 the high score
	 * prompt, 3 the exit prompt. Each array is sized for its page and unfilled slots stay null,
	 * which the drawing code skips. The help layout reads indexes 18 to 25 directly, so page 0
	 * must keep at least 26 lines.
	 */
	public void loadText(byte type)
	   {
	      try
	      {
	      labels = null;
	      if(type == 0)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[26];
	      labels[i++] = "The city that never";
	      labels[i++] = "sleeps goes from";
	      labels[i++] = "sweltering heat to";
	      labels[i++] = "freezing cold in a";
	      labels[i++] = "single week. The ";
	      labels[i++] = "game begins in ";
	      labels[i++] = "Central Park, and";
	      labels[i++] = "you must survive";
	      labels[i++] = "wave after wave of";
	      labels[i++] = "catastrophic weather";
	      labels[i++] = "events that have";
	      labels[i++] = "never been seen in ";
	      labels[i++] = "New York City.";
	      labels[i++] = "";
	      labels[i++] = "*Key*      *Action*";
	      labels[i++] = "Left/4     Move Left";
	      labels[i++] = "Right/6    Move Right";
	      labels[i++] = "Up/2       Jump"; 
	      labels[i++] = "Down/8     Crouch";
	      labels[i++] = "Left softkey Menu";
	      labels[i++] = "Inventory :";
	      labels[i++] = "Chocolate Bar";
	      labels[i++] = "Cola Can";
	      labels[i++] = "Hot Dog";
	      labels[i++] = "Medical Kit";
	      labels[i++] = "Bonus Life";
	      
	      }
	      else if(type == 1)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[14];
	         labels[i++] = "The Day After";
	         // The version comes from the MIDlet-Version application property.
	         labels[i++] = "Tommorrow " + midlet.getAppProperty("MIDlet-Version");
	         labels[i++] = "23rd May 2004.";
	         labels[i++] = "(TM) and (c) 2004.";
	         labels[i++] = "Example Pictures";
	         labels[i++] = "Studios Inc.";
	         labels[i++] = "All rights reserved.";
	         labels[i++] = "Sample Games Co.";
	         labels[i++] = "(c)Sample Games Co. 2004";
	         labels[i++] = "Licensed and Distributed";
	         labels[i++] = "by Sample Games Co.";
	         labels[i++] = "All rights reserved.";
	         labels[i++] = "support@samplegames.example";
	         labels[i++] = "www.samplegames.example";
	         
	      }
	      else if(type == 2)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[5];
	         labels[i++] = "Congratulations!";
	         labels[i++] = "You achieved";
	         labels[i++] = "a high score.";
	         labels[i++] = "Please enter";
	         labels[i++] = "your name:";
	      }
	      else if(type == 3)
	      {
	         int i = 0;
	         if(labels == null)
	              labels = new String[6];
	         labels[i++] = "In theatres worldwide";
	         labels[i++] = "28 May 2004.";
	         labels[i++] = "www.sample";
	         labels[i++] = "movie.example";
	      }
	      }catch(Exception e){}
	   }

	/**
	 * Draws a scroll hint at the right edge in page coordinates, adding cameraY because the page
	 * is translated. Type 0 is the lower arrow, drawn flipped near the bottom; type 1 the upper
	 * arrow just below the title bar.
	 */
	private void drawScrollArrow(Graphics g, byte type)
	{
		if(arrowImage == null)
		{
			try
			{
				arrowImage = Image.createImage("/ar");
			}
			catch(Exception e){}
		}
		DirectGraphics dg;
		dg = DirectUtils.getDirectGraphics(g);
		if(type == 0)
		{
			// the down arrow is the up arrow image flipped
			g.setClip(screenWidth - 10, cameraY + screenHeight - 7, arrowImage.getWidth(), arrowImage.getHeight());
	        dg.drawImage(arrowImage, screenWidth - 10, cameraY + screenHeight - 7, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);
		}
		else
		{
			g.setClip(screenWidth - 10, cameraY + 8, arrowImage.getWidth(), arrowImage.getHeight());
	        g.drawImage(arrowImage, screenWidth - 10, cameraY + 8, Graphics.TOP|Graphics.LEFT);
		}
	}

	/**
	 * Draws a scrollable text page. paint has already translated the graphics by -cameraY, so
	 * lines sit at fixed page positions while the title and softkey bars are drawn at cameraY and
	 * cameraY + screenHeight - 7 to stay on screen. Pages 54 and 55 centre their lines, help (51)
	 * is left aligned with inventory icons, and other pages centre.
	 */
	private void drawTextScreen(Graphics g)
	{
		int lineY, lineHeight = 8, count = 0;
		g.setColor(0, 0, 0);
	      g.fillRect(0, cameraY, screenWidth, screenHeight);
	      g.setFont(font);
	      lineY = 10;
	      g.setColor(0xffffff);
	      g.setClip(0, cameraY + 1, screenWidth, screenHeight);
	      if(gameState == 54)
	      {
	         while(count < labels.length)
	         {
	                  try{
	                       if(labels[count] != null)
	                         drawText(labels[count], screenWidth / 2 - ((labels[count].length() * 4) / 2), lineY, g, (byte)0);
	                         }catch(Exception e){}
	                  lineY += lineHeight;
	                  count++;
	         }
	      }
	      else if(gameState == 51)
	      {
	    	  try 
	          {
				if(inventoryImage == null)
	  			  inventoryImage = Image.createImage("/fs");
	          }catch(Exception e){}
	    	  // Help: the first 18 lines are 8 px apart, then two more lines, then the inventory
	    	  // list.
	    	  count = 0;
			 while(count < 18)
	         {
	                  try{
	                       if(labels[count] != null)
	                         drawText(labels[count], 5, lineY, g, (byte)0);
	                         }catch(Exception e){}
	                  lineY += lineHeight;
	                  count++;
	         }
			 
			 drawText(labels[18] , 5 , lineY, g, (byte)0);
	    	 lineY += lineHeight;
	    	 drawText(labels[19] , 5 , lineY, g, (byte)0);
	    	 lineY += 15;
	 		 g.setClip(0, cameraY, screenWidth, screenHeight);
			 // labels[20] heads the inventory list. The items follow 15 px apart, each icon cut
			 // from inventoryImage by a narrow clip: 9 px from x 15, 6 px from 0, 8 px from 6, 7
			 // px from 24, then lifeIcon at 11 by 11.
			 drawText(labels[20] , 5 , lineY, g, (byte)0);
	    	 lineY += 15;
	    	 // each inventory icon is a slice of the same strip image
	    	 g.setClip(3, lineY, 9, 9);
	    	 g.drawImage(inventoryImage, 3 - 15, lineY, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[21] , 20 , lineY, g, (byte)0);
	    	 lineY += 15;
	    	 g.setClip(3, lineY , 6, 9);
	    	 g.drawImage(inventoryImage, 3, lineY, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY, screenWidth, screenHeight);
	    	 drawText(labels[22] , 20 , lineY, g, (byte)0);
	    	 
	    	 lineY += 15;
	    	 g.setClip(3, lineY, 8, 9);
	    	 g.drawImage(inventoryImage, 3 - 6, lineY, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[23] , 20 , lineY, g, (byte)0);
	    	 lineY += 15;
	    	 g.setClip(3, lineY , 7, 9);
	    	 g.drawImage(inventoryImage,  3 - 24, lineY, Graphics.TOP|Graphics.LEFT);
	    	 
	    	 if(lifeIcon == null) {
	    		 try {
					lifeIcon = Image.createImage("/lifeIcon");
				} catch (Exception e) {
				}
	    	 }
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[24] , 20 , lineY, g, (byte)0);
	    	 lineY += 15;
	    	 g.setClip(3, lineY , 11, 11);
	    	 g.drawImage(lifeIcon,  3, lineY, Graphics.TOP|Graphics.LEFT);
	    	 g.setClip(0, cameraY,  screenWidth , screenHeight);
	    	 drawText(labels[25] , 20 , lineY, g, (byte)0);
         }
	      else if(gameState == 55)
	      {
	         g.setColor(0x000000);
	         g.fillRect(0, 0, screenWidth, screenHeight);
	         g.setColor(0xffffff);
	         while(count < labels.length)
	         {
	            try{
	                 if(labels[count] != null)
	                    drawText(labels[count], screenWidth / 2 - ((labels[count].length() * 4) / 2), lineY + 15, g, (byte)0);
	                 }catch(Exception e){}
	                 lineY += lineHeight;
	                 count++;
	         }
	      }
	      else
	      {
	    	  while(count < labels.length)
	    	  {
	    		  try{
	    			  if(labels[count] != null)
	                        drawText(labels[count], screenWidth / 2 - ((labels[count].length() * 4) / 2), lineY, g, (byte)0);
	    			 }catch(Exception e)
	    			 {
	    			 
	    			 }
	    			 lineY += lineHeight;
	    			 count++;
	    	  }
	      }
		g.setClip(0, cameraY, screenWidth, screenHeight);
		g.setColor(0x000000);
		g.fillRect(0, cameraY, screenWidth, 7);
		g.fillRect(0, cameraY + screenHeight - 7, screenWidth, 7);
		g.setColor(0xffffff);
		if(gameState == 55)
		{
			
			try{
            if(headerImage == null)
            headerImage = Image.createImage("/tdat");
            }catch(Exception e){}
			g.drawImage(headerImage, screenWidth / 2, 8, Graphics.TOP|Graphics.HCENTER);
			drawText("Confirm", 3, cameraY + screenHeight - 6, g, (byte)0);
			message = "Cancel";
			drawText(message, screenWidth - (((message.length() * 4) / 2) + 15), cameraY + screenHeight - 6, g, (byte)0);
		}
		else if(gameState == 15)
		{
			drawText("Enter", 3, cameraY + screenHeight - 7, g, (byte)0);
			message = "High Score";
			drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), cameraY + 3, g, (byte)0);
		}
		else if(gameState == 51)
		{ 
			//Solid background for Help Menu
			g.setColor(0x000000);
			g.fillRect(0, cameraY, screenWidth, 10);
			drawText("Menu", 3, cameraY + screenHeight - 6, g, (byte)0);
			message = "*Help*";
			drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), cameraY + 3, g, (byte)0);
		}
		else
		{
			//Solid background for main menu
			g.setColor(0x000000);
			g.fillRect(0, cameraY, screenWidth, 10);
			message = "Menu";
			drawText(message, 3, cameraY + screenHeight - 6, g, (byte)0);
			drawText(menuItems[menuIndex], screenWidth / 2 - ((menuItems[menuIndex].length() * 4) / 2), cameraY + 3, g, (byte)0);
		}
		
		// The arrows show where more text lies: the lower one at the top, the upper one at the
		// end, both in between. Name entry and the exit prompt show none.
		if(gameState != 15 && gameState != 55 && contentHeight > screenHeight)
		{
			if(cameraY == 0)
			{
				drawScrollArrow(g, (byte)0);
			}
			else if(cameraY >= contentHeight - screenHeight)
			{
				drawScrollArrow(g, (byte)1);
			}
			else
			{
				drawScrollArrow(g, (byte)0);
				drawScrollArrow(g, (byte)1);
			}
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Handles keys that act on every frame rather than once per press. In play it moves a hanging
	 * player (action 78) 8 px left or right, provided one of the first two sprite objects has 1 in
	 * column 3; otherwise the player drops. On text pages it scrolls: contentHeight is six pixels
	 * per line plus a margin per page, and the up and down codes move cameraY 5 px within 0 and
	 * contentHeight - screenHeight.
	 */
	public void handleKey(int code)
	{
		if(gameState == 1)
		{
			if(((code == KEY_NUM6) || (this.getGameAction(code) == Canvas.RIGHT)) && action == 78)
	        {
	         // moving needs one of the first two objects in state 1, otherwise the player is set to state 4
	         if((LevelSprites.objects[0][3] == 1) || (LevelSprites.objects[1][3] == 1))
	         {
	         // At the scroll limit the player moves on screen instead of the world.
	         if(-scrollX >= scrollLimit)
	             playerX += 8;
	         else
	             scrollX -= 8;
	         }
	         else
	             action = 4;
	        
	        }
	        else if(((code == KEY_NUM4) || (this.getGameAction(code) == Canvas.LEFT)) && action == 78)
	        {
	          if((LevelSprites.objects[0][3] == 1) || (LevelSprites.objects[1][3] == 1))
	          {
	         	 if(-scrollX >= scrollLimit)
	                 playerX -= 8;
       			 else
	                 scrollX += 8;
	          }
	          else
	         	 action = 4;
	        } 
		}
		else
		{
		//For scrolling text
		int scrollStep = 5;
		  if(labels != null)
		  {
			  // For the 26-line help page contentHeight is 26 * 6 + 120 = 276, so on a 128-px
			  // screen cameraY runs from 0 to 148.
			  if(gameState == 51)
			  contentHeight = (labels.length * 6) + 120;
		      else if(gameState == 54)
		      contentHeight = (labels.length * 6) + 50;
		      else
		      contentHeight = (labels.length * 6)+ 5;
		  }
	
		if(contentHeight > screenHeight)
		{
			switch(code)
			{
				// -2 and -1 are the FullCanvas down and up arrow codes.
				case -2:
					cameraY += scrollStep;
					if(cameraY > (contentHeight - screenHeight))
						cameraY = contentHeight - screenHeight;
					break;
				case -1:
					cameraY -= scrollStep;
					if(cameraY <= 0)
						cameraY = 0;
					break;
				default:
					return;
			}
		}
		}
	}

	public void drawNews(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		g.drawString("NEWS", screenWidth / 2, screenHeight / 2, Graphics.TOP|Graphics.HCENTER);
	}

	/**
	 * Level result screen: it names the disaster survived, shows the score and the remaining time
	 * bonus, and counts the bonus into the score one step per frame. Each frame moves one minute
	 * (60 points) and one second (1 point) until both are 0, then it shows Ok and sets active,
	 * which lets the confirm key go on.
	 */
	public void drawResults(Graphics g)
	{
		sprites.stopSounds();
		g.setFont(font);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		if(levelType == 1)
		{
			// Lines are centred by hand: half of 4 px per character, so 8-character "You have"
			// sits 16 px left of centre.
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("twister...", screenWidth / 2 - 20, 24, g, (byte)0);
			
		}
		else if(levelType == 2)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("hailstorm...", screenWidth / 2 - 24, 24, g, (byte)0);
		}
		else if(levelType == 3)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("floodwaters.", screenWidth / 2 - 24, 24, g, (byte)0);
		}
		else if(levelType == 5)
		{
			drawText("You have", screenWidth / 2 - 16 , 10, g, (byte)0);
			drawText("survived the", screenWidth / 2 - 24, 17, g, (byte)0);
			drawText("Blizzard...", screenWidth / 2 - 22, 24, g, (byte)0);
		}
		else if(levelType == 6)
		{
			drawText("You have survived", screenWidth / 2 - 34 , 10, g, (byte)0);
			drawText("until the day", screenWidth / 2 - 26, 17, g, (byte)0);
			drawText("after tommorrow...", screenWidth / 2 - 36, 24, g, (byte)0);
			drawText("with a chance to", screenWidth / 2 - 32, 31, g, (byte)0);
			drawText("begin life anew.", screenWidth / 2 - 32, 38, g, (byte)0);
		}
		
		message = "Score : " + score;
		drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), 45, g, (byte)0);
		if(minutes <= 9 && seconds <= 9)
		message = "Time : 0" + minutes + " : 0" + seconds;
		else if(minutes <= 9 && seconds > 9)
		message = "Time : 0" + minutes + " : " + seconds;
		else if(minutes > 9 && seconds <= 9)
		message = "Time : " + minutes + " : 0" + seconds;
		else 
		message = "Time : " + minutes + " : " + seconds;
		if(levelType != 6)
		drawText(message, screenWidth / 2 - ((message.length() * 4) / 2), 52, g, (byte)0);
		
		// on the first call, turn the remaining time into minutes and seconds to count down into the score
		if(stepCounter == 0)
		{
			// On the first call only, the time left out of 500 becomes minutes and seconds. For
			// example, 380 elapsed seconds leave 120, which is 2 minutes and 0 seconds. If the
			// elapsedSeconds is over 500, the result is negative, is clamped to zero below, and adds
			// nothing to the score.
			elapsedSeconds = 500 - elapsedSeconds;
			minutes = (short)(elapsedSeconds / 60);
			seconds = (short)(elapsedSeconds % 60);
			elapsedSeconds = 0;
			stepCounter = 1;
		}
		// For 2 minutes 5 seconds the first two frames add 61 each and the next three add 1 each,
		// 125 in all.
		if(minutes > 0)
		{
			score += 60;
			minutes--;
		}
		if(seconds > 0)
		{
			score += 1;
			seconds--;
		}
		if(minutes <= 0)
			minutes = 0;
		if(seconds <= 0)
			seconds = 0;
		if(minutes == 0 && seconds == 0)
		{
			drawText("Ok", 2, screenHeight - 7, g, (byte)0);
			active = 1;
		}
	}

		public void drawGameOver(Graphics g) {
			g.setFont(font);
	            g.setColor(0, 0, 0);
				g.fillRect(0, 0,screenWidth,screenHeight);
				g.setColor(255,255,255);
				// 18 is half the 36-px width of the 9-character text.
				drawText("Game Over", screenWidth/2 -18,screenHeight/2,g,(byte) 0);
				drawText("Ok",2,screenHeight-6,g,(byte) 0) ;
	    }

		/**
		 * Shown after the player dies. It stops the level clock and sounds and, with lives left,
		 * waits 5 frames before taking one life, then shows the lives left, the score and the time
		 * and accepts the confirm key. With no lives it asks whether to continue: the left softkey
		 * restarts the level with a fresh score and the right one goes to game over.
		 */
		public void drawLivesScreen(Graphics g)
		{
			paused=1;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0,screenWidth,screenHeight);
			if(lifeIcon==null)
			{
				try {
					lifeIcon = Image.createImage("/lifeIcon");
				} catch (Exception e) {
				}
			}
			sprites.stopSounds();
			if(lives>0)//Life is there
			{
				// With 1 life left, the frame that removes it still draws this branch with no
				// icons; the continue prompt appears on the next frame.
				if(animStep==5)
				{
					lives--;
					
					animStep=8;
					active=1;
				}
				if(animStep!=8)
				animStep++;
				// Icons are 10 pixels apart and centred; with 3 lives they sit at half the width
				// minus 15, minus 5 and plus 5.
				for(byte i=0;i<lives;i++)
				{
					if(lifeIcon!=null)
				g.drawImage(lifeIcon,screenWidth/2-(lives*10)/2+i*10,5,Graphics.TOP | Graphics.LEFT);
				}
				short mins = (short) (elapsedSeconds / 60);  // total minutes
				short secs = (short) (elapsedSeconds % 60);  // remaining seconds
				g.setColor(255,255,255);
				message = "Score : " + score;
				
				drawText(message, screenWidth/2 - (message.length()*4)/2, 20, g, (byte) 0);
			    // An elapsedSeconds of 125 gives "Time : 2 : 05".
			    if(secs<10)
				message = "Time : " + mins + " : 0" + secs;  // mm:ss format
			    else
				message = "Time : " + mins + " : " + secs;
			    drawText(message, screenWidth/2 - (message.length()*4)/2, 27, g, (byte) 0);
				g.setFont(font);
				drawText("Ok",5,screenHeight-6,g,(byte) 0) ;
		
			}
			else//Gameover
			{
				g.setColor(0);
				g.fillRect(0, 0,screenWidth,screenHeight);
				g.setFont(font);
				g.setColor(0xffffff);
				drawText("Game Over", screenWidth/2 -18,20,g,(byte) 0);
				drawText("Do you wish to",screenWidth/2 -28, 27, g, (byte)0);
				drawText("continue?", screenWidth/2 -18, 34, g, (byte)0);
				drawText("Yes",2,screenHeight-6,g,(byte) 0) ;
				drawText("No",screenWidth-10,screenHeight-6,g,(byte) 0) ;
			}
			
		}

		/**
		 * End-of-level scene, one step per call. The copter drops a pixel each call while the
		 * player walks to x 60 and then hangs. playerY holds the copter's y here. Once it reaches 35
		 * the game moves to state 6 with level type 6.
		 */
		public void drawRescueScene(Graphics g)
		{
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			try {
				if (copterImage == null) {
                    copterImage = Image.createImage("/copter");
               }
                if (bladeImage == null) {
                    bladeImage = Image.createImage("/blade");
                }
           
                if (sprites.tunnelImage == null) {
                    sprites.tunnelImage = Image.createImage("/tunnel");
               }
              
                  if (hangImage == null) {
                      hangImage= Image.createImage("/hangin");
                  }
                  
                if (walkImage == null) {
                    walkImage= Image.createImage("/walk");
                }
            } catch (Exception e) {
            }
	
			g.setClip(0, 0, screenWidth,screenHeight);
			g.setColor(0xffffff);
			g.fillRect(0, 0,screenWidth,screenHeight);
			dg.drawImage(sprites.tunnelImage, 0, 15, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			// the blade is mirrored on every other frame to make it spin
		    if(frame%2==0)
		    	g.drawImage(bladeImage,58,playerY,Graphics.TOP | Graphics.LEFT);
		    else    
		    	dg.drawImage(bladeImage, 58, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		    g.drawImage(copterImage,50,playerY+4,Graphics.TOP | Graphics.LEFT);
			
		    playerY++;
		    if(frame>=3)
	              frame=0;
	          else
	        	  frame++;
		    // While the copter is above row 25 the player walks in 6 px per call to x 60 and then
		    // hangs. From playerY -5 the scene takes 40 calls to reach 35 and the result screen.
		    if(playerY<25)
		    {
		    	if(playerX<60)
		    	{
		    		g.setClip(playerX, 28, 18,playerHeight);
		    		g.drawImage(walkImage,playerX-18*frame,28,Graphics.TOP | Graphics.LEFT);
		    		playerX+=6;
		    	}
		    	else
		    	{
		    		if(frame%2==0)
		    		{
		    		g.setClip(playerX, 28, 13,28);
		    		g.drawImage(hangImage,playerX,28,Graphics.TOP | Graphics.LEFT);
		    		}
		    		else
		    		{
		    			g.setClip(playerX, 28, 13,28);
			    		g.drawImage(hangImage,playerX-13,28,Graphics.TOP | Graphics.LEFT);
		    		}
		    	}
		    }
		    else
		    {
		    	// While playerY is between 25 and 34 the player is not drawn.
		    	if(playerY>=35)
		    	{	
		    	gameState = 6;
		    	stepCounter=0;
		    	active =0;
		    	levelType=6;
		    	}
		    }
		    g.setClip(0,0, screenWidth,screenHeight);
		    g.fillArc(0,100,128,20,0,180);
		    g.fillArc(64, 98, 64, 20, 0,180);
		}			  

		/**
		 * Handles one press per gameState. In play it turns keys into player actions; on menus and
		 * result screens it moves cursors and changes state. -6 and -7 are the left and right
		 * softkeys and -1 to -4 the up, down, left and right arrows. Any exception ends the call
		 * and the press is ignored.
		 */
		public void keyPressed(int key) 
		{
	    	   try
	              {
	    		   // ignore further presses until the key is released
	    		   if(keyHeld !=0)
	    			   return;
	    		   keyHeld=1;
		    	this.keyCode=key;
		    	switch (gameState)
		    	{
		    	// Title: the left softkey opens the menu and stops the title tune, clearing
		    	// hurtSound so drawTitle can start it again next time.
		    	case 0:
		    		if(key==-6)
		    		{
		    			gameState=50;
		    			headerImage=null;
		    			twisterImage=null;
		    			if(LevelSprites.hurtSound!=null)
		    			{
		    				LevelSprites.hurtSound.stop();
		    				LevelSprites.hurtSound=null;
		    			}
		    		}
				return;
		    	case 1:
		    		// The pause softkey opens the menu with Continue selected and frees the
		    		// background image, which the Continue path reloads.
		    		if(key==-6)
		    		{
		    			gameState=50;
		    			menuMode=1;
		    			paused=1;
		    			menuIndex=6;
		    			cloudImage=null;
		    			if(levelType==3)
		    				sprites.boxImage=null;
		    			sprites.stopSounds();
		    		}
		    		// No other key acts during the final sweep, while the camera is settling, or
		    		// while the player is climbing, sinking, knocked back, staggering, rising out,
		    		// jumping or falling.
		    		if(windPhase==3)
		    		return;
		    		if(stepping==1)
		    		return;
		    		if(action==21||action==85 ||action==81 ||action==95||action==83||action==3||action==4)
		    		return;
		    		// Left: walking starts only from states that allow it; in the shelter the key
		    		// starts leaving it, and while hanging it moves the player through handleKey.
		    		if(key==KEY_NUM4||key==-3)
		    		{
		    			if(action!=991&&action!=77&&action!=76&&action!=78&&action!=95&&action!=96)
		    			{
		    				if(action==6)
		    				{
		    					facing=1;
		    					subPhase=2;
		    					return;
		    				}
		    				if(action!=3&&action!=4&&action!=6)
		    				{
		    					facing=1;
		    					action=2;
		    				}
		    				return;
		    			}
		    			if(action==991)
		    			{
		    				frame=0;
		    				animFrame=0;
		    				action = 992;
		    				facing=1;
		    				return;
		    			}
		    			if(action==78)
		    			{
		    				this.keyCode=key;
			    			handleKey(key);
		    			}
		    		}
		    		else if(key==KEY_NUM6||key==-4)
		    		{
		    			if(action!=991&&action!=77&&action!=76&&action!=78&&action!=95&&action!=96)
		    			{
		    				if(action==6)
		    				{
		    					facing=2;
		    					subPhase=3;
		    					return;
		    				}
		    				if(action!=3&&action!=4&&action!=6)
		    				{
		    					facing=2;
		    					action=2;
		    				}
		    				return;
		    			}
		    			if(action==991)
		    			{
		    				frame=0;
		    				animFrame=0;
		    				action = 992;
		    				facing=2;
		    				return;
		    			}
		    			if(action==78)
		    			{
		    				this.keyCode=key;
			    			handleKey(key);
		    			}
		    		}
		    		else
		    		if(key==KEY_NUM2||key==-1)
		    		{
		    				// Up: a row of kind 221 forbids jumping.
		    				platformType = levelMap[platformIndex][3];
		    				if(platformType== 221)
		    				return;
		    						    				
		    				// The scroll position and platformIndex are stored before the jump starts,
		    				// while they still describe the spot jumped from.
		    				savedScrollX = scrollX;
		    				savedScrollY = scrollY;
		    				savedPlatform = platformIndex;
		    				
		    				// Action 84 forces platformType to 11 and skips the two tile checks, but the
		    				// jump setup below still runs.
		    				if(action==84)
		    				platformType = 11;
		    				else
		    				if(platformType==13&&action !=3)
		    				{
		    				platformType=0;
		    				action= 3;
		    				}
		    				else 
		    				if(platformType==1&&action != 991)
		    				{
		    				   // On a shelter row (kind 1) UP enters the shelter instead of
		    				   // jumping, and the banner says how to leave.
		    				   frame=0;
		    				   action=991;
		    				   message="Press DOWN key to leave shelter.";
		    				   bannerMode=1;
	    					   messageScroll=0;
		    				}
		    				
		    				// A new jump starts from step 0 unless the player is sheltered,
		    				// already in the air or hit.
		    				if(action!=991&&action!=994&&action!=95&&action!=3&&action!=4)
		    				{
		    					 airTime=0;
		    					 actionStep=0;
		    					 frame=0;
		    					 action=3;
		    					 animFrame=0;
		    				}
		    		}
		    		else
		    		if(key==KEY_NUM8||key==-2)
		    		{
		    			// DOWN drops from hanging, crouches from standing and leaves the shelter.
		    			if(action == 78)
		    				action= 4;
		    			else if(action==1)
		    				action=888;
		    			else
		    			if(action==991)
		    			{
		    				frame=0;
		    				animFrame=0;
		    				action = 992;
		    			}
		    		}
		    		else
		    		if(key==KEY_NUM5)
		    		{
		    			// Key 5 acts by context: it is ignored in the air, in the shelter and
		    			// while hanging; during a push it stops; on rows 11 and 12 it starts
		    			// pushing right or left; on a kind 9 row it switches to state 3; on level
		    			// 3 it kicks; from level 4 it uses a stick if any remain.
		    			if(action==3||action ==4||action==991||action==992||action==78)
		    			return;
		    			platformType = levelMap[platformIndex][3];
		    			if(action==77||action==76)
		    			{
		    				action=1;
		    				return;
		    			}
			    		 if(platformType==11&&levelType!=3)
		    			 {  
		    				 messageScroll=0;
			    			 bannerMode=1;
			    			 message="Press UP to Jump onto the cart.";
			    			 action = 77;
			    			 return;
		    			 }
			    		 if(platformType==12&&levelType!=3)
			    		 {
			    			 messageScroll=0;
				    		 bannerMode=1;
				    		 message="Press UP to Jump onto the cart.";
				    		 action = 76;
				    		 return;
			    		 }
			    		 
			    		 if(platformType==9)
			    		 {
			    			 gameState=3;
			    			 return;
			    		 }
			    		 
			    		 if(levelType==3)
			    		 {
			    			 action=90;
			    			 frame=0;
			    			 return;
			    		 }
			    		 
			    		 if(levelType>=4&&(platformType!=11||platformType!=12)&&axeCount>0&&action!=95)
			    		 {
			    			 action = 90;
			    			 frame=0;
			    			 
			    			 axeCount--;
			    			 if(axeCount<=0)
			    			 {
			    				 axeCount=0;
			    				 return;
			    			 }
			    		 }
		            }
		    		return;
		    	case 2:
		    		// Lives screen: confirm restarts at the last checkpoint with full health.
		    		// Level 3 resets the first two sprite objects and moves objects with 600 or
		    		// 605 in column 2 and 1 in column 4 to x -100; levels 4 and up move object 0
		    		// to x -100.
		    		if(active==0)
		    			break;
					if (key == -6)
					{
						if(levelType==3)
						{
							LevelSprites.objects[0][3]=0;
							LevelSprites.objects[1][3]=0;
						}
						else if(levelType>=4)
							LevelSprites.objects[0][0]=-100;
						action=1;
						paused=0;
						health=100;
						animStep=0;
						windPhase=0;
						stepping=0;
						if(axeCount<=0&&levelType>=4)
							axeCount=1;
						weatherMode=0;
						// scroll back to the checkpoint reached in the level
						if(levelType==1)
						{
							// Checkpoints map to fixed scroll positions: 0 to 0, 1 to -460, 2 and
							// 3 to -670, 4 to -1400 and 5 to -1708, which also restarts the final
							// countdown.
							if(checkpoint==0)
								scrollX=0;
							else if(checkpoint==1)
								scrollX=-460;
							else if(checkpoint>=2&&checkpoint<4)
								scrollX=-670;
							else if(checkpoint==4)
								scrollX=-1400;
							else if(checkpoint==5)
							{
								scrollX=-1708;
								sprites.tunnelImage=null;
								sprites.angelImage=null;
								sprites.frameImages[0]=null;
								sprites.doorImage=null;
								sprites.binImage=null;
								inOutImage=null;
								sprites.boxImage=null;
								weatherSeconds=0;
								lastTickTime=System.currentTimeMillis();
							}
						}
						else if(levelType!=2&&levelType!=4&&levelType!=5)
						{
							if(levelType==3)
							{
								for(byte i=0;i<LevelSprites.objects.length;i++)
								{
									if(LevelSprites.objects[i][2]==600&&LevelSprites.objects[i][4]==1)
										LevelSprites.objects[i][0]=-100;
									if(LevelSprites.objects[i][2]==605&&LevelSprites.objects[i][4]==1)
										LevelSprites.objects[i][0]=-100;
								}
								if(checkpoint==1)
									scrollX=0;
								else if(checkpoint==2)
									scrollX=-622;
								else if(checkpoint==3)
								{
									scrollX=-1400;
									x=58;
									y=42;
								}
							}
							else if(levelType==6)
							{
								scrollX=0;
								x=108;
								weatherSeconds=0;
								lastTickTime=System.currentTimeMillis();
							}
						}
						else if(checkpoint==0)
							scrollX=0;
						else if(checkpoint==1)
							scrollX=-460;
						else if(checkpoint>=2&&checkpoint<4)
							scrollX=-670;
						else if(checkpoint==4)
							scrollX=-1400;
						else if(checkpoint==5)
							scrollX=-1708;
		    			// Respawn at platform respawnPlatform with the player playerHeight above that
		    			// platform's height entry, shifted by scrollY. The result is cast to byte,
		    			// so it must stay within -128..127; for example, a height of 60 with
		    			// scrollY 0 gives playerY 35.
		    			platformIndex=respawnPlatform;
						playerY=(byte) (levelMap[platformIndex][2]-playerHeight);
						playerY+=(byte)scrollY;
						playerX=23;
						action=1;
						facing=2;
						message=null;
						gameState=1;
						lifeIcon=null;
						// With no lives left this is the Yes answer: a new run of the same level
						// with 3 lives and score 0.
						if(lives<=0)
						{
							lives=3;
							score=0;
							lastShownScore=0;
							axeCount=0;
							resetLevel();
							gameState=11;
						}
						System.gc();
						frame=0;
						return;
					}
					// The right softkey at 0 lives answers No and goes to game over.
					if(lives<=0&&key==-7)
						gameState=14;
		    	return;
		    	// Level complete. Level type 6 is the last one and ends in high-score entry (state
		    	// 15) or the main menu. Any other type moves to the next level and raises
		    	// bestLevel, and saveSettings is called after that change.
		    	case 6:
					// Level result: the confirm key works only after drawResults has finished
					// counting the bonus.
					if (key == -6)
					{
						if(active==0)
						return;
						frame=0;
						if(levelType==6)
						{
							releaseLevelImages();
							if(levelType>bestLevel)
							bestLevel=levelType;
							saveSettings();
							
						if(checkHighScore()==1)
						{
							gameState=15;
							cameraY=0;
							menuIndex=2;
							stepCounter = 0;
							menuMode=0;
							return;
						}
						gameState=50;
						menuMode=0;
						menuIndex=0;
						return;
						}
						
						// bestLevel is saved right away so the next level stays unlocked in later
						// sessions.
						levelType++;
						if(levelType>bestLevel)
							bestLevel=levelType;
						saveSettings();
						resetLevel();
					}
		    	return;
		    	case 9:
		    		// News screen: confirm stops the weather, restores scrollY from loadOffset,
		    		// moves the world 11 px on and respawns the player standing on
		    		// respawnPlatform.
		    		if(key==-6)
		    		{   
		    			windPhase=0;
		    			weatherSeconds=0;
		    			weatherMode=0;
		    			scrollY=(short)(-loadOffset);
		    			scrollX -= 11;
		    			platformIndex=respawnPlatform;
						playerY=(byte) (levelMap[platformIndex][2]-playerHeight);
						playerY+=scrollY;
						playerX=23;
						action=1;
						facing=2;
						gameState=1;
		    		}
		    	return;
		    	case 12:
					// Confirm skips the intro and starts play.
					if (key == -6)
					{
						gameState = 1;
						messageScroll=0;
						menuIndex=-100;
					}
		    	return;
		    	case 14:
		    		// Game over: a high score leads to name entry, otherwise to the main menu.
		    		if (key == -6) 
		    		{
		    			stepCounter = 0;
						releaseLevelImages();
						if(checkHighScore()==1)
						{
							gameState=15;
							cameraY=0;
							menuIndex=2;
							stepCounter = 0;
							menuMode=0;
							return;
						}
						menuMode=0;
						menuIndex=0;
						gameState=50;
					}
		    	return;
		    	case 15:
					// Name entry: the page state is cleared and the MIDlet shows its score form.
					if (key == -6) 
					{
						labels=null;
						cameraY=0;
						stepCounter = 0;
						midlet.showScoreForm();
					}
		    	return;
		    	case 50:
		    		// Menu confirm: Continue resumes play and reloads what the pause freed; New
		    		// game opens the level list; the other items open their pages with scrolling
		    		// reset.
		    		if (key == -6) 
					{
						headerImage=null;
		    			if(menuIndex==6)
		    			{
		    				message=null;
							labels=null;
		    				paused=0;
		    				gameState=1;
		    				menuMode=0;
		    				menuIndex=0;
		    				if(animStep==8)
		    				animStep=0;
		    				if(alarmActive==1&&soundOn==1)
		    				{
		    					if(LevelSprites.alarmSound==null)
		    					{
		    					 LevelSprites.alarmSound=LevelSprites.loadSound(midlet,"/a.ott",LevelSprites.soundBuffer);
		    			         LevelSprites.alarmSound.play(0);
		    					}
		    				}
		    				// Reloads the background dropped when the menu opened: "/t" for level
		    				// types below 3, "/ibt" for 4 and up, and sprites.boxImage for type 3. A
		    				// failed load is ignored and leaves the image null.
		    				try
		    				{
		    				if(levelType!=3)
		    				{
		    					if(levelType<3)
		    					{
		    					if(cloudImage==null)
		    					cloudImage=Image.createImage("/t");
		    					}
		    					else
		    					{
		    					 if(cloudImage==null)
				    		    	  cloudImage=Image.createImage("/ibt");
		    					}
		    				}
		    				else
		    				{
		    					if(sprites.boxImage==null)
		    					sprites.boxImage=Image.createImage("/bt");
		    				}
		    				}
		    				catch(Exception e){}
		    				return;
		    			}
		    			if(menuIndex==0)
		    			{
		    				gameState=57;
		    				menuIndex=1;
		    				animStep=0;
		    				return;
		    			}
		    			else
		    			if(menuIndex==1)
		    			{
		    				gameState=51;
		    				cameraY=0;
		    				stepCounter = 0;
		    				// handleKey runs once here so contentHeight and cameraY are settled
		    				// for the new page.
		    				this.handleKey(keyCode);
		    				return;
		    			}
		    			else
		    			if(menuIndex==2)
		    			{
		    				gameState=52;
		    				cameraY=0;
		    				stepCounter = 0;
		    				this.handleKey(keyCode);
		    				return;
		    			}
		    			else
		    			if(menuIndex==3)
		    			{
		    				menuIndex=0;
		    				gameState=53;
		    				return;
		    			}
		    			else
		    			if(menuIndex==4)
		    			{
		    				gameState=54;
		    				cameraY=0;
		    				stepCounter = 0;
		    				this.handleKey(keyCode);
		    				return;
		    			}
		    			else
		    			if(menuIndex==5)
		    			{
		    				gameState=55;
		    				cameraY=0;
		    				stepCounter = 0;
		    				this.handleKey(keyCode);
		    			}
					}
		    		else
		    		if(key==-1)
		    		{
		    			// UP and DOWN wrap around the list; the pause menu has one more entry,
		    			// Continue at index 6.
		    			if(menuMode==0)
		    			{
			    		if(menuIndex==0)
			    			menuIndex=5;
			    		else menuIndex--;
		    			}
		    			else
		    			{
		    				if(menuIndex==0)
		    					menuIndex=6;
		    				else
		    				menuIndex--;
		    			}
		    		}
		    		else
		    		if(key==-2)
		    		{
		    			if(menuMode==0)
		    			{
		    				if(menuIndex==5)
				    			menuIndex=0;
				    		else menuIndex++;
		    			}
		    			else
		    			{
		    				if(menuIndex==6)
				    			menuIndex=0;
				    		else menuIndex++;
		    			}
		    		}
			    return;
		    	case 51:
		    	case 52:
		    	case 54:
		    		// Text pages scroll with the held key, and the left softkey returns to the
		    		// menu.
		    		handleKey(keyCode);
		    		if (key == -6)
					{
		    			gameState=50;
		    			labels=null;
		    			cameraY=0;
					}
		    	return;
		    	// Options has three wrapping entries. Entry 0 toggles soundOn and calls saveSettings,
		    	// entry 1 asks to confirm deleting scores, and entry 2 returns to the menu with
		    	// the cursor on entry 3.
		    	case 53:
		    		if(key==-2)
			   		{
			   			if(menuIndex==2)
			   			{
			   				menuIndex=0;
			   			}
			   			else
			    		menuIndex++;
			   		}
			   		else
			   		if(key==-1)
			   		{
			   			if(menuIndex==0)
			   			{
			   				menuIndex=2;
			   			}
			   			else
			    		menuIndex--;
			   		}
			   		else
		    		if(key==-6)
					{
		    			if(menuIndex==0)
		    			{
		    				if(soundOn==1)
		    					soundOn=0;
		    				else soundOn=1;
		    				saveSettings();
		    			}
		    			else
		    			if(menuIndex==1)
		    			{
		    				gameState=56;
		    				menuIndex=2;
		    			}
		    			else
		    			if(menuIndex==2)
		    			{
		    				gameState=50;
		    				menuIndex=3;
		    			}
					}
		    	return;
		    	case 55:
		    		// Exit prompt: the left softkey quits through the MIDlet and the right one
		    		// returns to the menu.
		    		if(key==-6)
		    		{
		    			midlet.exitApp();
		    		}
		    		else
		    		if(key==-7)
		    		{
		    			gameState=50;
						labels=null;
		    			cameraY=0;
		    		}
		    	return;
		    	case 56:
		    		// Reset prompt: the left softkey restores the defaults, deletes the stored
		    		// table and shows it; the right one returns to the options.
		    		if(key==-6)
		    		{
		    			deleteScores();
		    			menuIndex=2;
		    			gameState=52;
		    		}
		    		else
		    		if(key==-7)
		    		{
		    			gameState=53;
		    			menuIndex=1;
		    		}
		    	return;
		    	case 57:
		    		// Level list: confirm starts a new game on the chosen level with 3 lives and
		    		// score 0; UP and DOWN wrap between 1 and bestLevel; the right softkey returns
		    		// to whichever menu opened the list.
		    		if(key==-6)
					{
					score=0;
					lastShownScore=0;
					lives=3;
			       	headerImage=null;
					// menuIndex already counts levels from 1, so it is used directly as levelType.
					levelType=menuIndex;
					axeCount=0;
					resetLevel();
					gameState=11;
					}
			   		else
			   		if(key==-1)
			   		{
			   			if(menuIndex==1)
			   				menuIndex=bestLevel;
			   			else
			    		menuIndex--;
			   		}
			   		else
			   		if(key==-2)
			   		{
			   			if(menuIndex==bestLevel)
			    			menuIndex=1;
			    		else menuIndex++;
			   		}
		    		else if(key==-7)
					{
		    			gameState=50;
		    			if(menuMode==1)
		    				menuIndex=6;
		    			else
		    			menuIndex=0;
					}
		    	return;
		    	default:
		    		return;
		    	}
		    	return;
	            }
		    	 catch (Exception e) 
		    	 {
		    		 return;
				}
		}

		/**
		 * When a key comes up, walking, the level 3 kick, crouching and pushing end and the player
		 * stands on frame 1; other actions run on. Clearing keyCode and keyHeld lets the next
		 * press through and stops per-frame key replay.
		 */
		public void keyReleased(int key)
		{
			
			keyCode = 0;
			try
            {
			keyHeld = 0;
			if (action == 2||(action == 90&&levelType==3)||action == 888||action == 77||action == 76)
			{
				frame=1;
				action = 1;
			}
            }catch(Exception e){}
		}

    /**
     * Auto-repeat keeps walking and jumping going while a key is held, but only from states where
     * a new action may start. Clearing keyHeld also lets the next keyPressed through.
     */
    public void keyRepeated(int keyCode) {
        if (windPhase == 3) {
            return;
        }
        if (stepping == 1) {
            return;
        }
        if (action != 21 && action != 85 && action != 81 && action != 95 && action != 83
                && action != 3 && action != 4 && action != 78 && action != 96
                && action != 991 && action != 77 && action != 76) {
            try {
                keyHeld = 0;
                if (keyCode == KEY_NUM4 || keyCode == -3) { // LEFT
                    if (action != 3 && action != 4 && action != 6 && action != 77
                            && action != 78 && action != 76 && action != 95) {
                        facing = 1;
                        action = 2;
                    }
                    return;
                }

                if (keyCode == KEY_NUM6 || keyCode == -4) { // RIGHT
                    if (action != 3 && action != 4 && action != 6 && action != 77
                            && action != 78 && action != 76 && action != 95) {
                        facing = 2;
                        action = 2;
                    }
                    return;
                }

                // A repeated UP starts the same jump, shelter or kind 13 handling as keyPressed,
                // recording the jump start first.
                if (keyCode == KEY_NUM2 || keyCode == -1) { // UP
                    platformType = levelMap[platformIndex][3];
                    // remember where the jump started
                    savedScrollX = scrollX;
                    savedScrollY = scrollY;
                    savedPlatform = platformIndex;

                    if (platformType != 221) {
                        if (action == 84) {
                            platformType = 11;
                        } else if (platformType == 13 && action != 3) {
                            platformType = 0;
                            action = 3;
                        } else if (platformType == 1 && action != 991) {
                            // shelter entrance
                            frame = 0;
                            action = 991;
                            message = "Press DOWN key to leave shelter.";
                            bannerMode = 1;
                            messageScroll = 0;
                        }

                        if (action != 991 && action != 994 && action != 3 && action != 4) {
                            airTime = 0;
                            actionStep = 0;
                            frame = 0;
                            action = 3;
                            animFrame = 0;
                        }
                    }
                    return;
                }

                if (keyCode == KEY_NUM8 || keyCode == -2) { // DOWN
                    // A held DOWN in action 6 drops the player into a fall.
                    if (action == 6) {
                        action = 4;
                        frame = 1;
                    }
                    return;
                }

                if (keyCode == KEY_NUM5) {
                    // Holding 5 on level 3 ends a kick and returns to standing.
                    if (levelType == 3 && action == 90) {
                        action = 1;
                        frame = 0;
                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public void run() {
        // Loops forever. updateLevel runs only while gameState is 1, but repaint is requested on every
        // pass.
        while (true) {
            if (gameState == 1) {
                // elapsedSeconds counts play time only while the level runs and is not paused.
                if (paused == 0 && (System.currentTimeMillis() - levelTimer) / 1000L >= 1L) {
                    elapsedSeconds++;
                    levelTimer = System.currentTimeMillis();
                }
                updateLevel();
            }
            repaint();
            // Each pass waits for its frame to be painted and then for a handset's frame time.
            serviceRepaints();
            try {
                Thread.sleep(70);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Per-tick level logic run on the game thread: it ends the life at 0 health, clamps the scroll
     * and, for the current level, raises checkpoint by distance, swaps images in and out to limit
     * memory, starts the final stretch and ends the level. Any exception skips the rest of the
     * tick.
     */
    public void updateLevel() {
        try {
            if (health <= 0) {
                health = 0;
                gameState = 2;
                active = 0;
            }

            // scrollX grows negative as the level scrolls, so -scrollX is the distance travelled.
            // These two clamps keep it between minScroll and scrollLimit.
            if (-scrollX < minScroll) {
                scrollX = (short) -minScroll;
            }

            // While scrollLimit is still its initial 0, every position is clamped to 0, so it
            // has to be set for the level first.
            if (Math.abs(scrollX) >= scrollLimit) {
                scrollX = (short) -scrollLimit;
            }

            // ===== Process Game Logic by Level Type =====
            if (levelType == 1) {
                // Level 1 keeps the player no lower than row 28.
                if (playerY >= 28) {
                    playerY = 28;
                }
                // Level 1 stretches by distance: before 448 the start, 448 to 670 with the wind
                // stopped, 670 to 864 with it restarting at second 3, 864 to 1300 further
                // stretches, 1300 to 1660 calm again and from 1660 the final countdown.
                if (-scrollX < 448) {
                    // checkpoint is only ever raised in updateLevel, never lowered, so walking back keeps
                    // the highest stage reached.
                    if (checkpoint <= 0) {
                        checkpoint = 0;
                    }

                    // Each stretch drops the images it does not draw and creates the ones it does
                    // on first need, so only one of the in/out and push sheets is held at a time.
                    sprites.frameImages[0] = null;

                    try {
                        // Up to 128 px the in and out sheet is kept; beyond it the push sheet
                        // takes its place.
                        if (-scrollX <= 128) {
                            pushImage = null;
                            if (inOutImage == null) {
                                inOutImage = Image.createImage("/in_out");
                            }
                        } else {
                            inOutImage = null;
                            if (pushImage == null) {
                                pushImage = Image.createImage("/push");
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (-scrollX >= 448 && -scrollX < 670) {
                    if (checkpoint < 1) {
                        checkpoint = 1;
                    }
                    sprites.frameImages[5] = null;

                    pushImage = null;
                    inOutImage = null;
                    sprites.cartImage = null;

                    if (weatherSeconds >= 0 && alarmActive == 0) {
                        windPhase = 0;
                        weatherMode = 0;
                        weatherSeconds = -1;
                    }

                    leavesImage = null;

                    try {
                        if (sprites.frameImages[0] == null) {
                            sprites.frameImages[0] = Image.createImage("/van");
                        }
                    } catch (Exception e) {
                    }
                } else if (-scrollX >= 670 && -scrollX < 864) {
                    sprites.cartImage = null;
                    hangImage = null;

                    pushImage = null;
                    sprites.frameImages[0] = null;

                    try {
                        if (inOutImage == null) {
                            inOutImage = Image.createImage("/in_out");
                        }
                    } catch (Exception e) {
                    }

                    if (checkpoint < 2) {
                        checkpoint = 2;
                    }

                    // Entering this stretch with the clock stopped restarts the wind at second 3
                    // of a calm phase.
                    if (weatherSeconds == -1 && alarmActive == 0) {
                        weatherSeconds = 3;
                        windPhase = 0;
                    }
                } else if (-scrollX >= 864 && -scrollX < 992) {
                    sprites.frameImages[0] = null;
                    sprites.cartImage = null;
                    hangImage = null;
                    pushImage = null;
                    sprites.binImage = null;
                } else if (-scrollX >= 992 && -scrollX < 1300) {
                    if (checkpoint < 3) {
                        checkpoint = 3;
                    }
                    sprites.frameImages[0] = null;
                    sprites.cartImage = null;
                    hangImage = null;
                    pushImage = null;
                } else if (-scrollX >= 1300 && -scrollX < 1660) {
                    sprites.cartImage = null;
                    sprites.angelImage = null;
                    hangImage = null;
                    pushImage = null;
                    climbImage = null;

                    if (checkpoint < 4) {
                        checkpoint = 4;
                    }

                    try {
                        if (inOutImage == null) {
                            inOutImage = Image.createImage("/in_out");
                        }
                    } catch (Exception e) {
                    }

                    if (weatherSeconds >= 0 && alarmActive == 0) {
                        windPhase = 0;
                        weatherSeconds = -1;
                        weatherMode = 0;
                    }
                } else if (-scrollX >= 1660) {
                    if (checkpoint < 5) {
                        checkpoint = 5;
                    }

                    // final stretch: start the countdown once
                    if (alarmActive == 0) {
                        // The countdown starts once: the clock restarts at 0, the sky changes, the
                        // HUD switches to seconds left and the tornado strip is loaded below.
                        windPhase = 0;
                        weatherMode = 0;
                        lastTickTime = System.currentTimeMillis();
                        weatherSeconds = 0;
                        LevelSprites.skyState = 1;
                        statusLabel = "secs left";
                        alarmActive = 1;
                    }

                    // Switches the scenery stage once weatherSeconds reaches 10.
                    if (weatherSeconds >= 10) {
                        LevelSprites.skyState = 2;
                    }

                    sprites.frameImages[0] = null;
                    sprites.boxImage = null;
                    sprites.doorImage = null;
                    inOutImage = null;
                    sprites.angelImage = null;
                    sprites.binImage = null;

                    try {
                        if (twisterImage == null) {
                            twisterImage = Image.createImage("/twister");
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (levelType == 2) {
                // Level 2's first hint is shown centred, and the in and out sheet is released.
                if (message == null) {
                    message = "Avoid large hailstones";
                    bannerMode = 0;
                    if (inOutImage != null) {
                        inOutImage = null;
                    }
                }

                // Action 85 is exempt so a sinking player can go below row 28.
                if (action != 85 && playerY >= 28) {
                    playerY = 28;
                }

                if (-scrollX < 448) {
                    if (checkpoint <= 0) {
                        checkpoint = 0;
                    }
                } else if (-scrollX >= 448 && -scrollX < 670) {
                    if (checkpoint < 1) {
                        checkpoint = 1;
                    }
                } else if (-scrollX >= 670 && -scrollX < 864) {
                    if (checkpoint < 2) {
                        checkpoint = 2;
                    }
                } else if (-scrollX >= 992 && -scrollX < 1400) {
                    if (checkpoint < 3) {
                        checkpoint = 3;
                    }
                } else if (-scrollX >= 1400 && -scrollX < 1708) {

                    waterImage = null;

                    if (checkpoint < 4) {
                        checkpoint = 4;
                    }
                } else if (-scrollX >= 1708) {
                    // From 1708 level 2 loads the cart and push images and switches to heavy hail.
                    try {
                        if (pushImage == null) {
                            pushImage = Image.createImage("/push");
                        }
                        if (sprites.cartImage == null) {
                            sprites.cartImage = Image.createImage("/cart");
                        }
                    } catch (Exception e) {
                    }

                    if (checkpoint < 5) {
                        checkpoint = 5;
                    }

                    if (alarmActive == 0) {
                        statusLabel = "Hail: High";
                        alarmActive = 1;
                    }
                }
            } else if (levelType == 3) {
                // Either of the first two LevelSprites.objects rows with column 3 equal to 1 forces
                // state 78 on every frame.
                if (LevelSprites.objects[0][3] == 1) {
                    action = 78;
                } else if (LevelSprites.objects[1][3] == 1) {
                    action = 78;
                }

                if (message == null) {
                    messageScroll = 0;
                    message = "Press 5 to kick away the rats";
                    bannerMode = 1;
                }

                // Level 3 checkpoints start at 1, which the lives screen maps to scroll 0.
                if (-scrollX < 700) {
                    if (checkpoint < 1) {
                        checkpoint = 1;
                    }
                } else if (-scrollX >= 700 && -scrollX < 1400) {
                    if (checkpoint < 2) {
                        checkpoint = 2;
                    }
                } else if (-scrollX >= 1400) {
                    if (checkpoint < 3) {
                        checkpoint = 3;
                    }

                    // From 1400 the water starts rising: weatherSeconds 0 starts the clock that
                    // lowers x, and the banner blinks the warning.
                    if (alarmActive == 0) {
                        weatherSeconds = 0;
                        alarmActive = 1;
                        message = "Warning: Water rising";
                        bannerMode = 2;
                    }
                }
            } else if (levelType >= 4) {
                if (levelType == 6) {
                    if (message == null) {
                        message = "Seek Immediate Shelter.";
                    }
                } else {
                    if (message == null) {
                        messageScroll = 0;
                        message = "Animals have escaped the zoo";
                        bannerMode = 1;
                    }
                }

                if (action != 85 && playerY >= 28) {
                    playerY = 28;
                }

                if (-scrollX < 448) {
                    if (checkpoint <= 0) {
                        checkpoint = 0;
                    }
                } else if (-scrollX >= 448 && -scrollX < 670) {
                    if (checkpoint < 1) {
                        checkpoint = 1;
                    }
                } else if (-scrollX >= 670 && -scrollX < 864) {
                    if (checkpoint < 2) {
                        checkpoint = 2;
                    }
                } else if (-scrollX >= 992 && -scrollX < 1300) {
                    sprites.cartImage = null;
                    sprites.frameImages[4] = null;

                    if (checkpoint < 3) {
                        checkpoint = 3;
                    }
                } else if (-scrollX >= 1650 && -scrollX < scrollLimit) {
                    // From 1650 level 5's blizzard starts.
                    if (levelType == 5 && alarmActive == 0) {
                        alarmActive = 1;
                    }
                    if (levelType >= 5) {
                        sprites.frameImages[4] = null;
                    }

                    if (checkpoint < 5) {
                        checkpoint = 5;
                    }
                } else if (-scrollX >= scrollLimit) {
                    // end of the level reached
                    if (levelType == 6) {
                        gameState = 16;
                        playerY = -5;
                        releaseLevelImages();
                    } else if (levelType == 4) {
                        // Level 4 goes on to level 5 directly, without a result screen.
                        levelType++;
                        if (levelType > bestLevel) {
                            bestLevel = levelType;
                        }
                        // saveSettings stores bestLevel along with the sound flag, so this is what
                        // keeps the reached level.
                        saveSettings();
                        resetLevel();
                    } else {
                        // Level 5 shows the result screen, which counts the time bonus before the
                        // player can continue.
                        gameState = 6;
                        stepCounter = 0;
                        active = 0;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores the built-in table, highest score first.
     */
    public void resetScores() {
        highScoreNames[0] = "Sue";
        highScoreNames[1] = "Ian";
        highScoreNames[2] = "Kim";
        highScoreNames[3] = "Jim";
        highScoreNames[4] = "Ann";

        highScores[0] = 2500L;
        highScores[1] = 2000L;
        highScores[2] = 1500L;
        highScores[3] = 1000L;
        highScores[4] = 500L;
    }

    /**
     * Resets the table in memory and deletes the stored copy; the next saveScores creates the
     * store again.
     */
    public void deleteScores() {
        try {
            resetScores();
            RecordStore.deleteRecordStore("HiScore");
        } catch (Exception e) {
        }
    }

    /**
     * Finds the first row the score beats, moves that row and the ones below it down one place,
     * dropping the last, and records the row for addHighScore. Returns 1 when a place was made; a
     * score of 0 never qualifies and a tie does not beat a row. Example with the default table and
     * 1800: rows 0 and 1 are higher, row 2 (1500) is beaten, old rows 2 and 3 move to 3 and 4, and
     * newScoreRank is 2.
     */
    public byte checkHighScore() {
        byte scoreSecured = 0;

        // keep 5 highest scores if score reached hi score
        for (byte i = 0; i < 5; i++) {
            if (highScores[i] < score && score != 0) {
                for (byte j = 4; j > i; j--) {
                    highScores[j] = highScores[j - 1];
                    highScoreNames[j] = highScoreNames[j - 1];
                }
                newScoreRank = i;
                scoreSecured = 1;
                break;
            }
        }
        return scoreSecured;
    }

    /**
     * Fills the row opened by checkHighScore, which must run first, and writes the table to
     * storage.
     */
    public void addHighScore(String name) {

        highScoreNames[newScoreRank] = name;
        highScores[newScoreRank] = score;
        saveScores();

    }

    /**
     * Reads the table written by saveScores: each row is the name, '~', the score and ';'. The
     * scan remembers the last delimiter, so a name runs from after the previous ';' and a score
     * from after the '~'. The record starts with a space at index 0, which the initial thisPos of
     * 0 skips for the first name. A store with no record leaves the defaults.
     */
    public void loadScores() {
        int spacerPos = 0, row = 0, thisPos = 0;
        byte record[] = null;
        String scoStr;

        try {

            RecordStore recStore = RecordStore.openRecordStore("HiScore", true);

            if (recStore.getNumRecords() > 0) {
                record = recStore.getRecord(1); // get/read record
                recStore.closeRecordStore();
                scoStr = new String(record); // create string from byte array
                row = 0;
                for (byte i = 0; i < scoStr.length(); i++) {
                    if (scoStr.charAt(i) == ';') { // then next score
                        spacerPos = thisPos;
                        thisPos = i; // get pos for sub-string

                        highScores[row] = Integer.parseInt(scoStr.substring(
                                spacerPos + 1, thisPos));
                        row++;
                    }
                    if (scoStr.charAt(i) == '~') { // then the name ends
                        spacerPos = thisPos;
                        thisPos = i; // get pos for sub-string
                        highScoreNames[row] = scoStr.substring(spacerPos + 1,
                                thisPos);
                    }
                }
            } else {
                recStore.closeRecordStore();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Writes the table as one string record, adding it the first time and overwriting record 1
     * afterwards. Names are expected to contain neither '~' nor ';', since loadScores splits on
     * both.
     */
    public void saveScores() {
        byte record[] = null;
        RecordStore recStore;

        String saveStr = " ";

        // build save string
        saveStr += highScoreNames[1 - 1] + "~" + highScores[1 - 1] + ";" + highScoreNames[2 - 1]
                + "~" + highScores[2 - 1] + ";" + highScoreNames[3 - 1] + "~"
                + highScores[3 - 1] + ";" + highScoreNames[4 - 1] + "~" + highScores[4 - 1]
                + ";" + highScoreNames[5 - 1] + "~" + highScores[5 - 1] + ";";

        try {

            recStore = RecordStore.openRecordStore("HiScore", true);

            record = saveStr.getBytes();

            if (recStore.getNumRecords() == 0)
                recStore.addRecord(record, 0, record.length);
            else
                recStore.setRecord(1, record, 0, record.length);

            recStore.closeRecordStore();
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the two-byte settings record: sound flag, then bestLevel. With no record the current
     * values stay.
     */
    public static void loadSettings() {
        byte record[] = null;
        RecordStore recStore;

        try {

            recStore = RecordStore.openRecordStore("Sound5", true); // RMS save file

            if (recStore.getNumRecords() > 0) { // load sound settings and level
                record = recStore.getRecord(1); // record bytes into array
                recStore.closeRecordStore();
                soundOn = record[0];
                bestLevel = record[1];
            }

        } catch (Exception e) {
        }

    }

    /**
     * Stores soundOn and bestLevel, adding the record the first time and overwriting record 1
     * afterwards; failures are ignored.
     */
    public static void saveSettings() {
        byte record[] = null;
        RecordStore recStore;

        try {

            recStore = RecordStore.openRecordStore("Sound5", true);

            // The layout must match loadSettings: index 0 is the sound flag, index 1 is bestLevel.
            record = new byte[2]; // only 2 settings to save
            record[0] = soundOn;
            record[1] = bestLevel;

            if (recStore.getNumRecords() == 0)
                recStore.addRecord(record, 0, record.length);
            else
                recStore.setRecord(1, record, 0, record.length);

            recStore.closeRecordStore();
        } catch (Exception ex) {

        }
    }

    /**
     * Reacts to the row the player is on, then searches for the row underneath. The row's kind
     * picks the banner: 1 prompts for shelter, -1 drops the player 8 px into a fall, 0 hides the
     * banner, and 11 or 12 offer the cart push, stopping the wind before the first checkpoint. The
     * search then updates platformIndex and platformType using baseX.
     */
    public void updatePlatform(Graphics g) {
        g.setColor(255, 255, 255);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setFont(font);

        if (levelMap[platformIndex][3] == 1) {
            bannerMode = 1;
            message = "Press UP key to take shelter.";
        } else if (levelMap[platformIndex][3] != 6 && levelMap[platformIndex][3] != 5) {
            if (levelMap[platformIndex][3] != 11 && levelMap[platformIndex][3] != 12) {
                if (levelMap[platformIndex][3] == -1) {
                    playerY += 8;
                    action = 4;
                } else if (levelMap[platformIndex][3] == 0) {
                    bannerMode = -1;
                }
            } else {
                if (checkpoint == 0) {
                    weatherSeconds = -1;
                    windPhase = 0;
                    weatherMode = 0;
                }
                if (bannerMode < 0 && levelType != 3) {
                    bannerMode = 0;
                    message = "Press 5 to push cart";
                }
            }
        }

        try {
            // find the platform the player is standing on
            for (byte i = 0; i < levelMap.length; i++) {
                // Kind 3 rows are skipped by this search.
                if (levelMap[i][3] == 3) {
                    continue;
                }

                // Facing right tests the single point playerX+14. Facing left, the span
                // playerX..playerX+8 must fit inside the platform.
                if (facing == 2) {
                    // Example facing right: baseX -100 and playerX 23 probe world x 100 + 23 + 14
                    // = 137, and with scrollY -46 and playerY 28 the row's surface must be 46 + 28
                    // + 25 = 99.
                    if ((-baseX + playerX + 14 >= levelMap[i][0])
                            && (-baseX + playerX + 14 <= levelMap[i][1])
                            && ((-scrollY + playerY) == (levelMap[i][2] - playerHeight))) {
                        platformIndex = i;
                        platformType = levelMap[i][3];
                    }
                } else {
                    if ((-baseX + playerX >= levelMap[i][0])
                            && (-baseX + playerX + 8 <= levelMap[i][1])
                            && ((-scrollY + playerY) == (levelMap[i][2] - playerHeight))) {
                        platformIndex = i;
                        platformType = levelMap[i][3];
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first platform in array order covering checkX whose top is at or below the feet,
     * which is not necessarily the nearest one. It also updates platformIndex. The result
     * is -1 when none is found.
     */
    public int findPlatformY(int checkX) {
        for (byte i = 0; i < levelMap.length; i++) {
            if (checkX >= levelMap[i][0]
                    && checkX <= levelMap[i][1]) {
                // first platform at or below the player's feet
                if (-scrollY + playerY + playerHeight <= levelMap[i][2]) {

                    // Example: with the feet at 99, a row with surface 99 qualifies, while one at
                    // 95 lies above the feet and is passed over.
                    platformIndex = i;
                    return levelMap[i][2];
                }
            }
        }
        return -1; // no platform under this x
    }

    /**
     * Returns 1 when a row overlapping the probe span has its surface more than 9 px above the
     * feet, a step too high to walk onto. The span is world x +8 to +17 facing right and +0 to +8
     * facing left; on level 1 during wind the left span is used whatever the facing. Example: feet
     * at 99 give 90, so a surface at 80 blocks and one at 92 does not.
     */
    public byte isPathBlocked() {
        for (int i = 0; i < levelMap.length; i++) {
            if (levelType != 1) {
                if (facing == 2) {
                    if ((-baseX + playerX + 17 >= levelMap[i][0])
                            && (-baseX + playerX + 8 <= levelMap[i][1])
                            && ((-scrollY + playerY + playerHeight - 9) > levelMap[i][2])) {
                        return 1; // then block
                    }
                } else {
                    if ((-baseX + playerX + 8 >= levelMap[i][0])
                            && (-baseX + playerX <= levelMap[i][1])
                            && ((-scrollY + playerY + playerHeight - 9) > levelMap[i][2])) {
                        return 1; // then block
                    }
                }
            } else {
                lastCheckedPlatform = i;
                if (windPhase == 0) {
                    if (facing == 2) {
                        if (((-baseX + playerX + 17) >= levelMap[i][0])
                                && ((-baseX + playerX + 8) <= levelMap[i][1])
                                && ((-scrollY + playerY + playerHeight - 9) > levelMap[i][2])) {
                            return 1;
                        }
                    } else {
                        if (((-baseX + playerX + 8) >= levelMap[i][0])
                                && ((-baseX + playerX) <= levelMap[i][1])
                                && ((-scrollY + playerY + playerHeight - 9) > levelMap[i][2])) {
                            return 1;
                        }
                    }
                } else {
                    if ((-baseX + playerX + 8 >= levelMap[i][0])
                            && (-baseX + playerX <= levelMap[i][1])
                            && ((-scrollY + playerY + playerHeight - 9) > levelMap[i][2])) {
                        return 1; // then block
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Needs exact height equality, and the tested edge is playerWidth px in when facing right.
     */
    public byte isStandingOn() {
        for (int i = 0; i < levelMap.length; i++) {
            if (levelMap[i][3] != 3) {
                if (facing == 2) {
                    if (((-baseX + playerX + playerWidth) >= levelMap[i][0])
                            && ((-baseX + playerX + playerWidth) <= levelMap[i][1])
                            && ((-scrollY + playerY + playerHeight) == levelMap[i][2])) {
                        return 1;
                    }
                } else {
                    if (((-baseX + playerX) >= levelMap[i][0])
                            && ((-baseX + playerX) <= levelMap[i][1])
                            && ((-scrollY + playerY + playerHeight) == levelMap[i][2])) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Loads the player sheets at start-up; the level code later frees and reloads some of them,
     * such as inOutImage, pushImage and climbImage.
     */
    public void loadImages() {
        try {
            walkImage = Image.createImage("/walk");
            jumpImage = Image.createImage("/jump");
            inOutImage = Image.createImage("/in_out");
            standImage = Image.createImage("/stand");
            climbImage = Image.createImage("/climb");
            fallImage = Image.createImage("/fall");
            pushImage = Image.createImage("/push");
            System.gc();
        } catch (Exception e) {
        }

    }

    // advances the player's movement state by one tick
    public void updatePlayer() {
        // Standing checks the ground, walking moves 8 px per tick or steps off a ledge, jumping
        // sends the player to a climb or updatePhysics depending on the row kind, and falling
        // drops 10 px per tick until landing. Actions not handled here are moved by drawPlayer.
        try {
            if (action == 1) {
                // Row layout as used here: [0] left edge, [1] right edge, [2] surface y, [3] tile
                // kind. Both flags are recomputed every tick, so they only reflect the current
                // platform.
                if (levelMap[this.platformIndex][3] == 1) {
                    onShelterSpot = 1;
                } else {
                    onShelterSpot = 0;
                }
                if (levelMap[this.platformIndex][3] == 2) {
                    bounceFlag = 1;
                } else {
                    bounceFlag = 0;
                }
                // Feet y is -scrollY + playerY + playerHeight, probed at world x -scrollX +
                // playerX + 8. Being 5 or more above or below the platform switches to falling
                // (action 4). Because && binds tighter than ||, the -1 check guards only the
                // "above" test.
                if (-scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 8) + 5 || -scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 8) - 5 && this.findPlatformY(-scrollX + playerX + 8) != -1) {
                    action = 4;
                }
                // Standing alternates two cells each tick.
                if (frame == 0) {
                    frame = 1;
                } else {
                    frame = 0;
                }
            } else if (action == 2) {
                if (levelMap[this.platformIndex][3] == 1) {
                    onShelterSpot = 1;
                } else {
                    onShelterSpot = 0;
                }
                if (levelMap[this.platformIndex][3] == 2) {
                    bounceFlag = 1;
                } else {
                    bounceFlag = 0;
                }
                if (frame < 3) {
                    ++frame;
                } else {
                    frame = 0;
                }
                if (facing == 2) {
                    // Facing right needs a clear path. While the probe is inside the row, the
                    // world or the player moves 8 px. At the row's end the player steps off 12 px
                    // when the next row is at the same height or lower, or the kind allows it, and
                    // then jumps if a wall is in the way or falls otherwise.
                    if (!(this.isPathBlocked() == 1)) {
                        // Moving in direction 2 probes 14 pixels into the sprite and compares
                        // against the platform's right edge [1]. The other direction probes 8 and
                        // uses the left edge [0].
                        if (-scrollX + playerX + 14 < levelMap[this.platformIndex][1] && (-scrollY + playerY + playerHeight <= levelMap[this.platformIndex][2] + 2 || -scrollY + playerY + playerHeight >= levelMap[this.platformIndex][2] - 2)) {
                            if (levelType == 1) {
                                if (-scrollX < this.scrollLimit - 10) {
                                    // Scrolling subtracts from scrollX, so -scrollX grows. World
                                    // x stays -scrollX + playerX. For example, scrollX -40 with
                                    // playerX 23 gives 63.
                                    scrollX = (short)(scrollX - 8);
                                } else {
                                    playerX = (byte)(playerX + 8);
                                }
                            } else if (-scrollX + playerX < 23) {
                                playerX = (byte)(playerX + 8);
                                if (playerX >= 23) {
                                    playerX = 23;
                                }
                            } else if (-scrollX < this.scrollLimit) {
                                scrollX = (short)(scrollX - 8);
                            } else {
                                playerX = (byte)(playerX + 8);
                            }
                        } else if (levelMap[this.platformIndex][2] <= levelMap[this.platformIndex + 1][2] || levelMap[this.platformIndex][3] == 0 || levelMap[this.platformIndex][3] == 1 || levelMap[this.platformIndex][3] == 2 || levelMap[this.platformIndex][3] == 4) {
                            scrollX = (short)(scrollX - 12);
                            if (this.isPathBlocked() == 1) {
                                action = 3;
                                facing = 2;
                                actionStep = 10;
                            } else {
                                action = 4;
                                frame = 1;
                            }
                        }
                    }
                } else {
                    // At platformIndex 0, reading platformIndex - 1 throws, and this catch ends the left move
                    // for the tick with nothing moved.
                    try {
                        if (!(this.isPathBlocked() == 1)) {
                            if (-scrollX + playerX + 8 > levelMap[this.platformIndex][0] && (-scrollY + playerY + playerHeight <= levelMap[this.platformIndex][2] + 2 || -scrollY + playerY + playerHeight >= levelMap[this.platformIndex][2] - 2)) {
                                // Level 1 scrolls back only when the player is at x 23; from
                                // further right the player first walks toward 23.
                                if (levelType == 1) {
                                    if (playerX == 23) {
                                        scrollX = (short)(scrollX + 8);
                                    } else if (playerX >= 23) {
                                        playerX = (byte)(playerX - 8);
                                    }
                                } else if (-scrollX >= this.scrollLimit && playerX > 61) {
                                    playerX = (byte)(playerX - 8);
                                    if (playerX <= 61) {
                                        playerX = 61;
                                    }
                                } else if (-scrollX + playerX > 61) {
                                    scrollX = (short)(scrollX + 8);
                                } else {
                                    playerX = (byte)(playerX - 8);
                                    if (playerX <= 0) {
                                        playerX = 0;
                                    }
                                }
                            } else if (levelMap[this.platformIndex][2] < levelMap[this.platformIndex - 1][2] || levelMap[this.platformIndex][3] == 0 || levelMap[this.platformIndex][3] == 1 || levelMap[this.platformIndex][3] == 2 || levelMap[this.platformIndex][3] == 4) {
                                scrollX = (short)(scrollX + 12);
                                if (this.isPathBlocked() == 1) {
                                    action = 3;
                                    facing = 1;
                                    actionStep = 10;
                                } else {
                                    action = 4;
                                    frame = 1;
                                }
                            }
                        }
                    }
                    catch (Exception exception) {}
                }
            } else if (action == 3 && platformType != 99 && platformType != 12 && platformType != 11 && platformType != 98 && platformType != 100 && platformType != 101 && platformType != 2 && platformType != 31 && platformType != 32) {
                // Ordinary rows jump through updatePhysics. Rows 99, 11 and 31 turn a jump facing
                // right into a climb (action 21), and 98, 12 and 32 do the same facing left;
                // jumping the other way off them is an ordinary jump.
                bounceFlag = 0;
                onShelterSpot = 0;
                this.updatePhysics();
            } else if (action == 3 && (platformType == 99 || platformType == 11 || platformType == 31)) {
                bounceFlag = 0;
                onShelterSpot = 0;
                if (facing == 2) {
                    action = 21;
                } else {
                    this.updatePhysics();
                }
            } else if (action == 3 && (platformType == 98 || platformType == 12 || platformType == 32)) {
                bounceFlag = 0;
                onShelterSpot = 0;
                if (facing == 2) {
                    this.updatePhysics();
                } else {
                    action = 21;
                }
            } else if (action == 3 && platformType == 100) {
                // In action 3, key 100 only sets frame 1 when facing is 2, and key 101
                // does the same in the other direction.
                bounceFlag = 0;
                onShelterSpot = 0;
                if (facing == 2) {
                    frame = 1;
                } else {
                    this.updatePhysics();
                }
            } else if (action == 3 && platformType == 101) {
                bounceFlag = 0;
                onShelterSpot = 0;
                if (facing == 2) {
                    this.updatePhysics();
                } else {
                    frame = 1;
                }
            } else if (action == 4) {
                // Falling: the flags are cleared and the feet are probed at +14 facing right or +8
                // facing left, as in standing and jumping.
                bounceFlag = 0;
                onShelterSpot = 0;
                if (facing == 2) {
                    // A result of -1 means no platform under the probe. The player falls 10 per
                    // tick until the feet pass platformY, then lands as action 1 on frame 0.
                    if (this.findPlatformY(-scrollX + playerX + 14) == -1) {
                        if (this.findPlatformY(-scrollX + playerX + 14) != -1 || -scrollY + playerY + playerHeight <= this.platformY) {
                            playerY = (byte)(playerY + 10);
                        } else {
                            action = 1;
                            frame = 0;
                        }
                    } else if (-scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 14) + 5 || -scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 14) - 5) {
                        playerY = (byte)(playerY + 10);
                    } else {
                        // Within 5 of the platform, the player steps down while still above it.
                        // Tile kinds 2 and 1 raise bounceFlag and onShelterSpot, and landed
                        // marks the contact.
                        if (-scrollY + playerY + playerHeight < this.findPlatformY(-scrollX + playerX + 14)) {
                            playerY = (byte)(playerY + 10);
                        }
                        if (levelMap[this.platformIndex][3] == 2) {
                            bounceFlag = 1;
                        }
                        if (levelMap[this.platformIndex][3] == 1) {
                            onShelterSpot = 1;
                        }
                        landed = 1;
                    }
                } else if (this.findPlatformY(-scrollX + playerX + 8) == -1) {
                    if (this.findPlatformY(-scrollX + playerX + 8) != -1 || -scrollY + playerY + playerHeight <= this.platformY) {
                        playerY = (byte)(playerY + 10);
                    } else {
                        action = 1;
                        frame = 0;
                    }
                } else if (-scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 8) + 5 || -scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 8) - 5) {
                    playerY = (byte)(playerY + 10);
                } else {
                    if (-scrollY + playerY + playerHeight < this.findPlatformY(-scrollX + playerX + 8)) {
                        playerY = (byte)(playerY + 10);
                    }
                    if (levelMap[this.platformIndex][3] == 2) {
                        bounceFlag = 1;
                    }
                    if (levelMap[this.platformIndex][3] == 1) {
                        onShelterSpot = 1;
                    }
                    landed = 1;
                }
                // Reaching 24 snaps playerY to 28. For example, 18 + 10 stays 28, and 24 becomes
                // 28, so later +10 steps cannot wrap the byte.
                if (playerY >= 24) {
                    playerY = 28;
                }
            } else if (action == 5) {
                bounceFlag = 0;
                onShelterSpot = 0;
            }
        }
        catch (Exception exception) {}
    }

    /**
     * Draws one animation cell of the player per call and advances several timed actions. Many
     * branches also move playerY, scrollX or playerX and change action, so calling this more than
     * once per tick speeds those sequences up. Any exception, such as a null image after a failed
     * load, is swallowed and skips the rest of the call, including the landed reset at the end.
     */
    public void drawPlayer(Graphics graphics) {
        try {
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
            if (facing == 2 && action == 5) {
                graphics.setClip(playerX, playerY, 18, playerHeight);
                // Sprite strips are drawn by clipping to one cell and shifting the image left by
                // cell width times index. With frame 1, pixels 18 to 35 of
                // the strip show.
                graphics.drawImage(jumpImage, playerX - 18 * frame, playerY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 1 && action == 5) {
                graphics.setClip(playerX, playerY, 18, playerHeight);
                // Mirroring reverses the cell order, so
                // the index is counted from the other end of the strip (1 - frame here).
                directGraphics.drawImage(jumpImage, playerX - 18 * (1 - frame), playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 2 && action == 4) {
                graphics.setClip(playerX, playerY, 18, playerHeight);
                // Falling always shows jump cell 1.
                graphics.drawImage(jumpImage, playerX - 18, playerY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 1 && action == 4) {
                graphics.setClip(playerX, playerY, 18, playerHeight);
                directGraphics.drawImage(jumpImage, playerX - 18, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 2 && action == 1) {
                // Standing alternates two 12-px cells using frame, which updatePlayer toggles.
                graphics.setClip(playerX, playerY, 12, playerHeight);
                graphics.drawImage(standImage, playerX - 12 * frame, playerY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 2 && action == 888) {
                // Crouching shows jump cell 2 lowered 6 px, with the clip 6 px taller to fit it.
                graphics.setClip(playerX, playerY, 18, playerHeight + 6);
                graphics.drawImage(jumpImage, playerX - 36, playerY + 6, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing != 2 && action == 888) {
                graphics.setClip(playerX, playerY, 18, playerHeight + 6);
                directGraphics.drawImage(jumpImage, playerX, playerY + 6, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing != 2 && action == 1) {
                graphics.setClip(playerX, playerY, 12, playerHeight);
                directGraphics.drawImage(standImage, playerX - 12 * (1 - frame), playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 2 && action == 2) {
                // Walking steps through four 18-px cells; facing left counts them from the other
                // end (3 - frame).
                graphics.setClip(playerX, playerY, 18, playerHeight);
                graphics.drawImage(walkImage, playerX - 18 * frame, playerY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing != 2 && action == 2) {
                graphics.setClip(playerX, playerY, 18, playerHeight);
                directGraphics.drawImage(walkImage, playerX - 18 * (3 - frame), playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (facing == 2 && action == 3) {
                // Jumping shows jump cells 0 and 1 for frames 0 and 1, and cell 2 lowered 4 px for
                // frame 2, which updatePhysics sets on landing.
                if (frame < 2) {
                    graphics.setClip(playerX, playerY, 18, playerHeight);
                    graphics.drawImage(jumpImage, playerX - 18 * frame, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(playerX, playerY + 4, 18, playerHeight);
                    graphics.drawImage(jumpImage, playerX - 18 * frame, playerY + 4, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (facing != 2 && action == 3) {
                if (frame < 2) {
                    graphics.setClip(playerX, playerY, 18, playerHeight);
                    directGraphics.drawImage(jumpImage, playerX - 18 * (2 - frame), playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(playerX, playerY + 4, 18, playerHeight);
                    directGraphics.drawImage(jumpImage, playerX - 18 * (2 - frame), playerY + 4, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (facing == 2 && action == 21) {
                if (actionStep >= 0) {
                    // Climbing draws a 16-px climb cell; the climb steps at the end of this method
                    // move it on.
                    graphics.setClip(playerX, playerY, 16, playerHeight);
                    graphics.drawImage(climbImage, playerX - 16 * frame, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (facing != 2 && action == 21) {
                if (actionStep >= 0) {
                    graphics.setClip(playerX, playerY, 16, playerHeight);
                    directGraphics.drawImage(climbImage, playerX - 16 * (3 - frame), playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (action == 81) {
                // The feet sit at world y playerY + playerHeight - scrollY and are probed at world
                // x playerX - scrollX + 14. While they are 5 or more pixels above or below the
                // surface found there, the player drops 10 px per call, capped at 68.
                if (-GameCanvas.scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 14) + 5 || -GameCanvas.scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 14) - 5 && this.findPlatformY(-scrollX + playerX + 14) != -1) {
                    this.playerY = (byte)(this.playerY + 10);
                    // playerY is a byte, so any unclamped sum past 127 would wrap negative; the
                    // cap keeps it in range.
                    if (this.playerY >= 68) {
                        this.playerY = 68;
                    }
                }
                facing = 2;
                // Steps 0 and 1 show cell 1, push scrollX by 40 and lift the sprite 20. Steps 2
                // and later show cell 2 and drop it 20. Over the five calls scrollX grows by 80
                // and playerY changes by -40 + 60 = +20, plus any platform drop.
                if (hitStep >= 0 && hitStep < 2) {
                    graphics.setClip(playerX, playerY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 27, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    scrollX = (short)(scrollX + 40);
                    playerY = (byte)(playerY - 20);
                } else if (hitStep >= 2) {
                    graphics.setClip(playerX, playerY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 54, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    playerY = (byte)(playerY + 20);
                }
                // Step 4 still draws before gameState becomes 2 and active is cleared; hitStep
                // is not reset here.
                if (hitStep >= 4) {
                    gameState = 2;
                    this.active = 0;
                } else {
                    ++hitStep;
                }
            } else if (action == 82) {
                // The swept player moves 5 px up and left per call and turns a quarter each call;
                // paintTwisterLevel ends the round once it leaves the screen.
                playerX = (byte)(playerX - 5);
                playerY = (byte)(playerY - 5);
                if (frame == 0) {
                    graphics.setClip(playerX, playerY, 12, playerHeight);
                    graphics.drawImage(standImage, playerX - 12, playerY, Graphics.TOP | Graphics.LEFT);
                    frame = 1;
                } else if (frame == 1) {
                    // For 90 and 270 degrees the clip
                    // swaps to 25 wide by 12 tall because the turned cell lies on its side. The
                    // pose turns a quarter per call while moving 5 px up and left.
                    graphics.setClip(playerX, playerY, playerHeight, 12);
                    directGraphics.drawImage(standImage, playerX, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                    frame = 2;
                } else if (frame == 2) {
                    graphics.setClip(playerX, playerY, 12, playerHeight);
                    directGraphics.drawImage(standImage, playerX, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_180);
                    frame = 3;
                } else if (frame == 3) {
                    graphics.setClip(playerX, playerY, playerHeight, 12);
                    directGraphics.drawImage(standImage, playerX - 12, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
                    frame = 0;
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (action == 83) {
                if (levelType != 1 && levelType != 2) {
                    if (levelType == 3) {
                        try {
                            if (inOutImage == null) {
                                // Loaded once on first use. If loading fails inOutImage stays null,
                                // the draw below throws and the outer catch ends the call.
                                inOutImage = Image.createImage("/in_out");
                            }
                        }
                        catch (Exception exception) {
                        }
                        if (frame == 0) {
                            graphics.setClip(playerX, 4, 13, screenHeight);
                            graphics.drawImage(inOutImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                            frame = 1;
                        } else if (frame == 1) {
                            graphics.setClip(playerX, 4, 13, screenHeight);
                            graphics.drawImage(inOutImage, playerX - 13, playerY, Graphics.TOP | Graphics.LEFT);
                            frame = 0;
                        }
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        playerY = (byte)(playerY - 5);
                        // Ends once the 25-px sprite is wholly above y 4. From playerY 68 that
                        // takes 18 calls: 68 - 90 = -22, and -22 + 25 = 3.
                        if (playerY + playerHeight < 4) {
                            gameState = 6;
                            stepCounter = 0;
                            this.active = 0;
                        }
                    }
                } else {
                    facing = 2;
                }
            } else if (action == 85) {
                // Sinking: 8 px down per call under a clip fixed at row 28, so the sprite vanishes
                // below it, ending with health 0.
                this.playerY = (byte)(this.playerY + 8);
                graphics.setClip(this.playerX, 28, 27, 26);
                if (facing == 2) {
                    graphics.drawImage(fallImage, this.playerX, this.playerY, Graphics.TOP | Graphics.LEFT);
                } else {
                    directGraphics.drawImage(fallImage, this.playerX - 54, this.playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                // With 8-px steps playerY reaches at most 111 before this check. A threshold above
                // 120 could let the byte wrap negative before it is ever met.
                if (this.playerY >= 104) {
                    health = 0;
                    gameState = 2;
                    this.active = 0;
                }
            } else if (action == 991) {
                // Entering the shelter: two cells rising 1 px each, then on levels 1 and 2 the
                // third cell is held every call until a key starts action 992.
                if (frame == 0) {
                    // savedPlayerX keeps the starting playerX so action 992 can put the player
                    // back.
                    savedPlayerX = playerX;
                    graphics.setClip(playerX, playerY - 1, 13, 25);
                    graphics.drawImage(inOutImage, playerX, playerY - 1, Graphics.TOP | Graphics.LEFT);
                    ++frame;
                } else if (frame == 1) {
                    graphics.setClip(playerX, playerY - 2, 13, 25);
                    graphics.drawImage(inOutImage, playerX - 13, playerY - 2, Graphics.TOP | Graphics.LEFT);
                    ++frame;
                }
                if (frame >= 2 && levelType < 3) {
                    graphics.setClip(playerX, playerY - 3, 13, 25);
                    graphics.drawImage(inOutImage, playerX - 26, playerY - 3, Graphics.TOP | Graphics.LEFT);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (action == 992) {
                // Leaving the shelter: the third cell, then a wider fourth cell, then standing
                // again at the saved x.
                if (frame >= 0 && frame < 1) {
                    graphics.setClip(playerX, playerY - 3, 13, 25);
                    graphics.drawImage(inOutImage, playerX - 26, playerY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    ++frame;
                } else if (frame >= 1 && frame < 2) {
                    graphics.setClip(playerX, playerY - 2, 18, 36);
                    graphics.drawImage(inOutImage, playerX - 39, playerY - 2, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    action = 1;
                    frame = 0;
                    playerX = savedPlayerX;
                }
            } else if (action == 994) {
                // Action 994: the first cell for one call, then the cell 60 px into the sheet,
                // held until something else changes action.
                if (frame >= 0 && frame < 1) {
                    graphics.setClip(playerX, playerY - 2, 20, 36);
                    graphics.drawImage(inOutImage, playerX, playerY - 2, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    ++frame;
                } else if (frame >= 1) {
                    graphics.setClip(playerX, playerY - 2, 20, 36);
                    graphics.drawImage(inOutImage, playerX - 60, playerY - 2, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
            } else if (action == 77) {
                if (frame == 0) {
                    graphics.setClip(playerX, playerY, pushImage.getWidth() / 2, pushImage.getHeight());
                    graphics.drawImage(pushImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 1;
                } else if (frame == 1) {
                    graphics.setClip(playerX, playerY, pushImage.getWidth() / 2, pushImage.getHeight());
                    graphics.drawImage(pushImage, playerX - pushImage.getWidth() / 2, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                }
                // One half-width pushImage cell per call, then the world moves.
                this.pushCartRight();
            } else if (action == 76) {
                if (frame == 0) {
                    graphics.setClip(playerX, playerY, pushImage.getWidth() / 2, pushImage.getHeight());
                    directGraphics.drawImage(pushImage, playerX - pushImage.getWidth() / 2, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 1;
                } else if (frame == 1) {
                    graphics.setClip(playerX, playerY, pushImage.getWidth() / 2, pushImage.getHeight());
                    directGraphics.drawImage(pushImage, playerX, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                }
                this.pushCartLeft();
            } else if (action == 78) {
                try {
                    if (hangImage == null) {
                        hangImage = Image.createImage("/hangin");
                    }
                }
                catch (Exception exception) {
                }
                // Hanging pins the player to row 8.
                playerY = 8;
                // -3 and -4 are the FullCanvas left and right arrow codes. With none of these
                // held, the pose stays on cell 1 and frame resets to 0.
                if (this.keyCode != KEY_NUM4 && this.keyCode != KEY_NUM6 && this.keyCode != -3 && this.keyCode != -4) {
                    graphics.setClip(playerX, playerY, hangImage.getWidth() / 2, hangImage.getHeight());
                    graphics.drawImage(hangImage, playerX - hangImage.getWidth() / 2, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                } else if (frame == 0) {
                    graphics.setClip(playerX, playerY, hangImage.getWidth() / 2, hangImage.getHeight());
                    graphics.drawImage(hangImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 1;
                } else if (frame == 1) {
                    graphics.setClip(playerX, playerY, hangImage.getWidth() / 2, hangImage.getHeight());
                    graphics.drawImage(hangImage, playerX - hangImage.getWidth() / 2, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    frame = 0;
                }
            } else if (action == 90) {
                // The attack animates only on levelType 4 and above. Type 3 shows a still
                // kickImage, and types 1 and 2 draw nothing, leaving action at 90.
                if (levelType >= 4) {
                    try {
                        if (attackImage == null) {
                            attackImage = Image.createImage("/attack");
                        }
                    }
                    catch (Exception exception) {
                    }
                    // Facing 1 draws the two attack cells unflipped; facing 2 draws them mirrored.
                    if (facing == 1) {
                        if (frame == 0) {
                            graphics.setClip(playerX, playerY - 6, 24, 31);
                            graphics.drawImage(attackImage, playerX, playerY - 6, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                            frame = 1;
                        } else if (frame == 1) {
                            graphics.setClip(playerX, playerY - 6, 24, 31);
                            graphics.drawImage(attackImage, playerX - 24, playerY - 6, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                            // The second cell places sprites object 0 one playerWidth (18 px) beside
                            // the player in world x (playerX - scrollX) at y 68, then returns to
                            // standing. frame is left at 1.
                            this.sprites.objects[0][0] = (short)(-scrollX + playerX - playerWidth);
                            this.sprites.objects[0][1] = 68;
                            action = 1;
                        }
                    } else if (frame == 0) {
                        graphics.setClip(playerX, playerY - 6, 24, 31);
                        directGraphics.drawImage(attackImage, playerX - 24, playerY - 6, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        frame = 1;
                    } else if (frame == 1) {
                        graphics.setClip(playerX, playerY - 6, 24, 31);
                        directGraphics.drawImage(attackImage, playerX, playerY - 6, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        this.sprites.objects[0][0] = (short)(-scrollX + playerX + playerWidth);
                        this.sprites.objects[0][1] = 68;
                        action = 1;
                    }
                } else if (levelType == 3) {
                    // The level 3 kick is a single still cell held until key release ends action
                    // 90.
                    if (facing == 2) {
                        graphics.setClip(playerX, playerY, 19, playerHeight);
                        graphics.drawImage(kickImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    } else if (facing == 1) {
                        graphics.setClip(playerX, playerY, 19, playerHeight);
                        directGraphics.drawImage(kickImage, playerX - 19, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                }
            } else if (facing == 2 && action == 95) {
                // Stagger facing right: unless level with the surface, the player moves toward it
                // in 10-px steps, staying at 6 when already at row 6 or above and snapping to 28
                // from 22. The knock-back cells show for two calls each.
                if (-GameCanvas.scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 14) + 5 || -GameCanvas.scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 14) - 5 && this.findPlatformY(-scrollX + playerX + 14) != -1) {
                    if (this.playerY <= 6) {
                        this.playerY = 6;
                    } else {
                        this.playerY = (byte)(this.playerY + 10);
                        if (this.playerY >= 22) {
                            this.playerY = 28;
                        }
                    }
                }
                if (hitStep >= 0 && hitStep < 2) {
                    graphics.setClip(playerX, playerY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 27, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (hitStep >= 2) {
                    graphics.setClip(playerX, playerY, 27, 26);
                    graphics.drawImage(fallImage, playerX - 54, playerY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
                ++hitStep;
                // Ends when hitStep reaches 4 with frame nonzero, costing 5 health. frame is not
                // reset and keeps counting.
                if (hitStep >= 4 && frame != 0) {
                    action = 1;
                    health = (byte)(health - 5);
                    if (health <= 0) {
                        health = 0;
                    }
                    hitStep = 0;
                }
                ++frame;
            } else if (facing != 2 && action == 95) {
                if (-GameCanvas.scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 8) + 5 || -GameCanvas.scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 8) - 5 && this.findPlatformY(-scrollX + playerX + 8) != -1) {
                    this.playerY = (byte)(this.playerY + 10);
                    if (this.playerY >= 68) {
                        this.playerY = 68;
                    }
                }
                if (hitStep >= 0 && hitStep < 2) {
                    graphics.setClip(playerX, playerY, 27, 26);
                    directGraphics.drawImage(fallImage, playerX - 27, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                } else if (hitStep >= 2) {
                    graphics.setClip(playerX, playerY, 27, 26);
                    directGraphics.drawImage(fallImage, playerX, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                }
                ++hitStep;
                if (hitStep >= 4 && frame != 0) {
                    action = 1;
                    health = (byte)(health - 5);
                    if (health <= 0) {
                        health = 0;
                    }
                    hitStep = 0;
                }
                ++frame;
            } else if (facing == 2 && action == 96) {
                // Action 96 is a shorter stagger: it returns to standing after two calls and costs
                // no health.
                if (-GameCanvas.scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 14) + 5 || -GameCanvas.scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 14) - 5 && this.findPlatformY(-scrollX + playerX + 14) != -1) {
                    this.playerY = (byte)(this.playerY + 10);
                    if (this.playerY >= 28) {
                        this.playerY = 28;
                    }
                }
                if (hitStep >= 0) {
                    if (levelType != 3) {
                        graphics.setClip(playerX, playerY, 27, 26);
                        graphics.drawImage(fallImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    } else if (levelType == 3) {
                        // On levelType 3 the stagger alternates kickImage and standImage by
                        // frame parity instead of using fallImage.
                        if (frame % 2 == 0) {
                            graphics.setClip(playerX, playerY, 19, playerHeight);
                            graphics.drawImage(kickImage, playerX - 19, playerY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        } else {
                            graphics.setClip(playerX, playerY, 12, playerHeight);
                            graphics.drawImage(standImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        }
                    }
                }
                ++hitStep;
                if (hitStep >= 2 && frame != 0) {
                    action = 1;
                    hitStep = 0;
                }
                ++frame;
            } else if (facing != 2 && action == 96) {
                if (-GameCanvas.scrollY + playerY + playerHeight >= this.findPlatformY(-scrollX + playerX + 8) + 5 || -GameCanvas.scrollY + playerY + playerHeight <= this.findPlatformY(-scrollX + playerX + 8) - 5 && this.findPlatformY(-scrollX + playerX + 8) != -1) {
                    this.playerY = (byte)(this.playerY + 10);
                    if (this.playerY >= 68) {
                        this.playerY = 68;
                    }
                }
                if (hitStep >= 0) {
                    if (levelType != 3) {
                        graphics.setClip(playerX, playerY, 27, 26);
                        directGraphics.drawImage(fallImage, playerX - 54, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                    } else if (levelType == 3) {
                        if (frame % 2 == 0) {
                            graphics.setClip(playerX, playerY, 19, playerHeight);
                            directGraphics.drawImage(kickImage, playerX, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        } else {
                            graphics.setClip(playerX, playerY, 12, playerHeight);
                            directGraphics.drawImage(standImage, playerX - 12, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                            graphics.setClip(0, 0, screenWidth, screenHeight);
                        }
                    }
                }
                ++hitStep;
                if (hitStep >= 2 && frame != 0) {
                    action = 1;
                    hitStep = 0;
                }
                ++frame;
            }
            // The two climb steps run after this call's drawing, so their frame and playerY
            // changes appear on the next call. Codes 99 and 11/31 apply when facing right, 98 and
            // 12/32 otherwise.
            if (action == 21) {
                // A climb continues only on a row kind that allows it for the facing.
                if (facing == 2) {
                    if (this.platformType == 99) {
                        this.climbHighStep(graphics);
                    } else if (this.platformType == 11 || this.platformType == 31) {
                        this.climbLowStep(graphics);
                    }
                } else if (this.platformType == 98) {
                    this.climbHighStep(graphics);
                } else if (this.platformType == 12 || this.platformType == 32) {
                    this.climbLowStep(graphics);
                }
            }
            // Runs last, so a pending landing overrides any action chosen earlier in this call and
            // restarts the move state.
            if (landed == 1) {
                landed = 0;
                airTime = 0;
                actionStep = 0;
                action = 1;
            }
        }
        catch (Exception exception) {
        }
    }

    /**
     * A six-call climb for action 21, one step per call. Facing right, it lifts the sprite 25 then
     * 4 px (29 in all). scrollX falls by 20 then 8, so the world x playerX - scrollX grows by 28.
     * Nothing here lowers playerY again.
     */
    public void climbHighStep(Graphics graphics) {
        // Steps 0 and 1 hold cell 0; the lift comes at steps 2 and 3 and the forward move at steps
        // 3 and 5.
        if (facing == 2) {
            if (actionStep < 6) {
                if (actionStep <= 1) {
                    frame = 0;
                } else if (actionStep == 2) {
                    this.playerY = (byte)(this.playerY - 25);
                    frame = 1;
                } else if (actionStep == 3) {
                    this.playerY = (byte)(this.playerY - 4);
                    scrollX = (short)(scrollX - 20);
                    frame = 2;
                } else if (actionStep == 4) {
                    frame = 3;
                } else if (actionStep == 5) {
                    scrollX = (short)(scrollX - 8);
                    frame = 0;
                    this.platformType = 0;
                    action = 1;
                    // actionStep is reset before the increment below, so a finished climb leaves
                    // it at 1, not 0.
                    actionStep = 0;
                }
                ++actionStep;
            }
        } else if (actionStep < 6) {
            // Facing left, step 0 also draws a mirrored cell a third of jumpImage wide; the
            // right-facing path draws nothing itself.
            if (actionStep == 0) {
                DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
                graphics.setClip(playerX, playerY, jumpImage.getWidth() / 3, jumpImage.getHeight());
                directGraphics.drawImage(jumpImage, playerX - jumpImage.getWidth() / 3, playerY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                graphics.setClip(0, 0, screenWidth, screenHeight);
            } else if (actionStep == 1) {
                frame = 0;
            } else if (actionStep == 2) {
                this.playerY = (byte)(this.playerY - 25);
                frame = 1;
            } else if (actionStep == 3) {
                this.playerY = (byte)(this.playerY - 4);
                scrollX = (short)(scrollX + 20);
                frame = 2;
            } else if (actionStep == 4) {
                frame = 3;
            } else if (actionStep == 5) {
                scrollX = (short)(scrollX + 8);
                frame = 0;
                this.platformType = 0;
                action = 1;
                actionStep = 0;
            }
            ++actionStep;
        }
    }

    /**
     * Same six-step pattern as climbHighStep but lower and shorter: it rises 16 + 6 = 22 px and moves
     * 20 + 4 = 24 px. A finished climb likewise leaves actionStep at 1.
     */
    public void climbLowStep(Graphics graphics) {
        // Facing left mirrors the scroll changes and draws nothing itself.
        if (facing == 2) {
            if (actionStep < 6) {
                if (actionStep <= 1) {
                    frame = 0;
                } else if (actionStep == 2) {
                    this.playerY = (byte)(this.playerY - 16);
                    frame = 1;
                } else if (actionStep == 3) {
                    this.playerY = (byte)(this.playerY - 6);
                    scrollX = (short)(scrollX - 20);
                    frame = 2;
                } else if (actionStep == 4) {
                    frame = 3;
                } else if (actionStep == 5) {
                    scrollX = (short)(scrollX - 4);
                    frame = 0;
                    this.platformType = 0;
                    action = 1;
                    actionStep = 0;
                }
                ++actionStep;
            }
        } else if (actionStep < 6) {
            if (actionStep <= 1) {
                frame = 0;
            } else if (actionStep == 2) {
                this.playerY = (byte)(this.playerY - 16);
                frame = 1;
            } else if (actionStep == 3) {
                this.playerY = (byte)(this.playerY - 6);
                scrollX = (short)(scrollX + 20);
                frame = 2;
            } else if (actionStep == 4) {
                frame = 3;
            } else if (actionStep == 5) {
                scrollX = (short)(scrollX + 4);
                frame = 0;
                this.platformType = 0;
                action = 1;
                actionStep = 0;
            }
            ++actionStep;
        }
    }

    // Advances the current jump by one step: the first two steps rise, later steps
    // fall by jumpDelta until the player lands on a platform.
    public void updatePhysics() {
        // While the alarm is active in level type 1 and windPhase is 2, no movement or step
        // advance happens this tick.
        if (levelType == 1 && alarmActive == 1 && windPhase == 2) {
            return;
        }

        // A wall ahead turns the jump into a fall at once.
        if (isPathBlocked() == 1) {
            action = 4;
        } else if (facing == 2) {
            // Steps 0 and 1 rise 5 px each. On level 1 they move 10 px; elsewhere step 0 moves 4
            // and step 1 8, and near the start the player walks on screen up to x 23 with any
            // overshoot put into scrollX.
            if (actionStep < 2) {
                if (actionStep == 0) {
                    frame = 0;
                    if (levelType == 1) {
                        // Level type 1 scrolls the world until -scrollX reaches scrollLimit, then
                        // moves the player instead.
                        if (-scrollX < scrollLimit) {
                            scrollX -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 4;
                        } else {
                            playerX += 4;
                        }
                    }
                    playerY -= 5;
                } else if (actionStep == 1) {
                    if (levelType == 1) {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 8;
                        } else {
                            playerX += 8;
                        }
                    }
                    playerY -= 5;
                    frame = 0;
                    // Half the height between the feet and the platform ahead, descended in steps
                    // 2 and 3. Integer division truncates. Example: platform 60, scrollY 0, height
                    // 25, playerY 15 gives (60 - 25 - 15) / 2 = 10.
                    jumpDelta = (findPlatformY(-scrollX + playerX + 14) + (scrollY - playerHeight - playerY)) / 2;
                }
            } else if (-scrollY + playerY + playerHeight < findPlatformY(-scrollX + playerX + 14) + 5
                    && (-scrollY + playerY + playerHeight > findPlatformY(-scrollX + playerX + 14) - 5 
                    || findPlatformY(-scrollX + playerX + 14) == -1)) {

                // The type in column 3 of the current map entry decides which flag a landing
                // raises: 2 sets bounceFlag, 1 sets onShelterSpot.
                if (levelMap[platformIndex][3] == 2) bounceFlag = 1;
                if (levelMap[platformIndex][3] == 1) onShelterSpot = 1;
                // From step 2 the jump ends when the feet are within 5 px of the surface found
                // ahead: landed makes drawPlayer return to standing, frame 2 shows the landing
                // cell and the step count restarts.
                landed = 1;
                frame = 2;
                airTime = 0;
                actionStep = 0;
            } else if (actionStep == 2) {
                // Steps 2 and later move 10 px and drop by jumpDelta. jumpDelta is half of surface
                // minus feet, so a negative value means the surface ahead is above the feet, or no
                // row was found, and the jump becomes a fall.
                if (jumpDelta >= 0) {
                    frame = 1;
                    if (levelType == 1) {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 10;
                        } else {
                            playerX += 10;
                        }
                    }
                    playerY += jumpDelta;
                } else {
                    action = 4;
                }
            } else if (actionStep >= 3) {
                if (jumpDelta >= 0) {
                    frame = 2;
                    if (levelType == 1) {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 10;
                        } else {
                            playerX += 10;
                        }
                    } else if (-scrollX + playerX < 23) {
                        playerX += 10;
                        if (playerX >= 23) {
                            scrollX -= playerX - 23;
                            playerX = 23;
                        }
                    } else {
                        if (-scrollX < scrollLimit) {
                            scrollX -= 10;
                        } else {
                            playerX += 10;
                        }
                    }
                    playerY += jumpDelta;
                } else {
                    action = 4;
                }
            }
            actionStep++;
        } else {
            // Facing left mirrors this with x 61 as the rest column and x 0 as the left edge,
            // where the player turns right and falls.
            if (actionStep < 2) {
                if (actionStep == 0) {
                    frame = 0;
                    if (levelType == 1) {
                        if (playerX == 23) {
                            scrollX += 10;
                        } else if (playerX > 23) {
                            playerX -= 10;
                            if (playerX <= 23) {
                                scrollX += 23 - playerX;
                                playerX = 23;
                            }
                        }
                    } else if (-scrollX + playerX < 61) {
                        playerX -= 10;
                        if (playerX <= 0) {
                            playerX = 0;
                            facing = 2;
                            action = 4;
                        }
                    } else {
                        if (-scrollX < scrollLimit) {
                            scrollX += 8;
                        } else {
                            playerX -= 8;
                            if (playerX < 61) {
                                scrollX += 61 - playerX;
                                playerX = 61;
                            }
                        }
                    }
                    playerY -= 5;
                } else if (actionStep == 1) {
                    if (levelType == 1) {
                        if (playerX == 23) {
                            scrollX += 10;
                        } else if (playerX > 23) {
                            playerX -= 10;
                            if (playerX <= 23) {
                                scrollX += 23 - playerX;
                                playerX = 23;
                            }
                        }
                    } else if (-scrollX + playerX < 61) {
                        playerX -= 10;
                        if (playerX <= 0) {
                            playerX = 0;
                            facing = 2;
                            action = 4;
                        }
                    } else {
                        if (-scrollX < scrollLimit) {
                            scrollX += 10;
                        } else {
                            playerX -= 10;
                            if (playerX < 61) {
                                scrollX += 61 - playerX;
                                playerX = 61;
                            }
                        }
                    }
                    playerY -= 5;
                    frame = 0;
                    jumpDelta = (findPlatformY(-scrollX + playerX - 14) + (scrollY - playerHeight - playerY)) / 2;
                }
            } else if (-scrollY + playerY + playerHeight < findPlatformY(-scrollX + playerX + 8) + 5
                    && (-scrollY + playerY + playerHeight > findPlatformY(-scrollX + playerX + 8) - 5 
                    || findPlatformY(-scrollX + playerX + 8) == -1)) {

                // Facing left, a landing slightly above the surface is moved down onto it.
                if (-scrollY + playerY + playerHeight < findPlatformY(-scrollX + playerX + 8)) {
                    playerY += findPlatformY(-scrollX + playerX + 8) - (-scrollY + playerY + playerHeight);
                }

                if (levelMap[platformIndex][3] == 2) bounceFlag = 1;
                if (levelMap[platformIndex][3] == 1) onShelterSpot = 1;
                landed = 1;
                frame = 2;
                airTime = 0;
                actionStep = 0;
            } else {
                if (actionStep == 2) {
                    if (jumpDelta >= 0) {
                        frame = 1;
                        if (levelType == 1) {
                            if (playerX == 23) {
                                scrollX += 10;
                            } else if (playerX > 23) {
                                playerX -= 10;
                                if (playerX <= 23) {
                                    scrollX += 23 - playerX;
                                    playerX = 23;
                                }
                            }
                        } else if (-scrollX + playerX < 61) {
                            playerX -= 10;
                            if (playerX <= 0) {
                                playerX = 0;
                                facing = 2;
                                action = 4;
                            }
                        } else {
                            if (-scrollX < scrollLimit) {
                                scrollX += 10;
                            } else {
                                playerX -= 10;
                                if (playerX < 61) {
                                    scrollX += 61 - playerX;
                                    playerX = 61;
                                }
                            }
                        }
                        playerY += jumpDelta;
                    } else {
                        scrollX--;
                        facing = 2;
                        action = 4;
                    }
                } else if (actionStep >= 3) {
                    if (jumpDelta >= 0) {
                        frame = 2;
                        if (levelType == 1) {
                            if (playerX == 23) {
                                scrollX += 10;
                            } else if (playerX > 23) {
                                playerX -= 10;
                                if (playerX <= 23) {
                                    scrollX += 23 - playerX;
                                    playerX = 23;
                                }
                            }
                        } else if (-scrollX + playerX < 61) {
                            playerX -= 10;
                            if (playerX <= 0) {
                                playerX = 0;
                                facing = 2;
                                action = 4;
                            }
                        } else {
                            if (-scrollX < scrollLimit) {
                                scrollX += 10;
                            } else {
                                playerX -= 10;
                                if (playerX < 61) {
                                    scrollX += 61 - playerX;
                                    playerX = 61;
                                }
                            }
                        }
                        playerY += jumpDelta;
                    } else {
                        scrollX--;
                        facing = 2;
                        action = 4;
                    }
                }
                // At the level's left end the jump is turned to face right and resumes in its
                // falling steps, at actionStep 9 after the increment below.
                if (-scrollX <= 0) {
                    action = 3;
                    facing = 2;
                    actionStep = 8;
                }
            }
            actionStep++;
        }
        // Any playerY of 24 or more is set to 28, so 28 is the lowest position this method leaves.
        if (playerY >= 24) {
            playerY = 28;
        }
    }

    // Shifts the platforms around the player and the current sprite 6 pixels to the right
    // while the sprite stays inside the section's bounds.
    public void pushCartRight() {
        // Pushing right: within the first 500 px the cart's right edge may reach world x 388,
        // later 1982; at that bound pushing stops and the player stands. Example: a 40-px cart at
        // 340 ends at 380 and moves to 346; at 352 it would end at 392 and pushing stops.
        try {
            if (-scrollX < 500) {
                if (LevelSprites.objects[sprites.cartIndex][0] + sprites.cartImage.getWidth() <= 388) {
                    // Only these map entries from platformIndex-1 to platformIndex+3 are shifted, each by the
                    // same 6 as the scroll, so they stay put relative to the world.
                    levelMap[platformIndex][0] += 6;
                    levelMap[platformIndex][1] += 6;
                    levelMap[platformIndex - 1][1] += 6;
                    levelMap[platformIndex + 1][0] += 6;
                    levelMap[platformIndex + 1][1] += 6;
                    levelMap[platformIndex + 2][0] += 6;
                    levelMap[platformIndex + 2][1] += 6;
                    levelMap[platformIndex + 3][0] += 6;
                    scrollX -= 6;

                    // The cart's x in LevelSprites.objects moves with the rows so it stays level
                    // with the shifted platforms.
                    LevelSprites.objects[sprites.cartIndex][0] += 6;
                } else {
                    action = 1;
                }
            } else {
                if (LevelSprites.objects[sprites.cartIndex][0] + sprites.cartImage.getWidth() <= 1982) {
                    levelMap[platformIndex][0] += 6;
                    levelMap[platformIndex][1] += 6;
                    levelMap[platformIndex - 1][1] += 6;
                    levelMap[platformIndex + 1][0] += 6;
                    levelMap[platformIndex + 1][1] += 6;
                    levelMap[platformIndex + 2][0] += 6;
                    levelMap[platformIndex + 2][1] += 6;
                    levelMap[platformIndex + 3][0] += 6;
                    scrollX -= 6;

                    LevelSprites.objects[sprites.cartIndex][0] += 6;
                } else {
                    action = 1;
                }
            }
        } catch (Exception ex) {
        }
    }

    // Shifts the platforms around the player and the current sprite 6 pixels to the left
    // while the sprite stays inside the section's bounds.
    public void pushCartLeft() {
        // Pushing left: within the first 500 px the cart's left edge may go down to world x 272,
        // later to 1795; at that bound pushing stops and the player stands.
        try {
            if (-scrollX < 500) {
                if (LevelSprites.objects[sprites.cartIndex][0] >= 272) {
                    // Mirror of pushCartRight, using entries platformIndex-3 to platformIndex+1.
                    levelMap[platformIndex][0] -= 6;
                    levelMap[platformIndex][1] -= 6;
                    levelMap[platformIndex + 1][0] -= 6;
                    levelMap[platformIndex - 1][0] -= 6;
                    levelMap[platformIndex - 1][1] -= 6;
                    levelMap[platformIndex - 2][0] -= 6;
                    levelMap[platformIndex - 2][1] -= 6;
                    levelMap[platformIndex - 3][1] -= 6;
                    scrollX += 6;

                    LevelSprites.objects[sprites.cartIndex][0] -= 6;
                } else {
                    action = 1;
                }
            } else {

                if (LevelSprites.objects[sprites.cartIndex][0] >= 1795) {
                    levelMap[platformIndex][0] -= 6;
                    levelMap[platformIndex][1] -= 6;
                    levelMap[platformIndex + 1][0] -= 6;
                    levelMap[platformIndex - 1][0] -= 6;
                    levelMap[platformIndex - 1][1] -= 6;
                    levelMap[platformIndex - 2][0] -= 6;
                    levelMap[platformIndex - 2][1] -= 6;
                    levelMap[platformIndex - 3][1] -= 6;
                    scrollX += 6;

                    LevelSprites.objects[sprites.cartIndex][0] -= 6;
                } else {
                    action = 1;
                }
            }
        } catch (Exception ex) {
        }
    }
}
