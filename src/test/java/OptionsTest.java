/*
 * Checks that the left soft key on the options screen toggles the sound setting, and that the
 * setting outlasts a restart through the record store.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OptionsTest extends HandsetTestCase {

    @Test
    public void theSoundSettingTogglesAndSurvivesARestart() throws Exception {
        openMenu();
        choose(3);
        assertEquals(53, GameCanvas.gameState);
        assertEquals(1, GameCanvas.soundOn);
        press(SOFT_LEFT);
        assertEquals(0, GameCanvas.soundOn);

        restart();
        assertEquals(0, GameCanvas.soundOn);
        openMenu();
        choose(3);
        press(SOFT_LEFT);
        assertEquals(1, GameCanvas.soundOn);
    }
}
