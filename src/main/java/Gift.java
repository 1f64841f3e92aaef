import javax.microedition.lcdui.Graphics;

final class Gift {
    
    
    /**
     * Every new gift also moves the spawn point, and updateGame places later respawns there.
     */
    public Gift(GameCanvas canvas, int row, int column, int steer, int imageIndex) {
        game = canvas;
        this.row = row;
        this.column = column;
        game.spawnRow = this.row;
        game.spawnColumn = this.column;
        direction = steer;
        pixelX = this.column * tileSize + canvas.offsetX;
        pixelY = this.row * tileSize;
        this.imageIndex = imageIndex;
    }
    
    final void draw(Graphics g) {
        g.drawImage(ImageBank.objectImages[imageIndex], pixelX, pixelY, Graphics.LEFT | Graphics.TOP);
    }
    
    /**
     * Runs only when the gift is exactly on a tile. Direction 2 moves down, 3 moves right and 4
     * moves left. On tiles 7 and 8 the direction follows the shared PathSelector.steerMode: 0
     * right, 1 down, 2 left.
     */
    private void handleTile() {
        if(tile == 4 || tile == 3) {
            direction = 2;
        }
        else if(tile == 9) {
            if(game.level == 3) {
                // On level 3, tile 9 lets the gift continue down only if steerMode matches its
                // horizontal direction. Otherwise the gift is removed and nothing is counted.
                if((PathSelector.steerMode == 0 && direction == 3) || (PathSelector.steerMode == 2 && direction == 4)) {
                    direction = 2;
                } else {
                    removed = true;
                }
            } else {
                direction = 2;
            }
        }
        else if(tile == 5) {
            direction = 4;
        }
        else if(tile == 6) {
            direction = 3;
        }
        else if(tile == 7 || tile == 8) {
            if(PathSelector.steerMode == 0) {
                direction = 3;
            }
            else if(PathSelector.steerMode == 1) {
                direction = 2;
            }
            else if(PathSelector.steerMode == 2) {
                direction = 4;
            }
        }
        else if((tile == firstPersonId) || (tile == thirdPersonId) || (tile == secondPersonId)) {
            // An item counts toward matchCount when the gift's image matches it (imageIndex equals
            // tile - 10), and toward mismatchCount otherwise. Either way the gift is removed.
            if(imageIndex == tile - 10) {
                game.midlet.soundPlayer.playLooped(1, game.midlet.soundPlayer.diePlayer);
                game.matchCount++;
            } else {
                game.midlet.soundPlayer.playLooped(1, game.midlet.soundPlayer.timeUpPlayer);
                game.mismatchCount++;
            }
            removed = true;
        } else if(tile == fourthPersonId) {
            // Tile 14 matches image 3, not 14 - 10.
            if(imageIndex == 3) {
                game.midlet.soundPlayer.playLooped(1, game.midlet.soundPlayer.diePlayer);
                game.matchCount++;
            } else {
                game.midlet.soundPlayer.playLooped(1, game.midlet.soundPlayer.timeUpPlayer);
                game.mismatchCount++;
            }
            removed = true;
        }
    }
    
    final void move() {
        if(direction == 2) {
            pixelY += 4;
        } else if(direction == 3) {
            pixelX += 4;
        } else if(direction == 4) {
            pixelX -= 4;
        }
        // Moving 4 px on 12 px tiles, the gift lines up with a tile every third step. For column
        // 3, pixelX = 42, 42 % 12 = 6 = offsetX and 42 / 12 = 3. This holds only while offsetX <
        // tileSize.
        if(pixelX % tileSize ==  game.offsetX && pixelY % tileSize == 0) {
            row = pixelY / tileSize;
            column = pixelX / tileSize;
            
            tile = tileAt(row, column);
            
            handleTile();
            
        }
        
    }
    
    /**
     * r must be in 0..22 and c in 0..18, or the map lookup throws.
     */
    private int tileAt(int r, int c) {
        return game.map[r][c];
    }
    
    int direction = 0;
    
    int tile;
    
    int row;
    
    int column;
    
    int pixelX,pixelY;
    
    int imageIndex;
    
    boolean removed;
    
    int firstPersonId = 10;
    
    int secondPersonId = 11;
    
    int thirdPersonId = 12;
    
    int fourthPersonId = 14;
    
    GameCanvas game;
    
    int tileSize = 12;
    
    
}
