/*
 * Checks the exit entry, main menu entry 5, which opens state 55: the right soft key goes back to
 * the menu in state 50, and the left soft key ends the MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ExitTest extends HandsetTestCase {

    @Test
    public void exitIsConfirmedWithTheLeftSoftKeyAndTheRightGoesBack() throws Exception {
        openMenu();
        choose(5);
        assertEquals(55, GameCanvas.gameState);
        press(SOFT_RIGHT);
        assertEquals(50, GameCanvas.gameState);

        choose(5);
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        keys().keyPressed(SOFT_LEFT);
        // The key is sent without press(), since press() waits for a painted frame. The loop polls
        // up to 50 times 20 ms, about one second, for the MIDlet's context to be gone.
        for (int i = 0; i < 50 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
