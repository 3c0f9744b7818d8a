/*
 * Checks the Help and About screens, main menu entries 1 and 4. Each down press scrolls the text 5
 * px, each up press scrolls it back, and the left soft key returns to the menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpAndAboutTest extends HandsetTestCase {

    @Test
    public void helpScrollsWithUpAndDown() throws Exception {
        openMenu();
        choose(1);
        assertEquals(51, GameCanvas.gameState);
        press(DOWN);
        press(DOWN);
        // At 5 px a press, two presses give 10.
        assertEquals(10, game.cameraY);
        press(UP);
        assertEquals(5, game.cameraY);
        press(UP);
        press(UP);
        // Three presses up from 5 still end at 0, so the scroll stops at the top.
        assertEquals(0, game.cameraY);
        press(SOFT_LEFT);
        assertEquals(50, GameCanvas.gameState);
    }

    @Test
    public void aboutShowsTheVersionFromTheManifest() throws Exception {
        openMenu();
        choose(4);
        assertEquals(54, GameCanvas.gameState);
        String version = midlet.getAppProperty("MIDlet-Version");
        assertEquals("1.0.0", version);
        // The version read from the manifest is expected at the end of the second label, after a
        // space.
        assertTrue(GameCanvas.labels[1].endsWith(" " + version));
        press(DOWN);
        assertEquals(5, game.cameraY);
        press(SOFT_LEFT);
        assertEquals(50, GameCanvas.gameState);
    }
}
