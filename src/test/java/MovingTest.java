import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MovingTest extends HandsetTestCase {

    @Test
    public void walkingScrollsTheLevelJumpingLandsAheadAndAnEdgeDrops() throws Exception {
        startLevel(1);
        // Each frame of walking scrolls the level 8 px while the player stays put.
        hold(RIGHT, 10);
        assertEquals(23, GameCanvas.playerX);
        int walked = -GameCanvas.scrollX2;
        assertEquals(80, walked, 8);
        hold(LEFT, 5);
        assertEquals(walked - 40, -GameCanvas.scrollX2, 8);

        // Walk on until the raised platform at x 278 blocks the way.
        hold(RIGHT, 40);
        assertEquals(-240, GameCanvas.scrollX2);
        assertEquals(28, GameCanvas.copterY);
        press(UP);
        frames(8);
        assertEquals(1, GameCanvas.action);
        assertEquals(79, -GameCanvas.scrollY + GameCanvas.copterY + GameCanvas.playerHeight, 5);

        // Walking off its far edge drops back to the ground.
        hold(RIGHT, 6);
        frames(4);
        assertTrue(-GameCanvas.scrollX2 + GameCanvas.playerX > 305);
        assertEquals(99, -GameCanvas.scrollY + GameCanvas.copterY + GameCanvas.playerHeight);
    }
}
