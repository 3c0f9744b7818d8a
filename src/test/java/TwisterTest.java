import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TwisterTest extends HandsetTestCase {

    @Test
    public void aGustPushesAnUnshelteredPlayerBackWhileUpAtAShelterTakesShelter() throws Exception {
        startLevel(1);
        // The wind rises past x 670; the shelter at 800 to 828 is the next one.
        walkRightUntil(() -> -GameCanvas.scrollX > 700 && game.platformType == 1, 150);
        assertEquals(0, GameCanvas.windPhase);
        press(UP);
        assertEquals(991, GameCanvas.action);

        framesUntil(() -> GameCanvas.windPhase == 1, 100);
        short sheltered = GameCanvas.scrollX;
        frames(5);
        assertEquals(sheltered, GameCanvas.scrollX);

        press(DOWN);
        framesUntil(() -> GameCanvas.action == 1, 5);
        short left = GameCanvas.scrollX;
        frames(3);
        assertTrue(GameCanvas.windPhase == 1 && GameCanvas.scrollX > left);
    }

    @Test
    public void aGustHurtsAnUnshelteredPlayerOnceAtItsPeakAndCalmFollows() throws Exception {
        startLevel(1);
        walkRightUntil(() -> -GameCanvas.scrollX > 680, 150);
        framesUntil(() -> GameCanvas.windPhase == 1, 100);
        int health = GameCanvas.health;
        // Walking against the gust, without the jumps of walkRightUntil that would carry the player
        // out of the wind, holds the player there until the gust drops.
        keys().keyPressed(RIGHT);
        for (int i = 0; i < 150 && GameCanvas.windPhase == 1; i++) {
            frames(1);
            if (GameCanvas.action == 1) {
                keys().keyReleased(RIGHT);
                keys().keyPressed(RIGHT);
            }
        }
        keys().keyReleased(RIGHT);
        assertEquals(0, GameCanvas.windPhase);
        assertEquals(0, game.weatherSeconds);
        assertEquals(health - 5, GameCanvas.health);
    }
}
