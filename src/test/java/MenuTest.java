/*
 * Checks MainCanvas once the splash has passed: menu wrapping, the page each item opens, help
 * scrolling, the More Apps request and Exit. Every step sends key codes through Host and reads the
 * result back from painted frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;

/** The main menu and the pages it opens. */
public class MenuTest {

    @Test
    public void selectionWrapsAndSelectOpensTheItemsPage() throws Exception {
        Host host = new Host().toMenu();
        MainCanvas menu = host.midlet.menuCanvas;
        assertEquals("Play\nHelp\nOption\nMore Apps\nAbout\nExit\n", host.text(host.paint()));
        host.keys(-1);
        // -1 on item 0 wraps to the last item, 5, and menuY moves 20 px per item: 87 + 5 × 20 =
        // 187.
        assertEquals(5, menu.selectedItem);
        assertEquals(187, menu.menuY);
        host.keys(-2);
        assertEquals(0, menu.selectedItem);
        assertEquals(87, menu.menuY);
        String[] pages = {null, "Make sure that right", "Sound On", "Are you sure?", "Copyright 2007"};
        // Each pass moves down one item from where the last pass left off, opens it with -5 and
        // returns with -7, which keeps the selection; item 0, Play, is saved for the end.
        for (int item = 1; item <= 4; item++) {
            host.keys(-2, -5);
            assertEquals(item, menu.screen);
            assertTrue(host.text(host.paint()).contains(pages[item]));
            host.keys(-7);
            assertEquals(0, menu.screen);
        }
        // Four up presses go from item 4 back to Play.
        host.keys(-1, -1, -1, -1, -5);
        assertSame(host.midlet.gameCanvas, host.current());
    }

    @Test
    public void helpScrollsWithinItsLimitsAndRightSoftKeyGoesBack() throws Exception {
        Host host = new Host().toMenu();
        MainCanvas menu = host.midlet.menuCanvas;
        host.keys(-2, -5);
        assertTrue(host.text(host.paint()).startsWith("Help\n"));
        // Twenty presses each way reach the scroll bounds, -20 at the bottom and 60 at the top,
        // where scrolling stops.
        for (int i = 0; i < 20; i++)
            host.keys(-2);
        assertEquals(-20, menu.helpBaseY);
        assertTrue(host.text(host.paint()).contains("to take her along."));
        for (int i = 0; i < 20; i++)
            host.keys(-1);
        assertEquals(60, menu.helpBaseY);
        host.keys(-7);
        assertEquals(0, menu.screen);
        assertSame(menu, host.current());
    }

    @Test
    public void aboutPageAndBack() throws Exception {
        Host host = new Host().toMenu();
        host.keys(-2, -2, -2, -2, -5);
        String text = host.text(host.paint());
        assertTrue(text.contains("info@studio.example\n"));
        assertTrue(text.contains("Copyright 2007\n"));
        host.keys(-7);
        assertEquals(0, host.midlet.menuCanvas.screen);
    }

    @Test
    public void moreAppsOpensThePortalAndExitsOrGoesBack() throws Exception {
        final Vector messages = new Vector();
        // The listener is registered before the host starts, so the message logged when the MIDlet
        // hands a URL to the device is caught.
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        Host host = new Host().toMenu();
        host.keys(-2, -2, -2, -5, -7);
        assertEquals(0, host.midlet.menuCanvas.screen);
        assertSame(host.midlet, MIDletBridge.getCurrentMIDlet());
        // Reopens More Apps and confirms with -6. The message can arrive later on another thread,
        // so it is polled for up to 5 s.
        host.keys(-5, -6);
        for (int i = 0; i < 50 && messages.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://www.gameportal.example/mobile/", messages.firstElement());
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    @Test
    public void exitDestroysTheMidletAndTheHostShowsItsLauncher() throws Exception {
        Host host = new Host().toMenu();
        // -1 wraps the selection to Exit.
        host.keys(-1, -5);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
