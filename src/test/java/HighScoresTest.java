/*
 * Checks the high score table. A finished game whose score beats an entry asks for a name on a
 * form and stores the table in record store HiScore. The reset in options brings back the default
 * entries and leaves the stored table empty. checkHighScore and addHighScore are also called
 * directly on the default table.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HighScoresTest extends HandsetTestCase {

    private static String storedTable() throws Exception {
        RecordStore store = RecordStore.openRecordStore("HiScore", true);
        // With no record in the store, the table reads as an empty string.
        String table = store.getNumRecords() == 0 ? "" : new String(store.getRecord(1));
        store.closeRecordStore();
        return table;
    }

    @Test
    public void aQualifyingScoreIsNamedSavedAndShownAndResetRestoresTheDefaults() throws Exception {
        // A table whose last entry is low enough for a short game.
        store("HiScore", " Sue~2500;Ian~2000;Kim~1500;Jim~1000;Ann~5;".getBytes());
        // The restart makes the game read this table the way a fresh start does.
        restart();

        // Three snacks on level 2, then every life lost in the crack at x 220.
        startLevel(2);
        for (int life = 3; life > 0; life--) {
            fallIntoTheCrack();
            // The left soft key continues after each of the first two lost lives. On the last, the
            // right soft key declines to continue, which leads to state 14.
            press(life > 1 ? SOFT_LEFT : SOFT_RIGHT);
        }
        assertEquals(30L, GameCanvas.score);
        assertEquals(14, GameCanvas.gameState);
        press(SOFT_LEFT);
        assertEquals(15, GameCanvas.gameState);

        // The keys are sent without press(), because press() would wait for a frame while the name
        // form covers the canvas. The loop polls up to one second for the form.
        keys().keyPressed(SOFT_LEFT);
        keys().keyReleased(SOFT_LEFT);
        for (int i = 0; i < 50 && !(midlet.display.getCurrent() instanceof Form); i++) {
            Thread.sleep(20);
        }
        assertTrue(midlet.display.getCurrent() instanceof Form);
        midlet.nameField.setString("Tom");
        command("Save");
        framesUntil(52, 20);
        assertEquals("Tom", game.highScoreNames[4]);
        assertEquals(30L, game.highScores[4]);
        // The stored table keeps the form written above: a leading space, then one name~score; per
        // entry.
        assertEquals(" Sue~2500;Ian~2000;Kim~1500;Jim~1000;Tom~30;", storedTable());

        press(SOFT_LEFT);
        // Entry 3 is options, and its second row leads to state 56. The left soft key there resets
        // the table and shows it in state 52.
        choose(3);
        press(DOWN);
        press(SOFT_LEFT);
        assertEquals(56, GameCanvas.gameState);
        press(SOFT_LEFT);
        assertEquals(52, GameCanvas.gameState);
        assertEquals("Ann", game.highScoreNames[4]);
        assertEquals(500L, game.highScores[4]);
        assertEquals("", storedTable());
    }

    @Test
    public void aScoreTakesTheFirstRankItBeatsAndTiesAndZeroDoNotQualify() throws Exception {
        openMenu();
        // The default table runs from Sue at 2500 down to Ann at 500.
        game.resetScores();
        GameCanvas.score = 0;
        assertEquals(0, game.checkHighScore());
        GameCanvas.score = 500;
        // 500 only ties the last entry, so it does not qualify.
        assertEquals(0, game.checkHighScore());
        // 1500 ties the third entry and so goes below it; the last entry drops out.
        GameCanvas.score = 1500;
        assertEquals(1, game.checkHighScore());
        assertEquals(3, game.newScoreRank);
        game.addHighScore("Max");
        String[] names = {"Sue", "Ian", "Kim", "Max", "Jim"};
        long[] scores = {2500L, 2000L, 1500L, 1500L, 1000L};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], game.highScoreNames[i]);
            assertEquals(scores[i], game.highScores[i]);
        }
    }
}
