/*
 * Prepares two MIDI players from bundled resources and, on request, restarts a given player from
 * the start while soundEnabled is 1. A load that fails is printed and leaves its player null.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer
{
    Player          timeUpPlayer;

    Player          diePlayer;

    /**
     * Only the value 1 lets playLooped play; MainCanvas switches it between 0 and 1.
     */
    public int      soundEnabled = 1;

    public SoundPlayer(final MyMidlet midlet)
    {

        loadTimeUp();
        loadDie();
    }

    /**
     * Stopping and rewinding to time 0 before start means a repeated call restarts the sound
     * instead of carrying on from where it stopped; a null player throws inside the try block and
     * is printed.
     */
    public final void playLooped(final int loop, final Player p)
    {
        if (this.soundEnabled == 1)
            try
            {
                p.stop();
                p.setMediaTime(0);
                p.setLoopCount(loop);
                p.start();
            }
            catch (final Exception ex)
            {
                System.out.println("play ex ==> " + ex);
            }
    }

    private void loadTimeUp()
    {

        try
        {

            this.timeUpPlayer = Manager.createPlayer(this.getClass()
                    .getResourceAsStream("/Sound/timeup.mid"), "audio/midi");

            this.timeUpPlayer.setLoopCount(1);
            // Realizing and prefetching here takes the media resources up front, so a later start
            // does not have to.
            this.timeUpPlayer.realize();
            this.timeUpPlayer.prefetch();

        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            System.out.println("MediaException in my sound ==>" + ex);
        }
    }

    private void loadDie()
    {

        try
        {

            this.diePlayer = Manager.createPlayer(
                    this.getClass().getResourceAsStream("/Sound/die.mid"), "audio/midi");

            this.diePlayer.setLoopCount(1);
            this.diePlayer.realize();
            this.diePlayer.prefetch();

        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            System.out.println("MediaException in my sound ==>" + ex);
        }
    }
}
