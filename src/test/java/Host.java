import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MyMidlet in MicroEmulator's headless host, as the host does for a user, and drives it:
 * keys and commands go through the host's display, and the current screen is painted on an
 * offscreen image. The blank bitmap font is swapped for one whose frames each leave one coded
 * pixel, so that text() reads back what the game wrote.
 */
final class Host {

    static final int CODE = 0xFF01FE00;

    final MyMidlet midlet;

    Host() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device",
                "org/microemu/device/large/device.xml", "MyMidlet"});
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        int[] font = new int[570 * 8];
        for (int i = 0; i < 95; i++)
            font[6 * i] = CODE | i;
        Image fontImage = Image.createRGBImage(font, 570, 8, true);
        midlet.gameCanvas.textRenderer.fontSprite = new Sprite(fontImage, 6, 8);
        midlet.menuCanvas.textRenderer.fontSprite = new Sprite(fontImage, 6, 8);
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * Waits until the host has handled the events queued so far, and those they queued, or has
     * destroyed the MIDlet.
     */
    void sync() throws Exception {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            midlet.display.callSerially(done::countDown);
            while (!done.await(10, TimeUnit.MILLISECONDS))
                if (MIDletBridge.getCurrentMIDlet() != midlet)
                    return;
        }
    }

    Displayable current() throws Exception {
        sync();
        return midlet.display.getCurrent();
    }

    void keys(int... codes) throws Exception {
        for (int code : codes) {
            display().keyPressed(code);
            sync();
        }
    }

    Image paint() throws Exception {
        sync();
        Image image = Image.createImage(240, 320);
        display().paint(image.getGraphics());
        sync();
        return image;
    }

    /** The splash ticks on, driven here instead of by its timer, until the menu shows. */
    Host toMenu() throws Exception {
        midlet.splashCanvas.timer.cancel();
        SplashTimerTask task = new SplashTimerTask(midlet.splashCanvas);
        while (midlet.splashCanvas.ticks < 20)
            task.run();
        paint();
        return this;
    }

    /** From the menu: Play on the given level, any key past the story, then '*'. */
    GameCanvas play(int level) throws Exception {
        midlet.gameCanvas.level = level;
        keys(-5);
        GameCanvas game = midlet.gameCanvas;
        game.timer.cancel(); // the test ticks the game itself
        game.timer = null;
        keys(Canvas.KEY_NUM1, Canvas.KEY_STAR);
        return game;
    }

    /** One tick of the game's timer: updateGame, then paint. */
    Image tick() throws Exception {
        midlet.gameCanvas.updateGame();
        return paint();
    }

    static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0] & 0xFFFFFF;
    }

    /** The lines of text drawn with the bitmap font, top to bottom. */
    String text(Image image) throws Exception {
        Field field = TextRenderer.class.getDeclaredField("charset");
        field.setAccessible(true);
        String charset = (String) field.get(midlet.gameCanvas.textRenderer);
        int[] argb = new int[240 * 320];
        image.getRGB(argb, 0, 240, 0, 0, 240, 320);
        StringBuffer text = new StringBuffer();
        for (int y = 0; y < 320; y++) {
            int start = text.length();
            for (int x = 0; x < 240; x++)
                if ((argb[y * 240 + x] & 0xFFFFFF00) == CODE)
                    text.append(charset.charAt(argb[y * 240 + x] & 0xFF));
            if (text.length() > start)
                text.append('\n');
        }
        return text.toString();
    }
}
