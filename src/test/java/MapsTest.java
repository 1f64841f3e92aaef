import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The four maps: one start, codes 0 to 14, and every route, under every mode of each selector it
 * meets, ends on a person inside the grid; every person on a map can be reached.
 */
public class MapsTest {

    @Test
    public void everyRouteUnderEverySelectorModeEndsOnAPerson() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(1);
        int[][][] maps = {Levels.mapOne, Levels.mapTwo, Levels.mapThree, Levels.mapFour};
        int[] levels = {1, 2, 4, 5};
        for (int m = 0; m < 4; m++) {
            int starts = 0;
            Set persons = new HashSet();
            for (int row = 0; row < 23; row++)
                for (int column = 0; column < 19; column++) {
                    int code = maps[m][row][column];
                    assertTrue(code >= 0 && code <= 14);
                    if (code == 13)
                        starts++;
                    else if (code >= 10)
                        persons.add(Integer.valueOf(code));
                }
            assertEquals(1, starts);
            game.level = levels[m];
            Set reached = new HashSet();
            // the digits of modes, base 3, are the modes met at the first, second and third selector
            for (int modes = 0; modes < 27; modes++) {
                game.resetGame();
                assertTrue(Arrays.deepEquals(maps[m], game.map));
                game.running = true;
                game.gameOver = true; // no more gifts: this one alone
                Gift gift = game.gifts[0];
                int visits = 0, lastRow = -1, lastColumn = -1;
                for (int tick = 0; tick < 500 && !gift.removed; tick++) {
                    PathSelector.steerMode = modes / (visits == 0 ? 1 : visits == 1 ? 3 : 9) % 3;
                    game.updateGame();
                    if ((gift.tile == 7 || gift.tile == 8) && (gift.row != lastRow || gift.column != lastColumn)) {
                        visits++;
                        lastRow = gift.row;
                        lastColumn = gift.column;
                    }
                }
                assertTrue("map " + (m + 1) + ", modes " + modes, gift.removed);
                assertEquals(1, game.matchCount + game.mismatchCount);
                reached.add(Integer.valueOf(gift.tile));
            }
            assertEquals(persons, reached);
        }
    }
}
