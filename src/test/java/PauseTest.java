/*
 * Checks pausing during play. The left soft key, or another screen hiding the canvas, opens the
 * main menu in its paused mode with the cursor on entry 6, and the left soft key resumes play.
 */
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PauseTest extends HandsetTestCase {

    @Test
    public void theLeftSoftKeyOrHidingTheCanvasPausesAndContinueResumes() throws Exception {
        startLevel(1);
        hold(RIGHT, 4);

        press(SOFT_LEFT);
        assertEquals(50, GameCanvas.gameState);
        assertEquals(1, GameCanvas.menuMode);
        assertEquals(6, GameCanvas.menuIndex);
        assertEquals(1, GameCanvas.paused);
        short scroll = GameCanvas.scrollX;
        press(SOFT_LEFT);
        assertEquals(1, GameCanvas.gameState);
        assertEquals(0, GameCanvas.paused);
        // Nothing scrolls while paused, so resuming finds the level where it was left.
        assertEquals(scroll, GameCanvas.scrollX);

        // Another screen coming up hides the canvas.
        midlet.display.setCurrent(new Form("Call"));
        // The form stays current a while before the canvas is shown again, as another screen would
        // during play.
        Thread.sleep(300);
        midlet.display.setCurrent(game);
        frames(1);
        assertEquals(50, GameCanvas.gameState);
        assertEquals(6, GameCanvas.menuIndex);
        press(SOFT_LEFT);
        assertEquals(1, GameCanvas.gameState);
    }
}
