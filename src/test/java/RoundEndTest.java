/*
 * Plays or fakes rounds to their end and checks what follows: a won round's loading screen and the
 * next map, level 5 wrapping to level 1, and a lost round restarting its level. steer keeps level
 * 1 deliveries right by setting steerMode before each tick.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The end of a round, won or lost. */
public class RoundEndTest {

    /** Level 1's selector: the right key sends image 0 left to person 10, the left key image 1 right. */
    static void steer(Host host, GameCanvas game) throws Exception {
        // Picks the gift moving right on row 2 that is furthest along but still left of x = 114 (9
        // × 12 + 6), the next one due at the selector.
        Gift next = null;
        for (int i = 0; i < game.maxGifts; i++) {
            Gift gift = game.gifts[i];
            if (gift != null && gift.direction == 3 && gift.pixelY == 2 * 12 && gift.pixelX < 9 * 12 + 6
                    && (next == null || gift.pixelX > next.pixelX))
                next = gift;
        }
        // Image 1, or no gift, needs mode 0 and image 0 needs mode 2; a key is sent only when the
        // mode must change.
        int mode = next == null || next.imageIndex == 1 ? 0 : 2;
        if (PathSelector.steerMode != mode)
            host.keys(mode == 0 ? -3 : -4);
    }

    @Test
    public void wonRoundShowsTheLoadingScreenThenTheNextLevelsOwnMap() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(1);
        String loading = null;
        for (int tick = 0; tick < 2000 && game.level == 1; tick++) {
            steer(host, game);
            Image screen = host.tick();
            // The first tick past levelProgress 20 grabs the loading text, and by then all 31
            // gifts have gone right.
            if (loading == null && game.levelProgress > 20) {
                loading = host.text(screen);
                assertEquals(31, game.matchCount);
                assertEquals(0, game.mismatchCount);
                assertEquals(100, game.percent);
            }
        }
        assertTrue(loading.contains("Loding Next Level"));
        assertEquals(2, game.level);
        assertTrue(Arrays.deepEquals(Levels.mapTwo, game.map));
        assertEquals(0, game.spawnCount);
    }

    @Test
    public void levelFiveWonAtSeventyFivePercentWrapsToLevelOne() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(5);
        assertTrue(Arrays.deepEquals(Levels.mapFour, game.map));
        // 3 of 4 right is 75 percent, enough to win level 5.
        game.gifts[0] = null; // 30 gifts spawned and none left, 3 of 4 right
        game.spawnCount = 30;
        game.matchCount = 3;
        game.mismatchCount = 1;
        for (int tick = 0; tick < 100 && game.level == 5; tick++)
            host.tick();
        assertEquals(1, game.level);
        assertTrue(Arrays.deepEquals(Levels.mapOne, game.map));
    }

    @Test
    public void lostRoundShowsPlayAgainThenRestartsTheSameLevel() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(2);
        // 20 of 27 is 74 percent once truncated, a loss that shows Play again on the first tick.
        game.gifts[0] = null; // 30 gifts spawned and none left, 74% right
        game.spawnCount = 30;
        game.matchCount = 20;
        game.mismatchCount = 7;
        assertTrue(host.text(host.tick()).contains("Play again"));
        for (int tick = 1; tick < 10; tick++)
            host.tick();
        // After the ten ticks the level is reset but not running, and waits for * as the prompt
        // shows.
        assertEquals(2, game.level);
        assertFalse(game.running);
        assertEquals(0, game.spawnCount);
        assertEquals(0, game.mismatchCount);
        assertEquals(2 * 12, game.gifts[0].pixelY);
        assertTrue(Arrays.deepEquals(Levels.mapTwo, game.map));
        assertTrue(host.text(host.paint()).contains("Press * key to play"));
    }
}
