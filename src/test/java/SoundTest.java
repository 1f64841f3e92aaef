import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

/** The Option page's sound setting, and the sounds of deliveries. */
public class SoundTest {

    @Test
    public void optionPageShowsAndTogglesTheRealSetting() throws Exception {
        Host host = new Host().toMenu();
        MainCanvas menu = host.midlet.menuCanvas;
        host.keys(-2, -2, -5);
        assertEquals(2, menu.screen);
        assertEquals("Sound On\nBack\n", host.text(host.paint()));
        host.keys(-5);
        assertEquals(0, host.midlet.soundPlayer.soundEnabled);
        assertEquals("Sound Off\nBack\n", host.text(host.paint()));
        host.keys(-2, -5); // the Back row
        assertEquals(0, menu.screen);
        host.keys(-5); // opening the page again leaves the setting as it is
        assertEquals(2, menu.screen);
        assertEquals(157, menu.optionY);
        assertEquals("Sound Off\nBack\n", host.text(host.paint()));
    }

    @Test
    public void rightAndWrongDeliveriesPlayTheirSoundOnlyWhileSoundIsOn() throws Exception {
        Host host = new Host().toMenu();
        SoundPlayer sound = host.midlet.soundPlayer;
        GameCanvas game = host.play(1);
        host.keys(-4); // every gift to person 10: images 0, 1, 0, 1 arrive right, wrong, right, wrong
        while (game.matchCount == 0)
            host.tick();
        assertEquals(Player.STARTED, sound.diePlayer.getState());
        assertEquals(Player.PREFETCHED, sound.timeUpPlayer.getState());
        while (game.mismatchCount == 0)
            host.tick();
        assertEquals(Player.STARTED, sound.timeUpPlayer.getState());
        // the host's MIDI player plays only once: fresh players for the rest
        sound = host.midlet.soundPlayer = new SoundPlayer(host.midlet);
        sound.soundEnabled = 0;
        while (game.mismatchCount == 1)
            host.tick();
        assertEquals(2, game.matchCount);
        assertEquals(Player.PREFETCHED, sound.diePlayer.getState());
        assertEquals(Player.PREFETCHED, sound.timeUpPlayer.getState());
    }
}
