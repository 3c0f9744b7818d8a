import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends HandsetTestCase {

    @Test
    public void logoThenSplashThenTitle() throws Exception {
        // The logo's bar fills 4 px a frame across 104 px; the splash stays 11 frames.
        framesUntil(48, 40);
        framesUntil(0, 20);
    }

    @Test
    public void settingsAndHighScoresAreReadFromTheRecordStore() throws Exception {
        store("HiScore", " Zed~9000;Sue~2500;Ian~2000;Kim~1500;Jim~1000;".getBytes());
        restartWithSettings(0, 4);


        assertEquals(0, GameCanvas.soundOn);
        assertEquals(4, GameCanvas.bestLevel);
        assertEquals("Zed", game.highScoreNames[0]);
        assertEquals(9000L, game.highScores[0]);
        assertEquals("Jim", game.highScoreNames[4]);
        assertEquals(1000L, game.highScores[4]);
    }

    @Test
    public void theLoopPaintsAtAHandsetsPace() throws Exception {
        long start = System.currentTimeMillis();
        frames(10);
        // Each pass of the loop waits 70 ms after its frame is painted: well over half a second.
        assertTrue(System.currentTimeMillis() - start >= 500);
    }
}
