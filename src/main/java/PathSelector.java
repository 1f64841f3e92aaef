import javax.microedition.lcdui.Graphics;

/**
 * Every selector is drawn with the same image, picked by the shared steerMode, which also steers
 * gifts on tiles 7 and 8.
 */
final class PathSelector {
    
    public PathSelector(GameCanvas game, int r, int c) {
        row = r;
        column = c;
        pixelX = column * tileSize + game.offsetX;
        pixelY = row * tileSize;
    }
    
    final void draw(Graphics g) {
        
        g.drawImage(ImageBank.pathImages[steerMode], pixelX, pixelY, Graphics.LEFT | Graphics.TOP);
    }
    int tileSize = 12;
    
    int pixelX,pixelY;
    
    int row,column;
    
    /**
     * steerMode is static, so it survives resetGame and level changes.
     */
    static int steerMode = 0;
    
}
