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
        int walked = -GameCanvas.scrollX;
        assertEquals(80, walked, 8);
        hold(LEFT, 5);
        assertEquals(walked - 40, -GameCanvas.scrollX, 8);

        // Walk on until the raised platform at x 278 blocks the way.
        hold(RIGHT, 40);
        assertEquals(-240, GameCanvas.scrollX);
        assertEquals(28, GameCanvas.playerY);
        press(UP);
        frames(8);
        assertEquals(1, GameCanvas.action);
        assertEquals(79, -GameCanvas.scrollY + GameCanvas.playerY + GameCanvas.playerHeight, 5);

        // Walking off its far edge drops back to the ground.
        hold(RIGHT, 6);
        frames(4);
        assertTrue(-GameCanvas.scrollX + GameCanvas.playerX > 305);
        assertEquals(99, -GameCanvas.scrollY + GameCanvas.playerY + GameCanvas.playerHeight);
    }

    @Test
    public void thePlatformTestsCompareTheFeetWithEachRow() throws Exception {
        startLevel(1);
        // Paused, so that nothing moves while the tests run on level 1's rows.
        press(SOFT_LEFT);
        GameCanvas.facing = 2;
        GameCanvas.playerX = 23;
        GameCanvas.baseX = -238;
        GameCanvas.scrollX = -238;
        // The leading edge reaches the row from 278 to 305 whose top is at 79.
        GameCanvas.playerY = 28;
        assertEquals(1, game.isPathBlocked());
        assertEquals(0, game.isStandingOn());
        GameCanvas.playerY = 17;
        assertEquals(0, game.isPathBlocked());
        GameCanvas.playerY = 8;
        assertEquals(1, game.isStandingOn());
        GameCanvas.playerY = 9;
        assertEquals(0, game.isStandingOn());

        // The first row under x whose top is at or below the feet, or -1.
        GameCanvas.playerY = 0;
        assertEquals(79, game.findPlatformY(290));
        assertEquals(4, game.platformIndex);
        GameCanvas.playerY = 28;
        assertEquals(-1, game.findPlatformY(290));
        assertEquals(99, game.findPlatformY(310));
    }
}
