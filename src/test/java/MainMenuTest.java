/*
 * Checks the main menu's six entries. Up from entry 0 wraps to 5 and down wraps back. Each entry
 * opens its own screen, and the key listed for it returns to state 50.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainMenuTest extends HandsetTestCase {

    @Test
    public void upAndDownWrapAndEachEntryOpensItsScreen() throws Exception {
        openMenu();
        assertEquals(0, GameCanvas.menuIndex);
        press(UP);
        assertEquals(5, GameCanvas.menuIndex);
        press(DOWN);
        assertEquals(0, GameCanvas.menuIndex);

        int[] screens = {57, 51, 52, 53, 54, 55};
        // The way back differs by screen: the right soft key for level select and exit, the left
        // for help, scores and about, and up then left for options.
        int[] back = {SOFT_RIGHT, SOFT_LEFT, SOFT_LEFT, UP, SOFT_LEFT, SOFT_RIGHT};
        for (int entry = 0; entry < screens.length; entry++) {
            choose(entry);
            assertEquals(screens[entry], GameCanvas.gameState);
            press(back[entry]);
            if (screens[entry] == 53) {
                // Options: up wraps to "Main menu", which the left soft key selects.
                press(SOFT_LEFT);
            }
            assertEquals(50, GameCanvas.gameState);
        }
    }
}
