/*
 * Plain stand-in for the ad SDK class that MyMidlet calls at start and at exit. The ad service
 * is not rebuilt: this shows no ad, it only hands control back to the game.
 */

import javax.microedition.midlet.MIDletStateChangeException;

public class VSERV_BCI_CLASS_000 {

    MyMidlet midlet;

    public VSERV_BCI_CLASS_000(MyMidlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Runs the game's two start steps; the second shows the splash that the first creates.
     */
    public void showAtStart() {
        midlet.VSERV_BCI_orgApp_Start_000();
        try {
            midlet.VSERV_BCI_orgApp_Start_001();
        }
        catch(MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
