import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
    GameCanvas owner;

    public GameTimerTask(final GameCanvas c)
    {
        owner = c;
    }

    public final void run()
    {
        // Counts down by one per tick and stops at 70.
        if (owner.introState > 70)
            owner.introState--;
        
        this.owner.updateGame();
        this.owner.repaintScreen();
    }
}
