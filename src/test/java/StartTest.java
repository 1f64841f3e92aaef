import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The host starts MyMidlet; splash with its progress bar, then the menu. */
public class StartTest {

    @Test
    public void splashShowsUntilItsTicksReachTwentyThenTheMenu() throws Exception {
        Host host = new Host();
        SplashCanvas splash = host.midlet.splashCanvas;
        // the ad stand-in ran both start steps: the splash is up, the screens behind it built
        assertSame(splash, host.current());
        assertNotNull(host.midlet.menuCanvas);
        splash.timer.cancel();
        SplashTimerTask task = new SplashTimerTask(splash);
        splash.ticks = 0;
        splash.progress = 0;
        for (int i = 0; i < 5; i++)
            task.run();
        Image screen = host.paint();
        assertEquals(0xCD3200, Host.pixel(screen, 120 - 50 + 45, 221));
        assertEquals(0xFFFFFF, Host.pixel(screen, 120 - 50 + 55, 221));
        while (splash.ticks < 19)
            task.run();
        host.paint();
        assertSame(splash, host.current());
        task.run();
        host.paint();
        assertSame(host.midlet.menuCanvas, host.current());
    }
}
