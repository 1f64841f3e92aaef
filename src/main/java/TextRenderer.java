import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
    
    
    /**
     * Each character becomes one sprite frame, numbered by its position in charset. A character
     * missing from charset gives index -1, and setFrame throws on it.
     */
    public final void drawText(Graphics g, String text, int x, int y, int anchor1, int anchor2) {
        
        setTextPosition(text.length(), x, y, anchor1, anchor2);
        
        for(int i=0; i < text.length(); i++) {
            int frame = charset.indexOf(text.charAt(i));
            
            fontSprite.setRefPixelPosition(this.x+ i*FONTWIDTH, this.y);
            
            // The reference pixel is the frame's top-left, so x and y mark the top-left corner of
            // each character.
            fontSprite.setFrame(frame);
            
            fontSprite.paint(g);
            
        }
        
        
    }
    
    
    
    /**
     * These anchor codes belong to this class, not Graphics. Any other code leaves the previous x
     * or y unchanged. For example, 10 characters centred at 120 give x = 120 - 60/2 = 90.
     */
    private void setTextPosition(int textLength, int anchorX, int anchorY, int horizontalAnchor, int verticalAnchor) {
        
        // y part
        if(verticalAnchor == 1) // top baseline = vertical top anchor
        y = anchorY;
        else if(verticalAnchor == 2) // bottom baseline = vertical bottom
        y = anchorY-FONTHEIGHT;
        else if(verticalAnchor == 6) // vertical centre
        y = anchorY + FONTHEIGHT/2;
        
        
        // x part
        if(horizontalAnchor == 3) // horizonatal left= left anchor
        x = anchorX;
        else if(horizontalAnchor == 4) // horizontal right = right anchor
        x = anchorX - textLength * FONTWIDTH;
        else if(horizontalAnchor == 5) // horizontal centre
        x = anchorX - ( (textLength * FONTWIDTH) )/2;
    }
    
    int x;
    
    int y;
    
    /** Creates a new instance of TextRenderer */
    
    public TextRenderer() {
        
        
        // If loading fails, fontImage keeps its previous value, and with no image the Sprite
        // constructor below throws.
        try {
            fontImage = Image.createImage("/Game/Text.png");
        }
        catch(Exception e) {
           
        }
        // The image is cut into 6x8 frames row by row, so its width and height must be multiples
        // of 6 and 8.
        fontSprite = new Sprite(fontImage, FONTWIDTH, FONTHEIGHT);
        
    }
    
    public Sprite fontSprite;
    
    /** The image containing the bitmap font
     */
    public static Image fontImage;
    
    /** The height in pixels of each character
     */
    private final int FONTHEIGHT = 8;
    
    /** The width in pixels of each character
     */
    private final int FONTWIDTH = 6;
    
    /** The string of character associated to each index.
     * The index starts at zero for the character 'A' and
     * increases with each successive character.
     */
    private String charset =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789";
    
}
