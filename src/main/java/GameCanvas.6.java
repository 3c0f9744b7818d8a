import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends FullCanvas implements Runnable {
    public static byte mapIndex = 1; // highest level reached
    public static int totalCountdown; // seconds elapsed in the level
    public static byte goodThingActive; // non-zero stops the seconds counter
    public static short screenWidth;
    public static short screenHeight;
    public static int tickCount;
    public static Image splashImage;
    public int idleTicks = 0;
    public static Image skyImage;
    public static Image logoImage;
    public static Image streetImage;
    public String[] menuItems = {"New game", "Help", "High scores", "Options", "About", "Exit", "Continue"};
    public static String message;
    public static Image backBuffer;
    public static Font font;
    public static byte gameState = 49;
    public static byte selectedMenuItem;
    public static byte menuOffset;
    public static long score;
    public static byte health = 100;
    public static short scrollX = 0;
    public static short scrollY = 0;
    public static byte taskState = 0;
    public static long twisterStartTime;
    public static long levelTimer;
    public static int frameCount = 0;
    public static byte animFrame = 1;
    public static byte taskTimer = 0;
    public byte stageTriggered = 0;
    public byte hitAlarm;
    public static short savedScrollX = 80;
    public static short originX = 0;
    public static short savedScrollY = 20;
    public static byte savedPlatform = 0;
    public static byte levelProgress = 1;
    public static byte messageColumns;
    public static Image twisterImage;
    public Scenery logic;
    public static byte soundOnOff = 1;
    public byte twisterWarning = -1;
    public int delayTimer;
    public byte doorHint;
    public int messageY = -60;
    public String windLabel = "Wind:";
    public byte playing = 1;
    public short locX = 0;
    public String[] username = {"Sue", "Ian", "Kim", "Jim", "Ann"};
    public long[] scores = {2500L, 2000L, 1500L, 1000L, 500L};
    public int newScoreRank = 0;
    /**
     * Each row is {left x, right x, top y, type}. Rows of type 3 are skipped by the standing
     * checks.
     */
    public static short[][] plts;
    public byte currentPlatformIndex;
    public short bottomBoundary = 0;
    public int lastCheckedPlatform;
    public static int tripodWidth = 18;
    public static int initialHeight = 25;
    public static Image tripodSpriteSheet;
    public static Image jumpImage;
    public static Image climbImage;
    public static Image doorSpriteSheet;
    public static Image standImage;
    public static Image fallImage;
    public static Image pushSheet;
    public static Image lockedDoorImage;
    public static int playerState;
    public int platformType;
    public static byte direction;
    public static byte moveX;
    public static byte moveY;
    public static byte airTime = 0;
    public static byte maxJumpHeight = 0;

    public void keyRepeated(int keyCode) {
        if (taskState == 3) {
            return;
        }
        if (doorHint == 1) {
            return;
        }
        // Keys are ignored in these states, so holding a key cannot interrupt them.
        if (playerState != 21 && playerState != 85 && playerState != 81 && playerState != 95 && playerState != 83
                && playerState != 3 && playerState != 4 && playerState != 78 && playerState != 96
                && playerState != 991 && playerState != 77 && playerState != 76 && playerState != 95) {
            try {
                idleTicks = 0;
                if (keyCode == KEY_NUM4 || keyCode == -3) { // LEFT
                    if (playerState != 3 && playerState != 4 && playerState != 6 && playerState != 77
                            && playerState != 78 && playerState != 76 && playerState != 95) {
                        direction = 1;
                        playerState = 2;
                    }
                    return;
                }

                if (keyCode == KEY_NUM6 || keyCode == -4) { // RIGHT
                    if (playerState != 3 && playerState != 4 && playerState != 6 && playerState != 77
                            && playerState != 78 && playerState != 76 && playerState != 95) {
                        direction = 2;
                        playerState = 2;
                    }
                    return;
                }

                if (keyCode == KEY_NUM2 || keyCode == -1) { // UP
                    platformType = plts[currentPlatformIndex][3];
                    // remember where the jump started
                    savedScrollX = scrollX;
                    savedScrollY = scrollY;
                    savedPlatform = currentPlatformIndex;

                    // Platform type 221 disables UP entirely.
                    if (platformType != 221) {
                        // State 84 falls through to the check below and starts a fresh state 3.
                        // Types 13 and 1 set their own state, which makes that check skip.
                        if (playerState == 84) {
                            platformType = 11;
                        } else if (platformType == 13 && playerState != 3) {
                            platformType = 0;
                            playerState = 3;
                        } else if (platformType == 1 && playerState != 991) {
                            // shelter entrance
                            frameCount = 0;
                            playerState = 991;
                            message = "Press DOWN key to leave shelter.";
                            messageColumns = 1;
                            messageY = 0;
                        }

                        // Restarts the jump counters only from a state that is not already 3, 4 or
                        // a shelter state.
                        if (playerState != 991 && playerState != 994 && playerState != 3 && playerState != 4) {
                            airTime = 0;
                            maxJumpHeight = 0;
                            frameCount = 0;
                            playerState = 3;
                            animFrame = 0;
                        }
                    }
                    return;
                }

                if (keyCode == KEY_NUM8 || keyCode == -2) { // DOWN
                    // DOWN acts only in state 6, moving to state 4 from frame 1.
                    if (playerState == 6) {
                        playerState = 4;
                        frameCount = 1;
                    }
                    return;
                }

                if (keyCode == KEY_NUM5) {
                    // On level 3, key 5 returns from state 90 to state 1.
                    if (levelProgress == 3 && playerState == 90) {
                        playerState = 1;
                        frameCount = 0;
                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public void run() {
        // Loops forever. update runs only while gameState is 1, but repaint is requested on every
        // pass.
        while (true) {
            if (gameState == 1) {
                // Counts whole seconds only. levelTimer restarts at now, so the part past a second
                // is dropped: 1.4 s elapsed adds 1 and loses 0.4 s.
                if (goodThingActive == 0 && (System.currentTimeMillis() - levelTimer) / 1000L >= 1L) {
                    totalCountdown++;
                    levelTimer = System.currentTimeMillis();
                }
                update();
            }
            repaint();
        }
    }

    public void update() {
        try {
            if (health <= 0) {
                health = 0;
                gameState = 2;
                playing = 0;
            }

            // scrollX grows negative as the level scrolls, so -scrollX is the distance travelled.
            // These two clamps keep it between locX and bottomBoundary.
            if (-scrollX < locX) {
                scrollX = (short) -locX;
            }

            // While bottomBoundary is still its initial 0, every position is clamped to 0, so it
            // has to be set for the level first.
            if (Math.abs(scrollX) >= bottomBoundary) {
                scrollX = (short) -bottomBoundary;
            }

            // ===== Process Game Logic by Level Type =====
            if (levelProgress == 1) {
                if (moveY >= 28) {
                    moveY = 28;
                }
                if (-scrollX < 448) {
                    // hitAlarm is only ever raised in update, never lowered, so walking back keeps
                    // the highest stage reached.
                    if (hitAlarm <= 0) {
                        hitAlarm = 0;
                    }

                    // Each stretch drops the images it does not draw and creates the ones it does
                    // on first need, so only one of the door and push sheets is held at a time.
                    logic.images[0] = null;

                    try {
                        if (-scrollX <= 128) {
                            pushSheet = null;
                            if (doorSpriteSheet == null) {
                                doorSpriteSheet = Image.createImage("/in_out");
                            }
                        } else {
                            doorSpriteSheet = null;
                            if (pushSheet == null) {
                                pushSheet = Image.createImage("/push");
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (-scrollX >= 448 && -scrollX < 670) {
                    if (hitAlarm < 1) {
                        hitAlarm = 1;
                    }
                    logic.images[5] = null;

                    pushSheet = null;
                    doorSpriteSheet = null;
                    logic.cartImage = null;

                    // Leaving the 670–864 stretch on either side disarms the warning set there,
                    // unless the final stage has already started.
                    if (twisterWarning >= 0 && stageTriggered == 0) {
                        taskState = 0;
                        taskTimer = 0;
                        twisterWarning = -1;
                    }

                    streetImage = null;

                    try {
                        if (logic.images[0] == null) {
                            logic.images[0] = Image.createImage("/van");
                        }
                    } catch (Exception e) {
                    }
                } else if (-scrollX >= 670 && -scrollX < 864) {
                    logic.cartImage = null;
                    lockedDoorImage = null;

                    pushSheet = null;
                    logic.images[0] = null;

                    try {
                        if (doorSpriteSheet == null) {
                            doorSpriteSheet = Image.createImage("/in_out");
                        }
                    } catch (Exception e) {
                    }

                    if (hitAlarm < 2) {
                        hitAlarm = 2;
                    }

                    // Arms the warning once, on entry, while it is still -1.
                    if (twisterWarning == -1 && stageTriggered == 0) {
                        twisterWarning = 3;
                        taskState = 0;
                    }
                } else if (-scrollX >= 864 && -scrollX < 992) {
                    logic.images[0] = null;
                    logic.cartImage = null;
                    lockedDoorImage = null;
                    pushSheet = null;
                    logic.decorImage = null;
                } else if (-scrollX >= 992 && -scrollX < 1300) {
                    if (hitAlarm < 3) {
                        hitAlarm = 3;
                    }
                    logic.images[0] = null;
                    logic.cartImage = null;
                    lockedDoorImage = null;
                    pushSheet = null;
                } else if (-scrollX >= 1300 && -scrollX < 1660) {
                    logic.cartImage = null;
                    logic.overlayImage = null;
                    lockedDoorImage = null;
                    pushSheet = null;
                    climbImage = null;

                    if (hitAlarm < 4) {
                        hitAlarm = 4;
                    }

                    try {
                        if (doorSpriteSheet == null) {
                            doorSpriteSheet = Image.createImage("/in_out");
                        }
                    } catch (Exception e) {
                    }

                    if (twisterWarning >= 0 && stageTriggered == 0) {
                        taskState = 0;
                        twisterWarning = -1;
                        taskTimer = 0;
                    }
                } else if (-scrollX >= 1660) {
                    if (hitAlarm < 5) {
                        hitAlarm = 5;
                    }

                    // final stretch: start the countdown once
                    if (stageTriggered == 0) {
                        taskState = 0;
                        taskTimer = 0;
                        twisterStartTime = System.currentTimeMillis();
                        twisterWarning = 0;
                        Scenery.twisterStage = 1;
                        windLabel = "secs left";
                        stageTriggered = 1;
                    }

                    // Switches the scenery stage once twisterWarning reaches 10.
                    if (twisterWarning >= 10) {
                        Scenery.twisterStage = 2;
                    }

                    logic.images[0] = null;
                    logic.backdropImage = null;
                    logic.propImage = null;
                    doorSpriteSheet = null;
                    logic.overlayImage = null;
                    logic.decorImage = null;

                    try {
                        if (twisterImage == null) {
                            twisterImage = Image.createImage("/twister");
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (levelProgress == 2) {
                // The hint is set only while message is null, so it appears once until something
                // clears it.
                if (message == null) {
                    message = "Avoid large hailstones";
                    messageColumns = 0;
                    if (doorSpriteSheet != null) {
                        doorSpriteSheet = null;
                    }
                }

                if (playerState != 85 && moveY >= 28) {
                    moveY = 28;
                }

                if (-scrollX < 448) {
                    if (hitAlarm <= 0) {
                        hitAlarm = 0;
                    }
                } else if (-scrollX >= 448 && -scrollX < 670) {
                    if (hitAlarm < 1) {
                        hitAlarm = 1;
                    }
                } else if (-scrollX >= 670 && -scrollX < 864) {
                    if (hitAlarm < 2) {
                        hitAlarm = 2;
                    }
                } else if (-scrollX >= 992 && -scrollX < 1400) {
                    if (hitAlarm < 3) {
                        hitAlarm = 3;
                    }
                } else if (-scrollX >= 1400 && -scrollX < 1708) {

                    skyImage = null;

                    if (hitAlarm < 4) {
                        hitAlarm = 4;
                    }
                } else if (-scrollX >= 1708) {
                    try {
                        if (pushSheet == null) {
                            pushSheet = Image.createImage("/push");
                        }
                        if (logic.cartImage == null) {
                            logic.cartImage = Image.createImage("/cart");
                        }
                    } catch (Exception e) {
                    }

                    if (hitAlarm < 5) {
                        hitAlarm = 5;
                    }

                    if (stageTriggered == 0) {
                        windLabel = "Hail: High";
                        stageTriggered = 1;
                    }
                }
            } else if (levelProgress == 3) {
                // Either of the first two Scenery.enemies rows with column 3 equal to 1 forces
                // state 78 on every frame.
                if (Scenery.enemies[0][3] == 1) {
                    playerState = 78;
                } else if (Scenery.enemies[1][3] == 1) {
                    playerState = 78;
                }

                if (message == null) {
                    messageY = 0;
                    message = "Press 5 to kick away the rats";
                    messageColumns = 1;
                }

                if (-scrollX < 700) {
                    if (hitAlarm < 1) {
                        hitAlarm = 1;
                    }
                } else if (-scrollX >= 700 && -scrollX < 1400) {
                    if (hitAlarm < 2) {
                        hitAlarm = 2;
                    }
                } else if (-scrollX >= 1400) {
                    if (hitAlarm < 3) {
                        hitAlarm = 3;
                    }

                    if (stageTriggered == 0) {
                        twisterWarning = 0;
                        stageTriggered = 1;
                        message = "Warning: Water rising";
                        messageColumns = 2;
                    }
                }
            } else if (levelProgress >= 4) {
                if (levelProgress == 6) {
                    if (message == null) {
                        message = "Seek Immediate Shelter.";
                    }
                } else {
                    if (message == null) {
                        messageY = 0;
                        message = "Animals have escaped the zoo";
                        messageColumns = 1;
                    }
                }

                if (playerState != 85 && moveY >= 28) {
                    moveY = 28;
                }

                if (-scrollX < 448) {
                    if (hitAlarm <= 0) {
                        hitAlarm = 0;
                    }
                } else if (-scrollX >= 448 && -scrollX < 670) {
                    if (hitAlarm < 1) {
                        hitAlarm = 1;
                    }
                } else if (-scrollX >= 670 && -scrollX < 864) {
                    if (hitAlarm < 2) {
                        hitAlarm = 2;
                    }
                } else if (-scrollX >= 992 && -scrollX < 1300) {
                    logic.cartImage = null;
                    logic.images[4] = null;

                    if (hitAlarm < 3) {
                        hitAlarm = 3;
                    }
                } else if (-scrollX >= 1650 && -scrollX < bottomBoundary) {
                    if (levelProgress == 5 && stageTriggered == 0) {
                        stageTriggered = 1;
                    }
                    if (levelProgress >= 5) {
                        logic.images[4] = null;
                    }

                    if (hitAlarm < 5) {
                        hitAlarm = 5;
                    }
                } else if (-scrollX >= bottomBoundary) {
                    // end of the level reached
                    if (levelProgress == 6) {
                        gameState = 16;
                        moveY = -5;
                        releaseLevelImages();
                    } else if (levelProgress == 4) {
                        levelProgress++;
                        if (levelProgress > mapIndex) {
                            mapIndex = levelProgress;
                        }
                        // saveSound stores mapIndex along with the sound flag, so this is what
                        // keeps the reached level.
                        saveSound();
                        resetLevel();
                    } else {
                        gameState = 6;
                        selectedMenuItem = 0;
                        playing = 0;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void resetScores() {
        username[0] = "Sue";
        username[1] = "Ian";
        username[2] = "Kim";
        username[3] = "Jim";
        username[4] = "Ann";

        scores[0] = 2500L;
        scores[1] = 2000L;
        scores[2] = 1500L;
        scores[3] = 1000L;
        scores[4] = 500L;
    }

    /**
     * The table is reset in memory first, so the defaults apply even when the store is absent and
     * the delete throws.
     */
    public void deleteScores() {
        try {
            resetScores();
            RecordStore.deleteRecordStore("HiScore");
        } catch (Exception e) {
        }
    }

    /**
     * Finds the first rank whose score is strictly lower, so a tie never displaces an entry and a
     * score of 0 never qualifies. Entries below shift down one and the last is dropped. With the
     * defaults and score 1800, the rank is 2, and slots 2 and 3 both hold 1500 until addHighScore
     * overwrites slot 2.
     */
    public byte checkHighScore() {
        byte scoreSecured = 0;

        // keep 5 highest scores if score reached hi score
        for (byte i = 0; i < 5; i++) {
            if (scores[i] < score && score != 0) {
                for (byte holder = (byte) 4; holder > i; holder--) {
                    scores[holder] = scores[holder - 1];
                    username[holder] = username[holder - 1];
                }
                newScoreRank = i;
                scoreSecured = 1;
                break;
            }
        }
        return scoreSecured;
    }

    /**
     * Writes into the rank chosen by the last checkHighScore, so it must follow a call that
     * returned 1.
     */
    public void addHighScore(String name) {

        username[newScoreRank] = name;
        scores[newScoreRank] = score;
        saveScores();

    }

    public void loadScores() {
        int spacerPos = 0, scoI = 0, thisPos = 0;
        byte score2[] = null;
        String scoStr;

        try {

            RecordStore recStore = RecordStore.openRecordStore("HiScore", true);

            if (recStore.getNumRecords() > 0) {
                score2 = recStore.getRecord(1); // get/read record
                recStore.closeRecordStore();
                scoStr = new String(score2); // create string from byte array
                scoI = 0;
                // Parses " name~score;" five times. For " Sue~2500;", the '~' at 4 gives
                // substring(1,4) = "Sue" and the ';' at 9 gives substring(5,9) = "2500". The byte
                // index only reaches 127, so a longer record throws and keeps the entries parsed
                // so far.
                for (byte thisChar = 0; thisChar < scoStr.length(); thisChar++) {
                    if (scoStr.charAt(thisChar) == ';') { // then next score
                        spacerPos = thisPos;
                        thisPos = thisChar; // get pos for sub-string

                        // Scores are parsed as int, so a stored value beyond int range throws and
                        // stops loading here.
                        scores[scoI] = Integer.parseInt(scoStr.substring(
                                spacerPos + 1, thisPos));
                        scoI++;
                    }
                    if (scoStr.charAt(thisChar) == '~') { // then username holder
                        spacerPos = thisPos;
                        thisPos = thisChar; // get pos for sub-string
                        username[scoI] = scoStr.substring(spacerPos + 1,
                                thisPos);
                    }
                }
            } else {
                recStore.closeRecordStore();
            }

        } catch (Exception e) {
        }
    }

    public void saveScores() {
        byte sampRecord[] = null;
        RecordStore recStore;

        // The loader takes each field from one past the previous delimiter, starting at index 0,
        // so this leading space is what the first name skips; without it the first letter is lost.
        String saveStr = " ";

        // build save string
        saveStr += username[1 - 1] + "~" + scores[1 - 1] + ";" + username[2 - 1]
                + "~" + scores[2 - 1] + ";" + username[3 - 1] + "~"
                + scores[3 - 1] + ";" + username[4 - 1] + "~" + scores[4 - 1]
                + ";" + username[5 - 1] + "~" + scores[5 - 1] + ";";

        try {

            recStore = RecordStore.openRecordStore("HiScore", true);

            sampRecord = saveStr.getBytes();

            // The whole table lives in record 1. It is added the first time and overwritten
            // afterwards.
            if (recStore.getNumRecords() == 0)
                recStore.addRecord(sampRecord, 0, sampRecord.length);
            else
                recStore.setRecord(1, sampRecord, 0, sampRecord.length);

            recStore.closeRecordStore();
        } catch (Exception ex) {

        }
    }

    public static void loadSound() {
        byte ssRecord[] = null;
        RecordStore recStore;

        try {

            // Record 1 holds two bytes: the sound flag, then the highest level reached.
            recStore = RecordStore.openRecordStore("Sound5", true); // RMS save file

            if (recStore.getNumRecords() > 0) { // load sound settings and level
                ssRecord = recStore.getRecord(1); // record bytes into array
                recStore.closeRecordStore();
                soundOnOff = ssRecord[0];
                mapIndex = ssRecord[1];
            }

        } catch (Exception e) {
        }

    }

    public static void saveSound() {
        byte ssRecord[] = null;
        RecordStore recStore;

        try {

            recStore = RecordStore.openRecordStore("Sound5", true);

            // The layout must match loadSound: index 0 is the sound flag, index 1 is mapIndex.
            ssRecord = new byte[2]; // only 2 settings to save
            ssRecord[0] = soundOnOff;
            ssRecord[1] = mapIndex;

            if (recStore.getNumRecords() == 0)
                recStore.addRecord(ssRecord, 0, ssRecord.length);
            else
                recStore.setRecord(1, ssRecord, 0, ssRecord.length);

            recStore.closeRecordStore();
        } catch (Exception ex) {

        }
    }

    /**
     * Besides setting the font, this sets the prompt from the current platform type and then
     * re-finds the platform underfoot. Type -1 drops the player 8 px into state 4.
     */
    public void drawStatus(Graphics g) {
        g.setColor(255, 255, 255);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setFont(font);

        if (plts[currentPlatformIndex][3] == 1) {
            messageColumns = 1;
            message = "Press UP key to take shelter.";
        } else if (plts[currentPlatformIndex][3] != 6 && plts[currentPlatformIndex][3] != 5) {
            if (plts[currentPlatformIndex][3] != 11 && plts[currentPlatformIndex][3] != 12) {
                if (plts[currentPlatformIndex][3] == -1) {
                    moveY += 8;
                    playerState = 4;
                } else if (plts[currentPlatformIndex][3] == 0) {
                    messageColumns = -1;
                }
            } else {
                // A cart platform (type 11 or 12) reached before any stretch is passed clears the
                // twister warning.
                if (hitAlarm == 0) {
                    twisterWarning = -1;
                    taskState = 0;
                    taskTimer = 0;
                }
                if (messageColumns < 0 && levelProgress != 3) {
                    messageColumns = 0;
                    message = "Press 5 to push cart";
                }
            }
        }

        try {
            // find the platform the player is standing on
            for (byte i = 0; i < plts.length; i++) {
                if (plts[i][3] == 3) {
                    continue;
                }

                // Facing right tests the single point moveX+14. Facing left, the span
                // moveX..moveX+8 must fit inside the platform.
                if (direction == 2) {
                    if ((-originX + moveX + 14 >= plts[i][0])
                            && (-originX + moveX + 14 <= plts[i][1])
                            && ((-scrollY + moveY) == (plts[i][2] - initialHeight))) {
                        currentPlatformIndex = i;
                        platformType = plts[i][3];
                    }
                } else {
                    if ((-originX + moveX >= plts[i][0])
                            && (-originX + moveX + 8 <= plts[i][1])
                            && ((-scrollY + moveY) == (plts[i][2] - initialHeight))) {
                        currentPlatformIndex = i;
                        platformType = plts[i][3];
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first platform in array order covering checkX whose top is at or below the feet,
     * which is not necessarily the nearest one. It also updates currentPlatformIndex. The result
     * is -1 when none is found.
     */
    public int findPlatformY(int checkX) {
        for (byte i = 0; i < plts.length; i++) {
            if (checkX >= plts[i][0]
                    && checkX <= plts[i][1]) {
                // first platform at or below the player's feet
                if (-scrollY + moveY + initialHeight <= plts[i][2]) {

                    currentPlatformIndex = i;
                    return plts[i][2];
                }
            }
        }
        return -1; // no platform under this x
    }

    /**
     * Blocks when a platform overlapping the leading span rises more than 9 px above the feet.
     * With feet at 100, a top of 90 blocks and a top of 91 does not.
     */
    public byte isPathBlocked() {
        for (int i = 0; i < plts.length; i++) {
            if (levelProgress != 1) {
                if (direction == 2) {
                    if ((-originX + moveX + 17 >= plts[i][0])
                            && (-originX + moveX + 8 <= plts[i][1])
                            && ((-scrollY + moveY + initialHeight - 9) > plts[i][2])) {
                        return 1; // then block
                    }
                } else {
                    if ((-originX + moveX + 8 >= plts[i][0])
                            && (-originX + moveX <= plts[i][1])
                            && ((-scrollY + moveY + initialHeight - 9) > plts[i][2])) {
                        return 1; // then block
                    }
                }
            } else {
                // Records the platform being tested, so after a return of 1 it names the blocking
                // platform.
                lastCheckedPlatform = i;
                if (taskState == 0) {
                    if (direction == 2) {
                        if (((-originX + moveX + 17) >= plts[i][0])
                                && ((-originX + moveX + 8) <= plts[i][1])
                                && ((-scrollY + moveY + initialHeight - 9) > plts[i][2])) {
                            return 1;
                        }
                    } else {
                        if (((-originX + moveX + 8) >= plts[i][0])
                                && ((-originX + moveX) <= plts[i][1])
                                && ((-scrollY + moveY + initialHeight - 9) > plts[i][2])) {
                            return 1;
                        }
                    }
                } else {
                    if ((-originX + moveX + 8 >= plts[i][0])
                            && (-originX + moveX <= plts[i][1])
                            && ((-scrollY + moveY + initialHeight - 9) > plts[i][2])) {
                        return 1; // then block
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Needs exact height equality, and the tested edge is tripodWidth px in when facing right.
     */
    public byte isStandingOn() {
        for (int i = 0; i < plts.length; i++) {
            if (plts[i][3] != 3) {
                if (direction == 2) {
                    if (((-originX + moveX + tripodWidth) >= plts[i][0])
                            && ((-originX + moveX + tripodWidth) <= plts[i][1])
                            && ((-scrollY + moveY + initialHeight) == plts[i][2])) {
                        return 1;
                    }
                } else {
                    if (((-originX + moveX) >= plts[i][0])
                            && ((-originX + moveX) <= plts[i][1])
                            && ((-scrollY + moveY + initialHeight) == plts[i][2])) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * All images load in one try, so a failed resource leaves every image after it null.
     */
    public void loadImages() {
        try {
            tripodSpriteSheet = Image.createImage("/walk");
            jumpImage = Image.createImage("/jump");
            doorSpriteSheet = Image.createImage("/in_out");
            standImage = Image.createImage("/stand");
            climbImage = Image.createImage("/climb");
            fallImage = Image.createImage("/fall");
            pushSheet = Image.createImage("/push");
            System.gc();
        } catch (Exception e) {
        }

    }
}
