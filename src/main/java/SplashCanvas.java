/*
 * Shows a splash page with the logo, a web address and a progress bar, while SplashTimerTask
 * counts ticks and redraws it. Paint acts on the tick count: from tick 10 it covers the page with
 * the main screen image, and at tick 20 it stops the timer and asks the midlet to show the menu.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    int     height;
    int     width;

    Timer   timer;

    MyMidlet midlet;
    Image   logo;

    int progress = 0;

    /**
     * Raised only by SplashTimerTask; paint compares it with 10 and 20.
     */
    int     ticks;

    public SplashCanvas(final MyMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.height = 320;
        this.width = 240;
        try
        {
            this.logo = Image.createImage("/LodingCanvas/logo.png");
        }
        catch (final Exception ex)
        {

        }
        startTimer();
    }

    private void startTimer()
    {
        // The null check keeps a second call from starting another timer.
        if (timer == null)
        {
            timer = new Timer();
            // The first tick comes after 100 ms and then one every 750 ms, so tick 10 arrives at
            // about 6.85 s and tick 20 at about 14.35 s.
            timer.schedule(new SplashTimerTask(this), 100, 750);
        }
    }

    private void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(final Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
        g.setColor(205, 50, 0);
        // progress runs from 0 to 10, and times 10 it fills 0 to 100 pixels of the 100-pixel
        // outline drawn next.
        g.fillRect((width / 2) - 50, height - 100, progress * 10, 5);
        g.setColor(0, 0, 0);
        g.drawRect((width / 2) - 50, height - 100, 100, 5);
        g.drawImage(logo, width / 2, height / 3, Graphics.HCENTER | Graphics.BOTTOM);
        g.setColor(255, 0, 0);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("www.studio.example", width / 2, height - 90, Graphics.HCENTER
                | Graphics.TOP);

        if (this.ticks >= 20)
        {
            // The timer stops before the menu is shown, so no later tick repaints this canvas.
            this.stopTimer();
            this.midlet.showMenu();
        }
        if (this.ticks >= 10)
        {
            // Drawn last, so it covers everything drawn above it.
            g.drawImage(ImageBank.screenImages[1], 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    public final void refresh()
    {
        this.repaint();
        this.serviceRepaints();
    }
}
