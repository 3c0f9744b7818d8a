import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelCompleteTest extends HandsetTestCase {

    @Test
    public void theResultsAddTheTimeBonusAndUnlockAndStoreTheNextLevel() throws Exception {
        restartWithSettings(1, 1);
        startLevel(1);
        // Through the wind to the tunnel at the end of the level, ahead of the twister.
        walkRightUntil(() -> GameCanvas.gameState != 1, 900);
        assertEquals(6, GameCanvas.gameState);
        long score = GameCanvas.score;
        int seconds = GameCanvas.elapsedSeconds;
        // The left soft key waits for the bonus to be counted in.
        press(SOFT_LEFT);
        assertEquals(6, GameCanvas.gameState);
        framesUntil(() -> game.active == 1, 80);
        assertEquals(score + 500 - seconds, GameCanvas.score);

        press(SOFT_LEFT);
        assertEquals(2, GameCanvas.levelType);
        assertEquals(2, GameCanvas.bestLevel);

        restart();
        assertEquals(2, GameCanvas.bestLevel);
        openMenu();
        choose(0);
        press(DOWN);
        assertEquals(2, GameCanvas.menuIndex);
    }

    @Test
    public void aLevelThatTookOver500SecondsEarnsNoTimeBonus() throws Exception {
        startLevel(5);
        warpTo(2180);
        // The level clock: as if the player had spent ten minutes on the way.
        GameCanvas.elapsedSeconds = 600;
        walkRightUntil(() -> GameCanvas.gameState == 6, 20);
        long score = GameCanvas.score;
        framesUntil(() -> game.active == 1, 3);
        assertEquals(score, GameCanvas.score);
    }
}
