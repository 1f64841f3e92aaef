/*
 * Draws and drives the menu screens: main menu, help, options, about, a link-confirmation page and
 * a continue menu, with paint choosing one by the integer screen. keyPressed changes screen,
 * selectedItem, menuY, optionY and helpBaseY, then forces a synchronous repaint, so every key
 * press redraws from that state. Menu choices call out to the midlet: Play starts the game canvas
 * timer and shows it, while Exit and the confirmation page end the application. A name form opened
 * by showNameForm reports back through commandAction, which stores a score entry and returns the
 * display to this canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

public final class MainCanvas extends Canvas implements CommandListener
{
    MyMidlet           midlet;

    /**
     * drawHelp draws row 0 and row 15 in magenta as headings and every other row in black.
     */
    String[] helpText = {"Help","Make sure that right","objects reach right","persons to get the","Ultimate Kiss from your","love.Your love deserves",
                         "the best gifts from you","and waiting eagerly to","get all of it. So just",
                         "do not waste your ","time and do it ","faster as many other","guys are in queue","to take her along."," ","Controls",
                         "Up/2 - Down","Left/6 - Left","Right/8 - Right"};

    TextRenderer       textRenderer;
    TextField          nameField;
    Command            okCommand;
    Command            clearCommand;

    /**
     * Layout uses these fixed sizes rather than the real canvas size, so every position below
     * assumes a 240 by 320 screen.
     */
    int                width        = 240;
    int                height       = 320;

    /**
     * Five entries each, filled with "***" by resetNames at construction.
     */
    public String[]           names        = new String[5];
    public String[]           codes        = new String[5];

    /**
     * 0 is the main menu, 1 help, 2 options, 3 the link confirmation, 4 about and 7 the continue
     * menu; paint draws only the background for any other value.
     */
    int                screen;
    /**
     * helpBaseY is the scroll offset that the keys change; helpY is rebuilt from it on every paint
     * as the running row position.
     */
    int                helpY        = 55;
    int                helpBaseY    = 55;
    final int          iHelp        = 1;

    /**
     * Index into the six main menu labels, kept in step with menuY so that menuY is 87 + 20 *
     * selectedItem, for example 187 for Exit at index 5.
     */
    int                selectedItem = 0;

    final int          iSound       = 2;
    /**
     * 157 marks the Sound row and 172 the Back row, which keep the bars just above the labels
     * drawn at y 160 and 175.
     */
    int                optionY      = 157;

    final int          iExit        = 5;
    int                menuY        = 87;

    public MainCanvas(final MyMidlet midlet)
    {
        this.midlet = midlet;

        setFullScreenMode(true);
        // The new object is not stored, so only what its constructor does is used.
        new LevelStore(this);

        textRenderer = new TextRenderer();
        resetNames();
    }

    private void resetNames()
    {
        this.names[0] = "***";
        this.names[1] = "***";
        this.names[2] = "***";
        this.names[3] = "***";
        this.names[4] = "***";

        this.codes[0] = "***";
        this.codes[1] = "***";
        this.codes[2] = "***";
        this.codes[3] = "***";
        this.codes[4] = "***";
    }

    private void drawBackground(final Graphics g)
    {
        g.drawImage(ImageBank.screenImages[1], 0, 0, Graphics.LEFT | Graphics.TOP);
        // The menu panel is centred on the fixed screen at (120, 160), and the red colour set
        // after it is left in place for whatever the caller draws next.
        g.drawImage(ImageBank.menuImages[0], this.width / 2, this.height / 2, Graphics.HCENTER
                | Graphics.VCENTER);
        g.setColor(255, 0, 0);

    }

    private void drawMainMenu(final Graphics g)
    {
        final String[] str = { "Play", "Help", "Option", "More Apps", "About", "Exit" };
        drawBackground(g);

        // The bars spread 6 pixels per character of the selected label, so "About" puts them at
        // 120 - 30 and 120 + 30.
        int xPos = (str[selectedItem].length() * 6);

        g.drawImage(ImageBank.selectBarImages[1], (this.width / 2) - xPos, menuY, Graphics.HCENTER
                | Graphics.TOP);
        g.drawImage(ImageBank.selectBarImages[2], (this.width / 2) + xPos, menuY, Graphics.HCENTER
                | Graphics.TOP);

        // Labels start at y 90 and step 20, so menuY, which starts at 87, sits 3 pixels above the
        // selected label.
        int yPos = 90;
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int i = 0; i < str.length; i++)
        {

            this.textRenderer.drawText(g, str[i], this.width / 2, yPos, 5, 6);
            yPos += 20;
        }

    }

    private void drawAbout(final Graphics g)
    {
        drawBackground(g);

        g.drawImage(ImageBank.menuImages[1], this.width / 2, 65, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0, 0, 0);
        int yPos = 100;
        final String[] str = { "www.studio.example", " ", "Symbian| Java Games",
                "BREW | Win CE | Palm os", "info@studio.example", " ", "Copyright 2007" };

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int i = 0; i < str.length; i++)
        {
            this.textRenderer.drawText(g, str[i], this.width / 2, yPos, 5, 6);
            yPos += 20;
        }
        // "Back" is placed near the bottom right, at (202, 258).
        this.textRenderer.drawText(g, "Back", this.width - 38, 273 - 15, 5, 6);

    }

    private void drawHelp(final Graphics g)
    {

        drawBackground(g);
        // Resetting the row position on each paint means scrolling depends only on helpBaseY and
        // does not pile up between repaints.
        helpY = helpBaseY;
        this.textRenderer.drawText(g, "Back", this.width - 38, 273 - 15, 5, 6);

        // Set after "Back" is drawn, so only the help rows are clipped, to x 12..228 and y 50..268
        // (height 320 - 102 = 218).
        g.setClip(12, 50, this.width - (12 * 2), this.height - (100 + 2));

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        for (int i = 0; i < helpText.length; i++)
        {
            if (i > 0 && i != 15)
                g.setColor(0, 0, 0);
            else
            {
                g.setColor(255, 0, 255);
            }
            this.textRenderer.drawText(g, helpText[i], this.width / 2, helpY, 5, 6);
            helpY += 15;
        }
    }

    private void drawOptions(final Graphics g)
    {
        int xPos;
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The Sound row gets wider bars (±40) than the shorter "Back" label (±30).
        if (optionY == 157)
        {
            xPos = 40;
        }
        else
        {
            xPos = 30;
        }

        drawBackground(g);
        g.setColor(0, 0, 0);
        g.drawImage(ImageBank.selectBarImages[1], (this.width / 2) - xPos, optionY, Graphics.HCENTER
                | Graphics.TOP);
        g.drawImage(ImageBank.selectBarImages[2], (this.width / 2) + xPos, optionY, Graphics.HCENTER
                | Graphics.TOP);

        // The label shows SoundPlayer's own setting, which is only ever 0 or 1; any other value
        // would draw neither label.
        if (midlet.soundPlayer.soundEnabled == 0)
        {
            this.textRenderer.drawText(g, "Sound Off", this.width / 2, this.height / 2, 5, 6);
        }
        if (midlet.soundPlayer.soundEnabled == 1)
        {
            this.textRenderer.drawText(g, "Sound On", this.width / 2, this.height / 2, 5, 6);
        }
        this.textRenderer.drawText(g, "Back", this.width / 2, (this.height / 2) + 15, 5, 6);
    }

    private void refreshScreen()
    {
        repaint();
        serviceRepaints();
    }

    private void submitEntry()
    {
        // The game's start time is passed as the score, with the midlet's message and title as the
        // name and level.
        storeScore(midlet.startTime, midlet.message, midlet.title);
    }

    private void storeScore(final long score, final String name, final String level)
    {
        final ScoreStore store = new ScoreStore(this);
        store.addScore(score, name, level);
    }

    public final void commandAction(final Command command, final Displayable d)
    {
        if (command == this.okCommand)
        {
            // The typed text is stored as both message and title before it is saved.
            this.midlet.message = this.nameField.getString();
            this.midlet.title = this.nameField.getString();
            submitEntry();
        }
        else if (command == this.clearCommand)
        {
            // Clear still saves an entry, using "****" in place of a name.
            this.midlet.message = "****";
            this.midlet.title = "****";
            submitEntry();
        }

        // Either command, or any other, brings back this canvas and drops the text field.
        this.midlet.display.setCurrent(this);

        this.nameField = null;
    }

    /**
     * Asks for a name when the player leaves a game; commandAction stores it and shows the menu.
     */
    final void showNameForm()
    {
        this.nameField = new TextField("Name", "", 20, TextField.ANY);
        this.okCommand = new Command("OK", Command.OK, 1);
        this.clearCommand = new Command("Clear", Command.CANCEL, 1);
        final Form form = new Form("");
        form.append(this.nameField);
        form.addCommand(this.okCommand);
        form.addCommand(this.clearCommand);
        form.setCommandListener(this);
        this.midlet.display.setCurrent(form);
    }

    public final void hideNotify()
    {
    }

    public final void showNotify()
    {
    }

    private void drawContinueMenu(final Graphics g)
    {
        drawMainMenu(g);
        final String[] str = { "Countinue", "New Game", "Back" };

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

    }

    private void drawConfirmDialog(final Graphics g)
    {
        drawBackground(g);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        int yPos = 100;
        final String[] str = { "This URL will be", "opened in a new", "Window.",
                "Are you sure? ", "", "", "Yes            No" };

        for (int i = 0; i < str.length; i++)
        {
            this.textRenderer.drawText(g, str[i], this.width / 2, yPos, 5, 6);
            yPos += 20;
        }
    }

    /**
     * Opens the website first, then ends the application.
     */
    private void confirmAction()
    {
        midlet.openWebsite();
        midlet.exitApp();
    }

    public final void paint(final Graphics g)
    {
        // Each draw method below paints the background again over this one, so this call only
        // matters for screen values with no page.
        drawBackground(g);

        if (screen == 0)
            drawMainMenu(g);

        else if (screen == iHelp)
        {
            drawHelp(g);
        }
        else if (screen == iSound)
            drawOptions(g);
        else if (screen == 4)
            drawAbout(g);
        else if (screen == 3)
            drawConfirmDialog(g);
        else if (screen == 7)
            drawContinueMenu(g);
    }

    private void toggleSound()
    {
        // On the Sound row the flag flips between 0 and 1; on the Back row the cursor goes back to
        // the Sound row and the main menu is shown.
        if (screen == iSound)
            if (optionY == 157)
            {
                if (midlet.soundPlayer.soundEnabled == 0)
                    midlet.soundPlayer.soundEnabled = 1;
                else if (midlet.soundPlayer.soundEnabled == 1)
                    midlet.soundPlayer.soundEnabled = 0;
            }
            else if (optionY == 172)
            {
                optionY = 157;
                screen = 0;
            }
    }

    private void resumeGame()
    {
        midlet.gameCanvas.startTimer();
        midlet.showGame();
    }

    /**
     * Play (0) resumes the game and Exit (5) quits; any other index becomes the screen number, so
     * Help opens 1, Option 2, More Apps the confirmation page 3 and About 4.
     */
    private void selectMenuItem()
    {
        if (screen == 0)
        {
            if (selectedItem == 0)
                resumeGame();
            else if (selectedItem == iExit)
                midlet.exitApp();
            else
                screen = selectedItem;

            // Each time help is opened it starts scrolled to the top.
            if (this.screen == this.iHelp)
                this.helpBaseY = 55;
        }
    }

    protected final void keyPressed(final int keyCode)
    {

        switch (keyCode)
        {
        // Only the current screen's handler runs, so opening the Option page does not toggle.
        case -5:
        case Canvas.KEY_NUM5:
            if (screen == iSound)
                toggleSound();
            else
                selectMenuItem();
            break;

        // down key
        case -2:

            if ((screen == 0))
            {
                // Moving down from Exit wraps to Play and puts the bar back at 87.
                if (selectedItem == iExit)
                {
                    selectedItem = 0;
                    menuY = 87;
                }
                else
                {
                    selectedItem++;
                    menuY += 20;
                }
            }
            if (screen == iSound)
            {
                // The two option rows are 15 pixels apart, and moving down from Back wraps to
                // Sound.
                if (optionY >= 172)
                    optionY = 157;
                else
                    optionY += 15;
            }
            // Steps of 5 stop once the offset passes -15, so the deepest scroll is -20.
            if (screen == iHelp&&helpBaseY>=-15)
                helpBaseY-=5;
            break;

        // up key
        case -1:

            if ((screen == 0))
            {
                if (selectedItem == 0)
                {
                    // Moving up from Play wraps to Exit, with the bar at 87 + 5 * 20 = 187.
                    selectedItem = iExit;
                    menuY = 187;
                }
                else
                {
                    selectedItem--;
                    menuY -= 20;
                }
            }
            if (screen == iSound)
            {
                if (optionY <= 157)
                    optionY = 172;
                else
                    optionY -= 15;
            }
            // Scrolling up stops once the offset passes 55, so its highest value is 60.
            if (screen == iHelp&&helpBaseY<=55)
                helpBaseY+=5;
            break;

        // left soft key
        case -6:
            if (this.screen == 3)
                confirmAction();
            break;
        // right soft key
        case -7:
            // Leaving to the main menu keeps selectedItem and menuY, so the previous choice is
            // still highlighted.
            if (this.screen != 0)
                this.screen = 0;

            break;
        }

        // The redraw runs after every key, including keys that changed nothing.
        refreshScreen();
    }
}
