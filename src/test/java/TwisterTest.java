import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TwisterTest extends HandsetTestCase {

    @Test
    public void aGustPushesAnUnshelteredPlayerBackWhileUpAtAShelterTakesShelter() throws Exception {
        startLevel(1);
        // The wind rises past x 670; the shelter at 800 to 828 is the next one.
        walkRightUntil(() -> -GameCanvas.scrollX2 > 700 && game.platformType == 1, 150);
        assertEquals(0, GameCanvas.actionState);
        press(UP);
        assertEquals(991, GameCanvas.action);

        framesUntil(() -> GameCanvas.actionState == 1, 100);
        short sheltered = GameCanvas.scrollX2;
        frames(5);
        assertEquals(sheltered, GameCanvas.scrollX2);

        press(DOWN);
        framesUntil(() -> GameCanvas.action == 1, 5);
        short left = GameCanvas.scrollX2;
        frames(3);
        assertTrue(GameCanvas.actionState == 1 && GameCanvas.scrollX2 > left);
    }
}
