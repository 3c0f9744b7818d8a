/*
 * Checks losing lives on level 2. A fall with lives left resumes play scrolled back to 0 with full
 * health. Losing the last life brings the continue prompt, which the right soft key declines.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LosingTest extends HandsetTestCase {

    @Test
    public void aLostLifeContinuesAtTheCheckpointAndNoLivesLeftEndsTheGame() throws Exception {
        startLevel(2);
        fallIntoTheCrack();
        // A game starts with three lives, so one fall leaves two.
        assertEquals(2, GameCanvas.lives);
        press(SOFT_LEFT);
        assertEquals(1, GameCanvas.gameState);
        assertEquals(0, GameCanvas.scrollX);
        assertEquals(100, GameCanvas.health);

        fallIntoTheCrack();
        press(SOFT_LEFT);
        fallIntoTheCrack();
        assertEquals(0, GameCanvas.lives);
        // The continue prompt: the right soft key says no.
        press(SOFT_RIGHT);
        assertEquals(14, GameCanvas.gameState);
    }
}
