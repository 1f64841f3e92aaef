/*
 * Holds the screens and the sound player and switches the display between them.
 * VSERV_BCI_orgApp_Start_000 creates the splash screen, and VSERV_BCI_orgApp_Start_001 shows it,
 * then builds the sound player, images, game and menu, so _000 must run first or splashCanvas is
 * still null.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MyMidlet extends MIDlet {
    
    protected void  startApp() {
       new VSERV_BCI_CLASS_000(this).showAtStart();
    }
    
   
    
    GameCanvas gameCanvas;
    
    MainCanvas menuCanvas;
    
    SplashCanvas splashCanvas;
    
    
    
    SoundPlayer soundPlayer;
    
    public void VSERV_BCI_orgApp_Start_001() throws MIDletStateChangeException{
        Display.getDisplay(this).setCurrent(splashCanvas);
        soundPlayer=new SoundPlayer(this);
        new ImageBank();
        gameCanvas = new GameCanvas(this);
        
        menuCanvas = new MainCanvas(this);
    }
    
    /**
     * resetGame reloads the current level and clears the counters, and showingIntro is set after
     * it so the story shows before play.
     */
    final void showGame() {
        gameCanvas.resetGame();
        gameCanvas.showingIntro = true;
        Display.getDisplay(this).setCurrent(gameCanvas);
    }
    
    
    
    final void showMenu() {
        Display.getDisplay(this).setCurrent(menuCanvas);
    }
    
    
    public void pauseApp() {
    }
    
    /**
     * A failing platformRequest is ignored.
     */
    public final void openWebsite() {
        try {
            this.platformRequest("http://www.gameportal.example/mobile/");
        }
        catch(Exception e){
            
        }
    }
    
    
    public void destroyApp(boolean unconditional) {
    }
    
    final void exitApp() {
        destroyApp(false);
        new VSERV_BCI_CLASS_000(this).showAtEnd();
    }
    
    String title, message;
    public Display display;
    public long startTime;
    
    public void VSERV_BCI_orgApp_Start_000() {
        startTime = 0;
        display = Display.getDisplay(this);
        splashCanvas = new SplashCanvas(this);
        
       
    }
    
    
}
