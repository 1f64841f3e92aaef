/*
 * Each timer tick moves the owner's storyY down by one until it reaches 70, then updates the game
 * and repaints it.
 */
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
        if (owner.storyY > 70)
            owner.storyY--;
        
        this.owner.updateGame();
        this.owner.repaintScreen();
    }
}
