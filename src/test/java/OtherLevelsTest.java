import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class OtherLevelsTest extends HandsetTestCase {

    @Test
    public void theHailstormWearsHealthDown() throws Exception {
        startLevel(2);
        warpTo(1710);
        assertEquals(1, game.alarmActive);
        assertEquals("Hail: High", game.statusLabel);
        framesUntil(() -> GameCanvas.health < 100, 200);
    }

    @Test
    public void risingFloodWaterDrainsHealth() throws Exception {
        startLevel(3);
        warpTo(1410);
        assertEquals(1, game.alarmActive);
        // The water line rises 2 px a second; once it is over the player's head, each frame costs 10.
        int line = GameCanvas.x;
        framesUntil(() -> GameCanvas.x < line, 30);
        framesUntil(() -> GameCanvas.x < GameCanvas.playerY, 300);
        int health = GameCanvas.health;
        frames(1);
        assertTrue(GameCanvas.health <= health - 10 || GameCanvas.gameState == 2);
        framesUntil(2, 20);
    }

    @Test
    public void theBlizzardGroundsTileEdgesStayAboveTheGroundLine() throws Exception {
        startLevel(4);
        frames(2);
        // Each tile's black edge runs from y 54 up to the ground line at 51; nothing black lies
        // below the tiles, over the hills.
        int[] hills = new int[128 * 30];
        screen.getRGB(hills, 0, 128, 0, 64, 128, 30);
        for (int i = 0; i < hills.length; i++) {
            assertNotEquals("x " + i % 128 + ", y " + (64 + i / 128), 0, hills[i] & 0xffffff);
        }
    }

    @Test
    public void key5ThrowsAStickWhileAxesLast() throws Exception {
        startLevel(4);
        press(KEY_5);
        assertEquals(1, GameCanvas.action);
        walkRightUntil(() -> -GameCanvas.scrollX >= 96, 20);
        press(UP);
        framesUntil(() -> GameCanvas.action == 1 && GameCanvas.axeCount == 3, 10);
        for (int left = 2; left >= 0; left--) {
            press(KEY_5);
            assertEquals(90, GameCanvas.action);
            assertEquals(left, GameCanvas.axeCount);
            framesUntil(() -> GameCanvas.action == 1, 5);
            // The stick flies from beside the player.
            assertEquals(-GameCanvas.scrollX + GameCanvas.playerX + GameCanvas.playerWidth, LevelSprites.objects[0][0], 12);
        }
        press(KEY_5);
        assertEquals(1, GameCanvas.action);
        assertEquals(0, GameCanvas.axeCount);
    }

    @Test
    public void theKillerFreezeOvertakesAPlayerStillOutAfter75Seconds() throws Exception {
        startLevel(6);
        // Rather than wait out the level's clock: one second is left.
        game.weatherSeconds = 74;
        framesUntil(() -> game.weatherSeconds == 75, 30);
        framesUntil(2, 30);
        assertEquals(0, game.active);
    }

    @Test
    public void theLastLevelEndsWithTheRescueSceneThenTheResults() throws Exception {
        startLevel(6);
        warpTo(2180);
        walkRightUntil(() -> GameCanvas.gameState == 16, 10);
        framesUntil(6, 60);
        assertEquals(6, GameCanvas.levelType);
    }
}
