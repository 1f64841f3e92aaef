/*
 * Loads the game's bundled PNG images into public static arrays and fields when an instance is
 * constructed, so after that one construction other classes draw straight from the class fields.
 * All loads sit in one try block, so if any load throws, the remaining loads are skipped and their
 * slots stay null.
 */
import javax.microedition.lcdui.Image;

public final class ImageBank
{

    public static Image[] screenImages    = new Image[2];

    public static Image[] menuImages      = new Image[2];

    public static Image[] selectBarImages = new Image[4];

    /**
     * Slot 0 is never filled because the loading loop starts at 1, so slots 1 to 14 hold
     * LevelMaker images 1 to 14.
     */
    public static Image[] levelImages     = new Image[15];

    public static Image[] pathImages      = new Image[3];

    public static Image[] loadingImages   = new Image[9];

    public static Image[] decoratorImages = new Image[5];

    /**
     * Only slots 0 to 2 are loaded.
     */
    public static Image[] kissImages  = new Image[6];

    public static Image backImage;

    public static Image[] objectImages    = new Image[4];

    public static Image pausedImage;

    public static Image   powerBarImage;

    public static Image fillImage;
    
    public static Image[] heartImages = new Image[5];

    public ImageBank()
    {

        try
        {
            ImageBank.powerBarImage = Image.createImage("/Decorator/powerbar.png");
            ImageBank.fillImage = Image.createImage("/Decorator/fill.png");

            // Loaded once here and shared with other classes through the
            // static fields.
            for (int i = 0; i < 9; i++)
            {
                // The loop runs nine times for the loading frames, and the index guards load the
                // smaller sets on the same pass: three kiss frames, four objects and five heart
                // frames, each file numbered i + 1.
                ImageBank.loadingImages[i] = Image.createImage("/loding/" + (i + 1) + ".png");
                if (i < 3)
                    ImageBank.kissImages[i] = Image.createImage("/Kissanimation/" + (i + 1) + ".png");

                if(i<4)
                    ImageBank.objectImages[i] = Image.createImage("/object/"+(i+1)+".png");
                
                if(i<5)
                    ImageBank.heartImages[i] = Image.createImage("/HeartAnim/" + (i + 1) + ".png");
                
            }
            for (int i = 0; i < 5; i++)
                ImageBank.decoratorImages[i] = Image.createImage("/Decorator/" + (i + 1) + ".png");

            ImageBank.screenImages[0] = Image.createImage("/LodingCanvas/logo.png");
            ImageBank.screenImages[1] = Image.createImage("/LodingCanvas/main.png");
            ImageBank.menuImages[0] = Image.createImage("/MenuCanvas/menu.png");
            // A second Image is created from the same logo file used for screenImages[0].
            ImageBank.menuImages[1] = Image.createImage("/LodingCanvas/logo.png");
            ImageBank.backImage = Image.createImage("/Decorator/back.png");

            ImageBank.selectBarImages[0] = Image.createImage("/SelectedBar/R1.png");
            ImageBank.selectBarImages[1] = Image.createImage("/SelectedBar/G1.png");
            ImageBank.selectBarImages[2] = Image.createImage("/SelectedBar/R2.png");
            ImageBank.selectBarImages[3] = Image.createImage("/SelectedBar/G2.png");
            ImageBank.pausedImage = Image.createImage("/Game/paused.png");
            
            for (int i = 1; i < 15; i++)
            {
                ImageBank.levelImages[i] = Image.createImage("/LevelMaker/" + i + ".png");
            }
            for (int i = 0; i < 3; i++)
            {
                // Files are numbered from 1, so file i + 1 lands in slot i.
                ImageBank.pathImages[i] = Image.createImage("/PathSelector/" + (i + 1) + ".png");
            }
        }
        catch (final Exception ex)
        {

        }
    }
}
