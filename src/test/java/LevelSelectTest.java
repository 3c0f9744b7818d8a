/*
 * Checks level select, main menu entry 0, state 57. The cursor is counted from 1, reaches only
 * levels up to the stored best and wraps past it. The name of a locked level is still drawn under
 * the grey overlay.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class LevelSelectTest extends HandsetTestCase {

    @Test
    public void onlyLevelsUpToTheBestReachedCanBeChosen() throws Exception {
        restartWithSettings(1, 3);
        openMenu();
        choose(0);
        assertEquals(57, GameCanvas.gameState);
        assertEquals(1, GameCanvas.menuIndex);
        press(DOWN);
        press(DOWN);
        assertEquals(3, GameCanvas.menuIndex);
        press(DOWN);
        // With best level 3, down from 3 wraps to 1, and up from 1 wraps back to 3.
        assertEquals(1, GameCanvas.menuIndex);
        press(UP);
        assertEquals(3, GameCanvas.menuIndex);

        press(SOFT_RIGHT);
        assertEquals(50, GameCanvas.gameState);
        // Going back puts the main menu's cursor on entry 0.
        assertEquals(0, GameCanvas.menuIndex);
    }

    @Test
    public void lockedLevelsShowDimmedUnderTheOverlay() throws Exception {
        restartWithSettings(1, 1);
        openMenu();
        choose(0);
        frames(2);
        // "Hail", locked, is drawn at y 23 before the see-through grey is laid over the screen.
        int[] row = new int[128 * 6];
        screen.getRGB(row, 0, 128, 0, 23, 128, 6);
        int glyphs = 0;
        for (int i = 0; i < row.length; i++) {
            // Any pixel unlike the band's first pixel counts as part of a glyph, so a uniform band
            // would mean no text was drawn.
            if (row[i] != row[0]) {
                glyphs++;
            }
        }
        assertNotEquals(0, glyphs);
    }
}
