/*
 * Each timer tick raises the splash tick count, moves the progress bar up to 10, then repaints
 * synchronously.
 */
import java.util.TimerTask;

final class SplashTimerTask extends TimerTask
{
    SplashCanvas owner;

    public SplashTimerTask(final SplashCanvas c)
    {
        this.owner = c;
    }

    public final void run()
    {
        owner.ticks++;

        if (this.owner.progress < 10)
            this.owner.progress++;

        this.owner.refresh();
    }
}
