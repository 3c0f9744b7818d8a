import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelObjectsTest extends HandsetTestCase {

    @Test
    public void hazardsCostHealthAndPickupsHealAndScore() throws Exception {
        startLevel(1);
        // Three snacks lie on the way at the start, 10 points each.
        walkRightUntil(() -> GameCanvas.score == 30, 60);
        assertEquals(100, GameCanvas.health);
        // A rolling bin knocks the player down.
        walkRightUntil(() -> GameCanvas.health < 100, 200);
        assertEquals(95, GameCanvas.health);
        final int[] lowest = {GameCanvas.health};
        walkRightUntil(() -> {
            lowest[0] = Math.min(lowest[0], GameCanvas.health);
            return GameCanvas.health > lowest[0];
        }, 300);
    }

    @Test
    public void aStickBundleAddsThreeAxes() throws Exception {
        startLevel(4);
        assertEquals(0, GameCanvas.axeCount);
        // The bundle hangs above head height: jump for it.
        walkRightUntil(() -> -GameCanvas.scrollX >= 96, 20);
        press(UP);
        framesUntil(() -> GameCanvas.action == 1, 10);
        assertEquals(3, GameCanvas.axeCount);
    }

    @Test
    public void theLifeByTheLadderAddsALife() throws Exception {
        startLevel(3);
        warpTo(1880);
        walkRightUntil(() -> GameCanvas.lives > 3, 40);
        assertEquals(4, GameCanvas.lives);
    }
}
