/*
 * Covers leaving a game with the right soft key. The first press keeps the game current and
 * unpaused while painting 0x303030 at the centre. The second press opens a Form holding
 * menu.nameField, and the Form's commands store a record in RecordStore Temp1 before returning to
 * the menu. The last test checks when ScoreStore.addScore adds a record.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Leaving the game through the name form, and what the form stores. */
public class NameTest {

    @Test
    public void rightSoftKeyPausesThenAsksANameThenTheMenuWherePlayRestarts() throws Exception {
        Host host = new Host().toMenu();
        MainCanvas menu = host.midlet.menuCanvas;
        GameCanvas game = host.play(1);
        for (int tick = 0; tick < 30; tick++)
            host.tick();
        host.keys(-7);
        assertFalse(game.paused);
        assertSame(game, host.current());
        assertEquals(0x303030, Host.pixel(host.paint(), 120, 160));
        host.keys(-7);
        Form form = (Form) host.current();
        assertSame(menu.nameField, form.get(0));
        host.display().commandAction(menu.okCommand, form);
        assertSame(menu, host.current());
        // Play from the menu restarts the round: intro showing, no spawns, gift 0 back at the
        // start tile and slot 1 empty.
        host.keys(-5);
        assertSame(game, host.current());
        // -5 started a real timer here, unlike Host.play, so it is cancelled.
        game.timer.cancel();
        assertTrue(game.showingIntro);
        assertEquals(0, game.spawnCount);
        assertEquals(7 * 12 + 6, game.gifts[0].pixelX);
        assertNull(game.gifts[1]);
    }

    static String[] record(RecordStore store, int id) throws Exception {
        // Each record holds a long score followed by two UTF strings; the score is turned into
        // text so that the whole record compares as one String array.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
        return new String[] {"" + in.readLong(), in.readUTF(), in.readUTF()};
    }

    @Test
    public void okStoresTheTypedNameAndClearStoresStarsThenTheMenu() throws Exception {
        Host host = new Host().toMenu();
        MainCanvas menu = host.midlet.menuCanvas;
        host.play(1);
        host.keys(-7, -7);
        menu.nameField.setString("Ann");
        host.display().commandAction(menu.okCommand, host.current());
        assertSame(menu, host.current());
        host.play(1);
        host.keys(-7, -7);
        // Clear stores **** in place of a typed name.
        host.display().commandAction(menu.clearCommand, host.current());
        assertSame(menu, host.current());
        RecordStore store = RecordStore.openRecordStore("Temp1", false);
        assertEquals(2, store.getNumRecords());
        assertArrayEquals(new String[] {"0", "Ann", "Ann"}, record(store, 1));
        assertArrayEquals(new String[] {"0", "****", "****"}, record(store, 2));
    }

    @Test
    public void firstFiveScoresAreAlwaysStoredThenOnlyOneThatBeatsAStoredScore() throws Exception {
        Host host = new Host().toMenu();
        long[] scores = {50, 40, 30, 20, 10, 5, 15};
        // The first five scores fill the store. 5 beats none of 50 to 10 and is dropped. 15 beats
        // 10 and is added as a sixth record, not in place of one.
        int[] stored = {1, 2, 3, 4, 5, 5, 6};
        for (int i = 0; i < scores.length; i++) {
            new ScoreStore(host.midlet.menuCanvas).addScore(scores[i], "a", "a");
            RecordStore store = RecordStore.openRecordStore("Temp1", false);
            assertEquals(stored[i], store.getNumRecords());
            store.closeRecordStore();
        }
    }
}
