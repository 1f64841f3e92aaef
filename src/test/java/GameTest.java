/*
 * Drives GameCanvas through Host with the game's own timer cancelled, so each host.tick() runs one
 * updateGame and one paint, and key codes reach the canvas through the host display. The tests
 * cover gift spawning, steering by PathSelector.steerMode, match and mismatch counts with the
 * percent they give, the level 3 gates, the up key, and pausing with the left soft key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A round on the game canvas, level 3's gates, and pause. */
public class GameTest {

    @Test
    public void giftsSpawnEachSecondFollowTheSelectorAndCountRightOrWrong() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(1);
        host.keys(-4); // mode 2: the selector sends gifts left, to person 10
        assertEquals(2, PathSelector.steerMode);
        Gift[] gifts = new Gift[4];
        gifts[0] = game.gifts[0];
        // A gift appears every 20 ticks: gift 0 at the start, then gifts 1, 2 and 3 at ticks 20,
        // 40 and 60, which is why slot 1 is still empty at tick 19.
        for (int tick = 1; tick <= 60; tick++) {
            host.tick();
            if (tick == 19)
                assertNull(game.gifts[1]);
            if (tick % 20 == 0) {
                gifts[tick / 20] = game.gifts[tick / 20];
                assertEquals(7 * 12 + 6, gifts[tick / 20].pixelX); // on the start tile
            }
            if (tick == 30)
                host.keys(-3); // mode 0: gifts 3 and 4 go right, through the gate to person 11
        }
        assertEquals(0, PathSelector.steerMode);
        // With only gift 0 delivered, one match out of one gives percent 100.
        while (!gifts[0].removed)
            host.tick();
        assertEquals(1, game.matchCount);
        assertEquals(100, game.percent);
        // Capped at 200 ticks, so a gift that never arrives fails the asserts below instead of
        // hanging the test.
        for (int tick = 0; tick < 200 && !gifts[3].removed; tick++)
            host.tick();
        // Images alternate 0, 1, 0, 1, so gift 0 matches person 10, gift 1 misses it, gift 2
        // misses person 11 and gift 3 matches it: 2 of 4 gives 50.
        int[] persons = {10, 10, 11, 11};
        for (int i = 0; i < 4; i++) {
            assertEquals(i % 2, gifts[i].imageIndex);
            assertEquals(persons[i], gifts[i].tile);
        }
        assertEquals(2, game.matchCount);
        assertEquals(2, game.mismatchCount);
        assertEquals(50, game.percent);
    }

    @Test
    public void upKeySteersDownOnLevelTwoAnytimeOnLevelFiveOnlyWhileRunning() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(2);
        host.keys(-3, -1);
        assertEquals(1, PathSelector.steerMode);
        Gift gift = game.gifts[0];
        for (int tick = 0; tick < 200 && !gift.removed; tick++)
            host.tick();
        assertEquals(12, gift.tile); // reached the person below the selector
        // Image 0 reaching person 12 fails imageIndex == tile - 10, so it counts as a mismatch.
        assertEquals(1, game.mismatchCount);
        host.keys(-3);
        game.level = 1;
        host.keys(-1);
        assertEquals(0, PathSelector.steerMode);
        game.level = 5;
        game.running = false;
        host.keys(-1);
        assertEquals(0, PathSelector.steerMode);
        game.running = true;
        host.keys(-1);
        assertEquals(1, PathSelector.steerMode);
    }

    @Test
    public void levelThreeGateLosesAGiftWhoseSelectorWasSwitched() throws Exception {
        Host host = new Host().toMenu();
        GameCanvas game = host.play(3);
        assertEquals(3, game.selectorCount); // the selector and a marker on each gate
        host.keys(-3);
        Gift first = game.gifts[0];
        int tick = 0;
        // tile changes only when the gift sits exactly on a tile, so this stops on the selector
        // tile after the gift has already turned right under mode 0.
        for (; first.tile != 7; tick++)
            host.tick();
        host.keys(-4); // switched before the gift reaches the gate on its right
        for (; !first.removed; tick++)
            host.tick();
        // At the gate, tile 9, mode 2 no longer matches direction 3, so the gift is removed
        // uncounted, and the totals below hold only the second gift.
        assertEquals(9, first.tile);
        for (; tick < 20; tick++)
            host.tick();
        Gift second = game.gifts[0];
        for (; tick < 200 && !second.removed; tick++)
            host.tick();
        // the selector still points left, the way the second gift runs through the left gate
        assertEquals(10, second.tile);
        assertEquals(0, game.matchCount);
        assertEquals(1, game.mismatchCount);
    }

    @Test
    public void leftSoftKeyPausesAndResumesTheTimer() throws Exception {
        Host host = new Host().toMenu();
        host.keys(-5, Canvas.KEY_NUM1, Canvas.KEY_STAR);
        GameCanvas game = host.midlet.gameCanvas;
        assertNotNull(game.timer);
        // -6 stops the game by dropping its timer, and the centre pixel then reads 0x303030.
        host.keys(-6);
        assertNull(game.timer);
        assertEquals(0x303030, Host.pixel(host.paint(), 120, 160));
        host.keys(-6);
        assertNotNull(game.timer);
        // The second press makes a new timer and leaves paused set; the timer is cancelled so it
        // does not keep ticking after the test.
        assertTrue(game.paused);
        game.timer.cancel();
    }
}
