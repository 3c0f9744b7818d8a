/*
 * Checks the start of level 1 from level select. The loader fills the map and the object table
 * before the intro, state 12, and the intro passes into play on its own.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LevelStartTest extends HandsetTestCase {

    @Test
    public void theLoaderFillsTheLevelAndTheIntroLeadsIntoPlay() throws Exception {
        openMenu();
        choose(0);
        press(SOFT_LEFT);
        framesUntil(12, 40);
        assertEquals(0, game.loadProgress);
        assertNotNull(game.sprites);
        assertEquals(27, GameCanvas.levelMap.length);
        assertEquals(28, LevelSprites.objects.length);
        // The twister passes and the stone flies off, then play starts by itself.
        framesUntil(1, 300);
        // Play begins with the player at x 23 and the level unscrolled.
        assertEquals(23, GameCanvas.playerX);
        assertEquals(0, GameCanvas.scrollX);
    }
}
