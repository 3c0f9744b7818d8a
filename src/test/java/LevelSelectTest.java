import org.junit.Test;

import static org.junit.Assert.assertEquals;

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
        assertEquals(1, GameCanvas.menuIndex);
        press(UP);
        assertEquals(3, GameCanvas.menuIndex);

        press(SOFT_RIGHT);
        assertEquals(50, GameCanvas.gameState);
        assertEquals(0, GameCanvas.menuIndex);
    }
}
