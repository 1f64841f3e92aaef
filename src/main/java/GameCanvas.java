/*
 * Runs one round of a tile puzzle on a 23 by 19 grid. Gifts appear at a start cell and move across
 * the tiles, steered by a mode the keypad sets, and they score as matches or mismatches when they
 * reach an item tile. The constructor sizes the entity arrays and loads the current level, and
 * startTimer schedules a GameTimerTask every 50 ms. Along with drawing, paint moves the
 * end-of-round and level-loading state forward. Gift, PathSelector and Pickup read this object's
 * map, offsetX, level and score counters, and resetGame must clear entities and counts before any
 * reload.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class GameCanvas extends Canvas {
    
    /**
     * The entity arrays must exist before loadLevel, since loadMap fills them, and setCycleLimit
     * runs before any spawn so the image cycle fits the level. The screen size is read after
     * switching to full-screen mode.
     */
    public GameCanvas(MyMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        gifts 	= new Gift[maxGifts];
        selectors	= new PathSelector[maxSelectors];
        pickups		= new Pickup[maxPickups];
        screenHeight = getHeight();
        screenWidth = getWidth();
        setCycleLimit();
        loadLevel();
        textRenderer = new TextRenderer();
    }
    
    /**
     * Tile codes: 13 is the gift start, 7 and 8 are steering cells, and 10, 11, 12 and 14 are
     * items. Code 13 also counts as a pickup. Counts add on to earlier values, so callers must
     * clear entities and zero selectorCount and pickupCount first. Ten selectors or ten pickups at
     * most; more throws.
     */
    private void loadMap(int[][] levelMap) {
        // Rows i run over 23 and columns j over 19, the same bounds drawMap uses, so levelMap must
        // be at least that large.
        for (int i = 0; i < 23; i++) {
            for (int j = 0; j < 19; j++) {
                map[i][j] = levelMap[i][j];
                if (map[i][j] == 13) {
                    // If several cells hold 13, the last one decides gifts[0] and the spawn
                    // point.
                    gifts[0] = new Gift(this, i, j, 3, giftFrame);
                }
                if (map[i][j] == 7 || map[i][j] == 8) {
                    selectors[selectorCount] = new PathSelector(this, i, j);
                    selectorCount++;
                }
                // Pickup uses the code minus 10 as its image index, so codes 10 to 14 give 0 to 4,
                // and that includes the gift start 13.
                if (map[i][j] == 10 || map[i][j] == 11 || map[i][j] == 12 || map[i][j] == 14 || map[i][j] == 13) {
                    pickups[pickupCount] = new Pickup(this, i, j, map[i][j]);
                    pickupCount++;
                }
                if (map[i][j] == 10 || map[i][j] == 11 || map[i][j] == 12) {
                    // Codes 10, 11 and 12 count into pickupCounts slots 0, 1 and 2.
                    pickupCounts[map[i][j] - 10]++;
                }
                if (map[i][j] == 14) {
                    // Code 14 skips over 13 and lands in slot 3 (14 - 11 = 3), which keeps the
                    // four counters side by side.
                    pickupCounts[map[i][j] - 11]++;
                }
                // on level 3 the tile 9 cells also carry a path marker
                if (map[i][j] == 9 && level == 3) {
                    selectors[selectorCount] = new PathSelector(this, i, j);
                    selectorCount++;
                }
            }
        }
    }
    
    /**
     * Draw order matters: background, then text or HUD, then map, gifts, pickups and selectors,
     * then the overlays.
     */
    public final void paint(Graphics g) {
        
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if(!showingIntro) {
            g.drawImage(ImageBank.backImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0,0,0);
            if(!running && !gameOver) {
                // The start prompt shows until * sets running; once running or gameOver is set,
                // the progress bar and HUD take its place.
                textRenderer.drawText(g, "Press * key to play", screenWidth / 2, screenHeight - 35, 5, 6);
            } else {
                drawProgressBar(g);
                drawHud(g);
            }
            drawMap(g);
            drawGifts(g);
            drawPickups(g);
            drawSelectors(g);
        }
        
        if (showingIntro) {
            drawIntro(g);
        }
        // End-of-round checks run here, once per paint and not in updateGame, so the win and loss
        // counters advance with each repaint.
        handleRoundEnd(g);
        // After a won round levelProgress climbs by one per paint, so the next-level panel shows
        // from the 21st paint until drawNextLevel reloads at 75.
        if(levelProgress > 20) {
            drawNextLevel(g);
        }
        if(!paused) {
            g.drawImage(ImageBank.pausedImage, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
        }
        
    }
    
    private void drawPickups(Graphics g) {
        for (int i = 0; i < pickupCount; i++) {
            if (pickups[i] != null)
                pickups[i].draw(g);
        }
    }
    
    private boolean noGifts() {
        for (int i = 0; i < maxGifts; i++) {
            if (gifts[i] != null)
                return false;
        }
        return true;
    }
    
    /**
     * Integer share of matchCount. For example, 3 of 4 gives 75. With no counts, the last percent
     * is kept.
     */
    private void updatePercent() {
        if((matchCount + mismatchCount) > 0)
        percent = matchCount * 100/ (matchCount + mismatchCount);
    }
    
    private void drawProgressBar(Graphics g) {
        int i = 0;
        // At 75 percent, barLength = 75 + (75 - 25) = 125, so fill images go at x 36 to 161 and
        // the marker at 162, where the loop index ends.
        int barLength = percent + (percent - percent/3);
        g.drawImage(ImageBank.powerBarImage, screenWidth/2, screenHeight - 25, Graphics.HCENTER | Graphics.VCENTER);
        for (i = 0; i <= barLength; i++) {
            g.drawImage(ImageBank.fillImage, 36 + i, screenHeight - 25, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.drawImage(ImageBank.objectImages[0], 36 + i, screenHeight - 25, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    private void drawHud(Graphics g) {
        // animTicks counts paints, and every second paint moves animFrame through 0, 1 and 2.
        animTicks++;
        if((animTicks % 2) == 0) {
            animTicks = 0;
            animFrame++;
            if(animFrame >= 3)
            animFrame = 0;
        }
        // Below 75 percent, frame 2 is swapped for image 3; on the next advance 3 + 1 wraps to 0.
        if(animFrame == 2 && percent < 75)
        animFrame = 3;
        g.drawImage(ImageBank.heartImages[animFrame], screenWidth - 50, 30, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(ImageBank.heartImages[4], screenWidth - 50, 55, Graphics.HCENTER | Graphics.VCENTER);
        g.drawString("" + percent + "%", screenWidth - 50, 47, Graphics.TOP | Graphics.HCENTER);
    }
    
    private void handleRoundEnd(Graphics g) {
        // The round ends once 30 respawns have happened and no gifts are left. gameOver also
        // stops further respawns.
        if(spawnCount >= 30) {
            gameOver = true;
            // The round closes only after the last gift is gone, so gifts still moving finish
            // their paths first.
            if(noGifts()) {
                giftFrame = 0;
                running = false;
                resetPickupFlags();
                setCycleLimit();
                // 75 percent is the win mark, the same one drawHud uses to pick its image.
                if(percent >= 75) {
                    levelProgress++;
                    frameCounter = 0;
                }
                else {
                    // While the round stays lost, each paint adds one here and redraws the panel,
                    // so after 10 paints resetGame restarts the same level.
                    playAgainCount++;
                    g.setColor(0,0,255);
                    g.fillRoundRect(10, 10, screenWidth - 20, screenHeight - 20, 10, 10);
                    g.setColor(121,145,19);
                    g.fillRoundRect(12, 12, screenWidth - 24, screenHeight - 24, 10, 10);
                    
                    g.setColor(255,255,255);
                    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    
                    textRenderer.drawText(g, "Play again ", screenWidth / 2, screenHeight / 2, 5, 6);
                }
                if(playAgainCount == 10) {
                    playAgainCount = 0;
                    resetGame();
                }
            }
        }
    }
    
    private void resetGrid() {
        matrix[0][0] = 0;
        matrix[1][0] = 0;
        matrix[2][0] = 0;
        matrix[3][0] = 0;
    }
    
    final void resetGame() {
        running = false;
        // clearEntities loops up to pickupCount, so it must run before pickupCount is zeroed. The
        // counts must be zero before loadLevel because loadMap adds on to them. level is not
        // touched, so the current level is reloaded.
        clearEntities();
        mismatchCount = 0;
        percent = 0;
        selectorCount = 0;
        pickupCount = 0;
        spawnCount = 0;
        loadingTicks = 0;
        loadLevel();
        matchCount = 0;
        levelProgress = 0;
        giftFrame = 0;
        loadingFrame = 0;
        gameOver = false;
        playAgainCount = 0;
        resetGrid();
        setCycleLimit();
    }
    
    private void drawNextLevel(Graphics g) {
        g.setColor(0,0,255);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.fillRoundRect(10, 10, screenWidth - 19, screenHeight - 20, 10, 10);
        g.setColor(255,200,0);
        g.fillRoundRect(12, 12, screenWidth - 23, screenHeight - 24, 10, 10);
        g.drawImage(ImageBank.kissImages[loadingAnim], screenWidth/2, 15, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageBank.loadingImages[loadingFrame], screenWidth/2, screenHeight - 50, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(0,0,0);
        textRenderer.drawText(g, "Loding Next Level ", screenWidth / 2, screenHeight - 80, 5, 6);
        
        // loadingAnim cycles 0, 1, 2 and moves on only when loadingTicks is a multiple of 3, a
        // third of the rate of loadingFrame, which steps 0 to 7 on every paint.
        if((loadingTicks % 3) == 0) {//animation rate
            if(loadingAnim == 2)
            loadingAnim = 0;
            else
            loadingAnim++;
        }
        if(levelProgress < 75) {
            loadingTicks++;
            if(loadingFrame == 7)
            loadingFrame = 0;
            else
            loadingFrame++;
        }
        // At 75 the level advances, wrapping 5 back to 1. resetGame then loads it and sets
        // levelProgress to 0, which ends the panel.
        if(levelProgress == 75) {
            if(level == 5)
            level = 1;
            else
            level++;
            loadingFrame = 8;
            
            resetGame();
            
        }
    }
    
    private void clearEntities() {
        for (int i = 0; i < maxGifts; i++) {
            if (gifts[i] != null)
                gifts[i] = null;
        }
        for (int i = 0; i < maxSelectors; i++) {
            if (selectors[i] != null)
                selectors[i] = null;
        }
        // Gifts and selectors are cleared over their full capacity, but pickups only up to
        // pickupCount.
        for (int i = 0; i < pickupCount; i++) {
            if (pickups[i] != null)
                pickups[i] = null;
        }
    }
    
    /**
     * Level 3 reuses mapOne, and loadMap adds its tile 9 selectors. A level outside 1 to 5 loads no
     * map.
     */
    private void loadLevel() {
        if(level == 1 || level == 3)
        loadMap(Levels.mapOne);
        else if(level == 2)
        loadMap(Levels.mapTwo);
        else if(level == 4)
        loadMap(Levels.mapThree);
        else if(level == 5)
        loadMap(Levels.mapFour);
    }
    
    /**
     * The story starts at y = storyY with lines 15 px apart, clipped to the panel. The prompt
     * shows on every fourth paint, so it blinks.
     */
    private void drawIntro(Graphics g) {
        int step = storyY;
        introFrame++;
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawImage(ImageBank.screenImages[1], screenWidth / 2, screenHeight/ 2, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(ImageBank.menuImages[0], screenWidth / 2, screenHeight/ 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(255,0,255);
        if(storyY == 70) {
            if((introFrame % 4) == 0) {//animation rate
                textRenderer.drawText(g, "Press any Key ", screenWidth / 2 + 10, ImageBank.menuImages[0].getHeight(), 5, 6);
            }
        }
        
        g.setColor(0,0,0);
        // Story lines that fall outside the panel are cut off, and the clip stays in force for the
        // rest of this paint call.
        g.setClip(12,70, 210, ImageBank.menuImages[0].getHeight() - 30);
        
        for(int index = 0 ; index < storyLines.length ; index++) {
            textRenderer.drawText(g, storyLines[index], screenWidth / 2, step, 5, 6);
            step += 15;
            
        }
        
        
    }
    
    private void drawGifts(Graphics g) {
        for (int i = 0; i < maxGifts; i++) {
            if (gifts[i] != null) {
                gifts[i].draw(g);
            }
        }
    }
    
    private void drawSelectors(Graphics g) {
        for (int i = 0; i < maxSelectors; i++) {
            if (selectors[i] != null) {
                selectors[i].draw(g);
            }
        }
    }
    
    private void drawMap(Graphics g) {
        for (int i = 0; i < 23; i++) {
            for (int j = 0; j < 19; j++) {
                // Column j maps to x = j * 12 + offsetX, the same formula Gift and PathSelector
                // use, so for j = 3 all land on x = 42. Code 0 is left blank, and any other code
                // indexes levelImages.
                int tileX = j * tileWidth + offsetX;
                int tileY = i * tileHeight;
                if (map[i][j] != 0)
                    g.drawImage(ImageBank.levelImages[map[i][j]], tileX, tileY, Graphics.LEFT | Graphics.TOP);
            }
        }
    }
    
    public final void keyReleased(int keyCode) {
    }
    
    private void togglePause(){
        // paused being true goes with a running timer here. From true, paused is set false and the
        // timer stops; from false, the timer starts and paused is set true.
        if(paused) {
            paused = false;
            stopTimer();
        }
        else if(!paused) {
            startTimer();
            paused = true;
        }
    }
    
    
    public final void keyPressed(int keyCode) {
        // While the intro shows, the first key only dismisses it and returns, so that key is not
        // also handled below.
        if(storyY==70 && showingIntro){
            showingIntro=false;
            storyY=70;
            return;
        }
        // negative codes are the device's arrow and soft keys
        switch (keyCode) {
            // Keys set the shared PathSelector.steerMode, which Gift reads on tiles 7 and 8 and
            // PathSelector uses to pick its image; -4 or 6 choose mode 2 only while running.
            case -4:
            case KEY_NUM6:
                
                if(running){
                    PathSelector.steerMode = 2;
                    return;
                }
                break;
            case -3:
            case KEY_NUM4:
                if(running){
                    PathSelector.steerMode = 0;
                    return;
                }
                break;
            case -1:
            case KEY_NUM2:
                // Mode 1 sends gifts down on tiles 7 and 8, and it is offered only on level 2, or
                // on level 5 while running.
                if(level == 2 || (level == 5 && running))
                PathSelector.steerMode = 1;
                break;
            case -2:
            case KEY_NUM8:
                return;
            
        // If paused is true, this only stops the timer. Otherwise it stops the timer and asks for a
        // name on the way to the menu.
        case -7 : 
            
            if(!showingIntro){
                
                
                if(paused) {
                    paused = false;
                    stopTimer();
                }
                else if(!paused) {
                    paused = true;
                    stopTimer();
                    
                    midlet.menuCanvas.showNameForm();
                }
            }
            if(showingIntro)
                showingIntro=false;
            break;
        
            
            case -6:
                togglePause();
                return;
                
            case KEY_POUND:
                gameOver = true;
                break;
            case KEY_STAR:
                
                // running starts gift movement in updateGame and swaps the start prompt for the
                // HUD.
                running = true;
                break;
            default:
        }
        
        
        
        
    }
    
    private void resetPickupFlags() {
        // Each count becomes 1 or 0, so after a round it records which item kinds the level has,
        // not how many: 3 becomes 1.
        for (int i = 0; i < 4; i++) {
            if(pickupCounts[i] > 0)
            pickupCounts[i] = 1;
            else
            pickupCounts[i] = 0;
        }
    }
    
    /**
     * cycleLimit is the highest gift image used for spawns. Levels 1, 3 and 4 alternate 2
     * images, level 2 cycles 3 and level 5 cycles 4.
     */
    private void setCycleLimit() {
        
        if(level == 1 || level == 3  || level == 4  ) {
            cycleLimit = 1;
        } else if(level == 2) {
            cycleLimit = 2;
        } else if(level == 5) {
            cycleLimit = 3;
        }
    }
    
    /**
     * Gifts move 4 px per call. A removed gift frees its slot for the next respawn.
     */
    final void updateGame() {
        
        if (running) {
            // frameCounter counts calls while running, and a respawn is tried when it reaches 20.
            frameCounter++;
            for (int i = 0; i < maxGifts; i++) {
                if (gifts[i] != null) {
                    gifts[i].move();
                    if (gifts[i].removed){
                        gifts[i] = null;
                    }
                }
            }
            updatePercent();
            
            if (frameCounter == 20) {
                frameCounter = 0;
                for (int i = 0; i < maxGifts; i++) {
                    // Only the first free slot is filled and then the method returns, so at most
                    // one gift appears per 20 calls.
                    if (gifts[i] == null) {
                        // giftFrame advances before the spawn and wraps past cycleLimit, so with
                        // cycleLimit 1 the images go 1, 0, 1, 0.
                        if(giftFrame == cycleLimit) {
                            giftFrame = 0;
                        }
                        else {
                            giftFrame++;
                        }
                        // Under gameOver the image still advances and frameCounter is reset, but
                        // no gift is added.
                        if(!gameOver) {
                            gifts[i] = new Gift(this, spawnRow,spawnColumn,3,giftFrame);
                            // The Gift constructor writes the same spawn point back. spawnCount
                            // reaching 30 lets handleRoundEnd close the round.
                            spawnCount++;
                        }
                        return;
                    }
                }
            }
            
        }
    }
    
    
    final void startTimer() {
        // The null check keeps a single Timer, which first fires after 10 ms and then every 50 ms.
        if (timer == null) {
            timer = new Timer();
            ticker = new GameTimerTask(this);
            timer.schedule(ticker, 10, 50);
        }
    }
    
    /**
     * A null slot is free. updateGame nulls a gift once it is marked removed, and the next respawn
     * reuses the slot.
     */
    public Gift[] gifts;
    
    public PathSelector[] selectors;
    
    public Pickup[] pickups;
    
    GameTimerTask ticker;
    
    MyMidlet midlet;
    
    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is set to null for
            // startTimer to build a new one.
            timer.cancel();
            timer = null;
        }
        
        repaintScreen();
    }
    
    final void repaintScreen() {
        repaint();
        serviceRepaints();
    }
    
    Timer timer;
    
    
    /**
     * Tile size 12 must match tileSize in Gift, PathSelector and Pickup, or drawn tiles and entity
     * positions drift apart.
     */
    int tileHeight = 12;
    
    int tileWidth = 12;
    
    /**
     * Must stay below 12 for the tile alignment check in Gift.move.
     */
    int offsetX = 6;
    
    int screenHeight;
    
    int screenWidth;
    
    /**
     * Read when the constructor sizes gifts and by the loops that scan all slots; changing it
     * later does not resize the array.
     */
    int maxGifts = 20;
    
    /**
     * loadMap throws past this many selectors because the array is sized from it.
     */
    int maxSelectors = 10;
    
    int selectorCount;
    
    static String[] storyLines = {
        "Story",
        "Hostel Girls are mad for",
        "you but you are emotional",
        "for someone else.You have",
        "to send the gifts to your",
        "love in the hostel and ",
        "make sure that it should",
        "not reach anyone else.The",
        "more accurate you are,the",
        "more closer you will be..."
        
        
    };
    
    int giftFrame = 0;
    
    int map[][] = new int[23][19];
    
    /**
     * Every Gift constructor sets these, so the last gift created fixes where respawns appear.
     */
    int spawnRow,spawnColumn;
    
    
    int maxPickups = 10;
    
    int pickupCount;
    
    int frameCounter = 0;
    
    boolean gameOver;
    
    /**
     * Slots 0 to 2 count items 10 to 12, and slot 3 counts item 14.
     */
    int[] pickupCounts = new int[4];
    
    int[][] matrix = new int[4][4];
    
    boolean running;
    
    
    int storyY = 70;
    
    boolean showingIntro = true;
    
    
    int cycleLimit = 1;
    
    /**
     * 0 during play. After a win it counts paints, showing the loading panel above 20 and loading
     * the next level at 75.
     */
    int levelProgress;
    
    /**
     * Respawns in this round; 30 or more ends the round once no gifts remain.
     */
    int spawnCount = 0;
    
    int loadingFrame = 0;
    
    int loadingAnim = 0;
    
    int level = 1;
    
    
    int introFrame;
    
    int loadingTicks = 0;
    
    /**
     * Gift raises this when a gift reaches an item of its own image, and raises mismatchCount when
     * it reaches another.
     */
    int matchCount;
    
    int playAgainCount;
    
    int percent = 0;
    
    int mismatchCount;
    
    TextRenderer textRenderer;
    
    int animFrame = 0;
    
    int animTicks;
    
    /**
     * Starts true, and paint draws the paused image only while it is false.
     */
    boolean paused = true;
}
