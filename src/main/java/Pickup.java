/*
 * Draws one item marker centred in its map tile.
 */
import javax.microedition.lcdui.Graphics;

final class Pickup {
    
    
    public Pickup(GameCanvas game, int r, int c, int tileValue) {
        imageIndex = tileValue - 10;
        
        // Half a tile centres the image: column 3 gives 36 + 6 + 6 = 48. The tile code minus 10
        // picks the image.
        xPixel = c * tileSize + game.offsetX + tileSize/2;
        yPixel = r * tileSize + tileSize/2;
    }
    
    final void draw(Graphics g) {
        g.drawImage(ImageBank.decoratorImages[imageIndex], xPixel, yPixel, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    int tileSize = 12;
    
    int xPixel,yPixel;
    
    int imageIndex;
    
}
