/*
 * Animates the fielding after a delivery, one frame per paint call. setAction records a transition
 * code, and chooseShot turns it into one of eighteen shot animations, partly at random. chooseShot
 * also sets the run slider's side, the umpire's state and, for catches, delivery.caught. Each
 * paint then draws the background, an optional guide arc, one fielder frame cut from a sprite
 * sheet through a clip window, and the ball, and advances frameIndex. On a shot's last frame paint
 * clears the shot state and hands the screen to either the umpire or the popup. Between shots it
 * keeps showing whichever of the two applies.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Every fielder frame is drawn the same way. setClip opens a window at the entry's clip x with the
 * frame's width and height. The whole sheet is then drawn at clip x minus the entry's source x, so
 * only that frame's columns land inside the window. The clip is reset to the full canvas
 * afterwards so later drawing is not cut off. Anchor 20 is Graphics.TOP | Graphics.LEFT, the same
 * placement as anchor 0.
 */
public final class CricketView
{
    /**
     * Match screen that this view reads and drives: its delivery images are reused, its awayColors
     * go with every fielder sheet path to ImageAsset, and paint and chooseShot change its umpire,
     * runSlider.leftSide and fieldViewOpen.
     */
    public MatchCanvas match;
    /**
     * Canvas this view paints on. Its width and height restore the full clip after each sprite,
     * paint sets its frameDelay, and its game field reaches the bowler selector, the delivery and,
     * in shots 12 and 13, the umpire.
     */
    public GameCanvas canvas;
    /**
     * pickBallImage through topCatchImage are the seven fielder sprite sheets, each built in the
     * constructor from a resource path and match.awayColors. paint never shows a sheet whole, only
     * one frame through a clip sized to that sheet's frame width: 45 px for pick-up, 39 for the
     * front fielder, 59 for through_2, 38 for throug3, 44 for the straight and after catch, 34 for
     * the top catch.
     */
    public Image pickBallImage;
    public Image throughImage;
    public Image through2Image;
    public Image frontFielderImage;
    public Image catchStraightImage;
    public Image topCatchImage;
    public Image afterCatchImage;
    /* Mirrored copy of the fielder sprite currently being drawn */
    public Image mirroredImage;
    public Image[] frames;
    /**
     * Ball and shadow sprites. The constructor takes the references held by match.delivery when
     * they exist and otherwise loads its own from the same resource names.
     */
    public Image ballImage;
    public Image shadowImage;
    /**
     * Top edge of the fielder sheet in most shots. Shots place the sheet at offsets from it, for
     * example fielderY + 25 for the straight catch and fielderY + 50 in shot 14, while shots 8 and
     * 16 use a fixed y of 90.
     */
    public byte fielderY;
    /**
     * paint reads this table only for its length, 5, which ends shot 2 after five frames; adding
     * or removing rows changes that shot's length.
     */
    public short[][] batterAnimFrames;
    /**
     * In paint, row 1 is the front fielder (39 px frames), row 2 the pick-up (45 px), row 4 the
     * through_2 throw (59 px) and row 5 the throug3 throw (38 px). Rows 0 and 3 are read only for
     * their lengths, which fix the last frame of shots 6, 5 and 14. Every entry's clip x is 50,
     * and the source x values in a row step by that row's frame width.
     */
    public short[][][] fielderFrames;
    /**
     * Row 0 is the straight catch (44 px frames, shots 7 and 15), row 1 the top catch (34 px,
     * shots 4 and 12) and row 2 the after-catch (44 px). Row 1's length, 3, also sets where the
     * second clip starts and where shots 4, 7, 12 and 15 end.
     */
    public short[][][] catchFrames;
    /**
     * Drawn first in every shot frame, under the arc, the fielder and the ball.
     */
    public Image bgImage;
    /**
     * Zero-based frame within the current shot. chooseShot sets it to 0, and each shot frame in
     * paint adds 1 after drawing. The end test then compares the new value against a table length.
     */
    public byte frameIndex;
    /**
     * Animation to play, 1..18. -1 means none, and paint then shows the popup or the umpire.
     */
    public byte shotType;
    /**
     * Transition code passed to setAction; chooseShot handles 1 to 9. Each shot's last frame sets
     * it back to -1.
     */
    public byte currentAction;
    /**
     * Pixel offset that grows by 5 per frame in shots 1, 9 and 13 and is set back to 0 when those
     * shots end. Shots 3 and 11 add it to the fielder's y without changing it.
     */
    public short drift;
    /**
     * Static, so one flag covers every instance. chooseShot sets it true, and the last frame of
     * each of the eighteen shots sets it false.
     */
    public static boolean animating;
    /**
     * This class only ever sets it to false: at construction and at one set frame of shots 1, 2,
     * 6, 9, 10 and 14.
     */
    public boolean someBoolean;
    /**
     * Drawn when shots 3, 5, 8, 11, 14, 16, 17 and 18 end, and afterwards while pendingReplay
     * stays true. Those shots set its mirrored flag just before drawing it. Its drawn flag is
     * cleared when an umpire-ending shot finishes or the idle path draws the umpire.
     */
    public PopupRenderer popup;
    /**
     * Set true by the popup-ending shots and false by the umpire-ending ones. While no shot runs,
     * true makes paint draw the popup instead of the umpire.
     */
    public boolean pendingReplay;
    public Random random;
    /**
     * Holds the last random pick made by chooseShot. paint reads it only in shots 1 and 2, where
     * it holds 0..4 and lifts the fielder and ball in fixed steps.
     */
    public byte roll;

    /**
     * canvasRef and gameCanvas must be non-null. match.delivery and match.awayColors are read
     * here, and the popup is built from the canvas.
     */
    public CricketView(MatchCanvas canvasRef, GameCanvas gameCanvas)
    {
        this.pickBallImage = null;
        this.throughImage = null;
        this.through2Image = null;
        this.frontFielderImage = null;
        this.catchStraightImage = null;
        this.topCatchImage = null;
        this.afterCatchImage = null;
        this.mirroredImage = null;
        this.frames = null;
        this.ballImage = null;
        this.shadowImage = null;
        this.fielderY = 50;
        /* Coordinate table (x, y) */
        this.batterAnimFrames = new short[][]{ { 163, 37 }, { 134, 75 }, { 116, 101 }, { 78, 149 }, { 55, 184 } };
        
        /* Sprite-sheet frames (source x, clip x) for each fielder animation */
        this.fielderFrames = new short[][][]{
            { {0, 50}, {52, 50}, {104, 50}, {156, 50}, {208, 50}, {52, 50}, {104, 50}, {156, 50}, {208, 50} },
            { {0, 50}, {39, 50}, {78, 50}, {117, 50}, {39, 50}, {78, 50}, {117, 50}, {156, 50}, {39, 50}, {78, 50}, {117, 50} },
            { {0, 50}, {45, 50}, {90, 50} },
            { {0, 50}, {52, 50}, {104, 50}, {156, 50}, {208, 50}, {260, 50} },
            { {0, 50}, {59, 50}, {118, 50}, {177, 50} },
            { {0, 50}, {38, 50}, {76, 50} }
        };
        
        /* Sprite-sheet frames (source x, clip x) for the catching animations */
        this.catchFrames = new short[][][]{
            { {0, 50}, {44, 50} },
            { {0, 50}, {34, 50}, {68, 50} },
            { {0, 50}, {44, 50}, {88, 50} },
        };
        
        this.bgImage = null;
        this.frameIndex = 0;
        this.shotType = -1;
        this.currentAction = -1;
        this.drift = 0;
        this.someBoolean = false;
        this.pendingReplay = false;
        this.random = new Random();
        this.roll = -1;
        this.match = canvasRef;
        this.canvas = gameCanvas;
        // Created after this.canvas is assigned, because it is built from that field.
        this.popup = new PopupRenderer(this.canvas);
        try
        {
            // With a delivery already on the match, its ball1Image and shadowImage are reused one
            // by one. A null one is loaded from the same resource name used in the branch below.
            if (this.match.delivery != null)
            {
                if (this.match.delivery.ball1Image != null)
                {
                    this.ballImage = this.match.delivery.ball1Image;
                }
                else
                {
                    this.ballImage = Image.createImage("/ball1.png");
                }
                if (this.match.delivery.shadowImage != null)
                {
                    this.shadowImage = this.match.delivery.shadowImage;
                }
                else
                {
                    this.shadowImage = Image.createImage("/shadow1.png");
                }
            }
            else
            {
                this.ballImage = Image.createImage("/ball1.png");
                this.shadowImage = Image.createImage("/shadow1.png");
            }
            // Loaded in the same try, so an IOException from either sprite above skips this load
            // too and leaves bgImage null. The empty catch drops the exception. A null image later
            // makes paint's drawImage throw NullPointerException, which paint's own catch reports
            // on screen.
            this.bgImage = Image.createImage("/c/background_b.png");
        }
        catch (IOException e)
        {
        }
        // The seven sheets are built after the try, so they are still attempted when the resources
        // above fail to load.
        this.afterCatchImage = new ImageAsset("/c/after_catch.png", this.match.awayColors).toImage();
        this.catchStraightImage = new ImageAsset("/c/catch_straight.png", this.match.awayColors).toImage();
        this.frontFielderImage = new ImageAsset("/c/front_fielder.png", this.match.awayColors).toImage();
        this.pickBallImage = new ImageAsset("/c/pick_ball.png", this.match.awayColors).toImage();
        this.throughImage = new ImageAsset("/c/throug3.png", this.match.awayColors).toImage();
        this.through2Image = new ImageAsset("/c/through_2.png", this.match.awayColors).toImage();
        this.topCatchImage = new ImageAsset("/c/top_catch.png", this.match.awayColors).toImage();
        return;
    }

    /**
     * Draws one frame per call and must be called repeatedly for a shot to advance. With a shot
     * chosen, it renders that shot's next frame and ends the shot on its last frame. Otherwise it
     * draws the popup or the umpire, or clears match.fieldViewOpen when neither applies.
     */
    public final void paint(Graphics g)
    {
        // Set on every call, with or without a running shot.
        this.canvas.frameDelay = 300;
        if (this.shotType != -1)
        {
            // frames starts null, so the first shot frame painted sets popup.drawn and builds the
            // array. After that this block is skipped, because nothing in this class sets frames
            // back to null.
            if (this.frames == null)
            {
                try
                {
                    this.popup.drawn = true;
                    this.frames = new Image[]{ Image.createImage("/c/background_b.png") };
                }
                catch (IOException e)
                {
                }
            }
            try
            {
                // A shotType outside 1..18 matches no case, so nothing is drawn and frameIndex
                // stays where it is.
                switch (this.shotType)
                {
                case 1:
                    // Shot 1: the mirrored front fielder runs backwards through row 1 while the
                    // ball crosses five points, and both are lifted by roll.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    // Light grey guide arc. MIDP measures angles from 3 o'clock counterclockwise,
                    // so a start of 90 with a 180-degree sweep gives the left half of the ellipse
                    // in the box x 10..160, y -50..370.
                    g.drawArc(10, -50, 150, 420, 90, 180);
                    if (this.mirroredImage == null)
                    {
                        // Sprite.TRANS_MIRROR gives a horizontally flipped
                        // copy. It is built once and kept in mirroredImage until the shot ends.
                        this.mirroredImage = Image.createImage(this.frontFielderImage, 0, 0, this.frontFielderImage.getWidth(), this.frontFielderImage.getHeight(), Sprite.TRANS_MIRROR);
                    }
                    // Worked example: frameIndex 3, drift 15 and roll 2 give entry
                    // abs(3 - 10) = 7, which is {156, 50}. The clip is then (35, 49, 39, 81) and
                    // the sheet is drawn at x 50 - 15 - 156 = -121, so only source columns
                    // 156..194 show. Math.abs(frameIndex - 10) reads the 11-entry row backwards,
                    // from entry 10 down to entry 0.
                    g.setClip(this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 1)][1] - this.drift, 50 + this.drift - 8 * roll, 39, 81);
                    g.drawImage(this.mirroredImage, this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 1)][1] - this.drift - this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 1)][0], this.fielderY + this.drift - 8 * roll, 20);
                    g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    short[][] ballPath1 =
                    {
                        { 160, 177 },
                        { 109, 165 },
                        { 73, 152 },
                        { 26, 143 },
                        { 1, 136 }
                    };
                    if (this.frameIndex == 4)
                    {
                        this.someBoolean = false;
                    }
                    if (this.frameIndex < ballPath1.length)
                    {
                        // The ball's y is shifted down 20 and lifted 12 px per roll step; with
                        // roll 0 the first point draws at (160, 197).
                        g.drawImage(this.ballImage, ballPath1[this.frameIndex][0], ballPath1[this.frameIndex][1] - 12 * roll + 20, 0);
                    }
                    this.frameIndex++;
                    // drift grows after drawing, so frame n uses drift 5n. That moves the
                    // fielder's clip and sheet 5 px left and 5 px down per frame.
                    this.drift += 5;
                    // Shot 1 runs 11 frames (the length of fielderFrames[1]), but the ball path
                    // has only 5 entries, so the ball is hidden from frame 5 on.
                    if (this.frameIndex == this.fielderFrames[1].length)
                    {
                        // End of shot: clearing mirroredImage lets the next shot build its own
                        // flipped copy, and shotType -1 sends the next paint to the idle path.
                        // drift goes back to 0 for the next shot that reads it.
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = false;
                        this.popup.drawn = false;
                        // The umpire is drawn over this last shot frame in the same call.
                        this.match.umpire.draw(g);
                        this.shotType = -1;
                        this.drift = 0;
                        this.currentAction = -1;
                    }
                    break;
                case 2:
                    // Shot 2 draws no fielder. Ball and shadow move right to left over four
                    // frames, both lifted 15 px per roll step, and a fifth frame shows only the
                    // background and the arc.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    g.drawArc(10, -50, 150, 380, 90, 180);
                    short[][] ballPath2 =
                    {
                        { 147, 99 },
                        { 97, 111 },
                        { 47, 120 },
                        { 4, 139 }
                    };
                    short[] shadowY =
                    {
                        153,
                        147,
                        143,
                        140
                    };
                    if (this.frameIndex == 3)
                    {
                        this.someBoolean = false;
                    }
                    if (this.frameIndex < shadowY.length)
                    {
                        // Ball and shadow both rise 15 px per step of roll (0..4).
                        g.drawImage(this.shadowImage, ballPath2[this.frameIndex][0], shadowY[this.frameIndex] - 15 * roll, 0);
                    }
                    if (this.frameIndex < ballPath2.length)
                    {
                        g.drawImage(this.ballImage, ballPath2[this.frameIndex][0], ballPath2[this.frameIndex][1] - 15 * roll, 0);
                    }
                    this.frameIndex++;
                    // batterAnimFrames has 5 rows, so the shot ends after frame 4, one frame past
                    // the ball path.
                    if (this.frameIndex == this.batterAnimFrames.length)
                    {
                        this.shotType = -1;
                        this.frameIndex = 0;
                        animating = false;
                        this.pendingReplay = false;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                        this.currentAction = -1;
                    }
                    break;
                case 3:
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    g.drawArc(10, -50, 150, 380, 90, 180);
                    // Shot 3 chains three clips by frameIndex. Frames 0-3 play entries 7-10 of
                    // fielderFrames[1] (front fielder). Frames 4-6 play fielderFrames[2]
                    // (pick-up). Frames 7-10 play fielderFrames[4] on a mirrored through_2 sheet.
                    // The +7 terms map frame 4 to pick-up entry 0 (4 - 11 + 7) and frame 7 to
                    // throw entry 0 (7 - 11 - 3 + 7).
                    if (this.frameIndex + 7 < this.fielderFrames[1].length)
                    {
                        g.setClip(this.fielderFrames[1][this.frameIndex + 7][1], 50, 39, 81);
                        // Frames 0-3 draw the unmirrored front fielder at fielderY + drift. This
                        // shot does not change drift, so the fielder's y depends on the value the
                        // field holds when the shot starts.
                        g.drawImage(this.frontFielderImage, this.fielderFrames[1][this.frameIndex + 7][1] - this.fielderFrames[1][this.frameIndex + 7][0], this.fielderY + this.drift, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[1].length + 7 < this.fielderFrames[2].length)
                    {
                        g.setClip(this.fielderFrames[2][this.frameIndex - this.fielderFrames[1].length + 7][1], 50, 45, 77);
                        g.drawImage(this.pickBallImage, this.fielderFrames[2][this.frameIndex - this.fielderFrames[1].length + 7][1] - this.fielderFrames[2][this.frameIndex - this.fielderFrames[1].length + 7][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 < this.fielderFrames[4].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.through2Image, 0, 0, this.through2Image.getWidth(), this.through2Image.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        // For throw step k = frameIndex - 7 (0..3), the clip and the sheet offset
                        // both read entry abs(k - 3). Frames 7 to 10 therefore draw the mirrored
                        // sheet at x 50 - 177, 50 - 118, 50 - 59 and 50 - 0 inside a 59 px clip at
                        // x 50.
                        g.setClip(this.fielderFrames[4][Math.abs(this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 - 3)][1], 50, 59, 80);
                        g.drawImage(this.mirroredImage, this.fielderFrames[4][this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7][1] - this.fielderFrames[4][Math.abs(this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 - 3)][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    short[][] ballPath3 =
                    {
                        { -10, -10 },
                        { -10, -10 },
                        { 168, 89 },
                        { 133, 94 },
                        { 99, 98 }
                    };
                    // Frames 0 and 1 put ball and shadow at (-10, -10), above and left of the
                    // origin. Frames 2-4 draw both at the same point, and frames 5 onward draw
                    // neither.
                    if (this.frameIndex < ballPath3.length)
                    {
                        g.drawImage(this.ballImage, ballPath3[this.frameIndex][0], ballPath3[this.frameIndex][1], 0);
                        g.drawImage(this.shadowImage, ballPath3[this.frameIndex][0], ballPath3[this.frameIndex][1], 0);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 == this.fielderFrames[4].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.shotType = -1;
                        // Popup ending. pendingReplay true keeps the popup on screen after this
                        // shot, and mirrored is set before draw so this call already uses it. The
                        // umpire is made inactive.
                        this.pendingReplay = true;
                        this.popup.mirrored = true;
                        this.popup.draw(g);
                        this.match.umpire.active = false;
                        this.currentAction = -1;
                    }
                    break;
                case 4:
                    // Shot 4: a six-frame catch that ends with the umpire and a wicket for the
                    // chosen bowler.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    short[][] ballPath4 =
                    {
                        { 154, 30 },
                        { 111, 55 },
                        { 82, 70 },
                        { -5, -5 },
                        { -5, -5 },
                        { 87, 31 }
                    };
                    if (this.frameIndex < ballPath4.length)
                    {
                        // Frames 3 and 4 draw the ball at (-5, -5), above and left of the origin,
                        // then frame 5 shows it at (87, 31).
                        g.drawImage(this.ballImage, ballPath4[this.frameIndex][0], ballPath4[this.frameIndex][1], 0);
                    }
                    // Frames 0-2 play the top-catch clip and frames 3-5 the after-catch clip,
                    // since both rows in catchFrames hold 3 entries. That makes six frames,
                    // matching the six-entry ball path.
                    if (this.frameIndex < this.catchFrames[1].length)
                    {
                        // Frame 1 example: the entry is {34, 50}, so the clip starts at x 48 with
                        // width 34 and the sheet is drawn at 50 - 34 - 2 = 14. Source columns
                        // 34..67 show. The sheet's base x comes from row 2 of fielderFrames, which
                        // is also 50.
                        g.setClip(this.catchFrames[1][this.frameIndex][1] - 2, 50, 34, 80);
                        g.drawImage(this.topCatchImage, this.fielderFrames[2][this.frameIndex][1] - this.catchFrames[1][this.frameIndex][0] - 2, this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.catchFrames[1].length < this.catchFrames[1].length)
                    {
                        // Frames 3-5 read after-catch entries 0-2. For frame 4 that is {44, 50},
                        // giving clip x 50, width 44 and sheet x 50 - 44 = 6.
                        g.setClip(this.catchFrames[2][this.frameIndex - this.catchFrames[1].length][1], 50, 44, 85);
                        g.drawImage(this.afterCatchImage, this.fielderFrames[2][this.frameIndex - this.catchFrames[1].length][1] - this.catchFrames[2][this.frameIndex - this.catchFrames[1].length][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.catchFrames[1].length == this.catchFrames[1].length)
                    {
                        animating = false;
                        this.frameIndex = 0;
                        this.shotType = -1;
                        this.pendingReplay = false;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                        // Catch shots 4, 7, 12 and 15 each add one to bowlerWickets at
                        // bowlerSelector.lastChosen when they end.
                        this.canvas.game.bowlerSelector.bowlerWickets[this.canvas.game.bowlerSelector.lastChosen]++;
                        this.currentAction = -1;
                    }
                    break;
                case 5:
                    g.drawImage(this.bgImage, 0, 0, 0);
                    // Frames 0-2 show the pick-up and frames 3-5 the throw from fielderFrames[5].
                    // The else-if allows frameIndex up to 8, but the shot ends at 6, before the
                    // throw row runs out.
                    if (this.frameIndex < this.fielderFrames[2].length)
                    {
                        g.setClip(this.fielderFrames[2][this.frameIndex][1], 50, 45, 77);
                        g.drawImage(this.pickBallImage, this.fielderFrames[2][this.frameIndex][1] - this.fielderFrames[2][this.frameIndex][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[5].length < this.fielderFrames[2].length)
                    {
                        g.setClip(this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1], 50, 38, 83);
                        // Throw frames 3-5 read entries 0-2 of row 5 on the throug3 sheet. Frame 4
                        // draws that sheet at 50 - 38 = 12 inside a 38 px clip at x 50.
                        g.drawImage(this.throughImage, this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1] - this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    short[][] ballPath5 =
                    {
                        { 148, 72 },
                        { 98, 94 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 116, 39 }
                    };
                    // The ball shows on frames 0, 1 and 5; frames 2-4 put it at (-10, -10).
                    if (this.frameIndex < ballPath5.length)
                    {
                        g.drawImage(this.ballImage, ballPath5[this.frameIndex][0], ballPath5[this.frameIndex][1], 0);
                    }
                    this.frameIndex++;
                    // fielderFrames[3] has 6 entries, so this ends at frameIndex 3 + 6 - 3 = 6.
                    // Shot 14 ends on the same test, so changing row 3's length changes both
                    // shots.
                    if (this.frameIndex - this.fielderFrames[2].length == this.fielderFrames[3].length - 3)
                    {
                        animating = false;
                        this.frameIndex = 0;
                        this.shotType = -1;
                        this.pendingReplay = true;
                        this.popup.mirrored = true;
                        this.match.umpire.active = false;
                        this.popup.draw(g);
                        this.currentAction = -1;
                    }
                    break;
                case 6:
                    // The front-fielder sheet is mirrored before the first frame, and the copy is
                    // kept until the shot ends.
                    if (this.mirroredImage == null)
                    {
                        this.mirroredImage = Image.createImage(this.frontFielderImage, 0, 0, this.frontFielderImage.getWidth(), this.frontFielderImage.getHeight(), Sprite.TRANS_MIRROR);
                    }
                    g.drawImage(this.bgImage, 0, 0, 0);
                    short[][] ballPath6 =
                    {
                        { 150, 119 },
                        { 118, 121 },
                        { 89, 124 },
                        { 56, 127 },
                        { 29, 128 },
                        { 2, 132 }
                    };
                    if (this.frameIndex == 4)
                    {
                        this.someBoolean = false;
                    }
                    if (this.frameIndex < ballPath6.length)
                    {
                        // Frames 0-5 step forward through row 1 entries 0-5, moving 10 px left and
                        // 1 px up per frame. Frame 2 uses {78, 50}: clip x 50 - 20 = 30, sheet x
                        // 30 - 78 = -48, sheet y 50 - 10 - 2 = 38.
                        g.setClip(this.fielderFrames[1][this.frameIndex][1] - 10 * this.frameIndex, 40, 39, 81);
                        g.drawImage(this.mirroredImage, this.fielderFrames[1][this.frameIndex][1] - 10 * this.frameIndex - this.fielderFrames[1][this.frameIndex][0], this.fielderY - 10 - this.frameIndex, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else
                    {
                        // Once the fielder run is over, the arc is drawn instead of the fielder.
                        g.setColor(200, 200, 200);
                        g.drawArc(10, -50, 150, 380, 90, 180);
                    }
                    if (this.frameIndex < ballPath6.length)
                    {
                        // The ball is drawn 30 px below its path point, so frame 2 puts it at (89,
                        // 154).
                        g.drawImage(this.ballImage, ballPath6[this.frameIndex][0], ballPath6[this.frameIndex][1] + 30, 0);
                    }
                    else if (this.frameIndex < ballPath6.length + 6)
                    {
                        // Frames 6-11 replay the same six ball points through index frameIndex -
                        // 6, so the ball crosses the screen a second time.
                        g.drawImage(this.ballImage, ballPath6[this.frameIndex - 6][0], ballPath6[this.frameIndex - 6][1] + 30, 0);
                    }
                    this.frameIndex++;
                    // fielderFrames[0] has 9 entries, so shot 6 lasts 14 frames. Frames 12 and 13
                    // show only the background and the arc.
                    if (this.frameIndex == this.fielderFrames[0].length + 5)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.shotType = -1;
                        this.pendingReplay = false;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                        this.currentAction = -1;
                    }
                    break;
                case 7:
                    short[][] ballPath7 =
                    {
                        { 139, 70 },
                        { 98, 97 },
                        { -10, -10 },
                        { -10, -10 },
                        { 102, 58 }
                    };
                    // Shot 7: a straight catch on frames 0-1, then the after-catch clip, five
                    // frames in all.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    if (this.frameIndex < this.catchFrames[0].length)
                    {
                        // Frame 1 example: the clip opens at x 50 + 10 = 60, y 75, width 44, and
                        // the sheet is drawn at 60 - 44 = 16.
                        g.setClip(this.catchFrames[0][this.frameIndex][1] + 10, this.fielderY + 25, 44, 81);
                        g.drawImage(this.catchStraightImage, this.catchFrames[0][this.frameIndex][1] + 10 - this.catchFrames[0][this.frameIndex][0], this.fielderY + 25, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.catchFrames[2].length < this.catchFrames[1].length)
                    {
                        g.setClip(this.catchFrames[2][this.frameIndex - this.catchFrames[0].length][1] + 25, this.fielderY + 30, 44, 85);
                        g.drawImage(this.afterCatchImage, this.catchFrames[2][this.frameIndex - this.catchFrames[0].length][1] + 25 - this.catchFrames[2][Math.abs(this.frameIndex - this.catchFrames[0].length)][0], this.fielderY + 30, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    if (this.frameIndex < ballPath7.length)
                    {
                        g.drawImage(this.ballImage, ballPath7[this.frameIndex][0], ballPath7[this.frameIndex][1], 0);
                    }
                    this.frameIndex++;
                    // frameIndex - 2 == 3 makes frameIndex 5 the end, matching the five ball
                    // points.
                    if (this.frameIndex - this.catchFrames[0].length == this.catchFrames[1].length)
                    {
                        animating = false;
                        this.frameIndex = 0;
                        this.currentAction = -1;
                        this.shotType = -1;
                        this.pendingReplay = false;
                        // A wicket for the chosen bowler, as in the other catch shots.
                        this.canvas.game.bowlerSelector.bowlerWickets[this.canvas.game.bowlerSelector.lastChosen]++;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                    }
                    break;
                case 8:
                    // Shot 8 draws the fielder at a fixed y of 90 rather than relative to
                    // fielderY.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    if (this.frameIndex < this.fielderFrames[2].length)
                    {
                        g.setClip(this.fielderFrames[2][this.frameIndex][1], 90, 45, 77);
                        g.drawImage(this.pickBallImage, this.fielderFrames[2][this.frameIndex][1] - this.fielderFrames[2][this.frameIndex][0], 90, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[2].length < this.fielderFrames[5].length)
                    {
                        g.setClip(this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1], 90, 38, 83);
                        // Frames 3-5 draw throw entries 0-2 at y 90. On frame 5 the throug3 sheet
                        // sits at 50 - 76 = -26.
                        g.drawImage(this.throughImage, this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1] - this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][0], 90, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    short[][] ballPath8 =
                    {
                        { 144, 89 },
                        { 95, 127 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 115, 63 },
                        { 162, 30 }
                    };
                    if (this.frameIndex < ballPath8.length)
                    {
                        // The ball is drawn 2 px left of and 2 px below its point. The shadow sits
                        // on the point itself, for frames 0 and 1 only.
                        g.drawImage(this.ballImage, ballPath8[this.frameIndex][0] - 2, ballPath8[this.frameIndex][1] + 2, 0);
                        if (this.frameIndex < 2)
                        {
                            g.drawImage(this.shadowImage, ballPath8[this.frameIndex][0], ballPath8[this.frameIndex][1], 0);
                        }
                    }
                    this.frameIndex++;
                    // Six frames: three pick-up frames, then three throw frames.
                    if (this.frameIndex - this.fielderFrames[2].length == this.fielderFrames[2].length)
                    {
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = true;
                        this.popup.mirrored = true;
                        this.popup.draw(g);
                        this.match.umpire.active = false;
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                case 9:
                    short[][] ballPath9 =
                    {
                        { 8, 108 },
                        { 24, 112 },
                        { 60, 123 },
                        { 107, 139 },
                        { 155, 162 }
                    };
                    // Shot 9: five frames with the right-hand arc, the unmirrored front fielder
                    // stepping back through row 1, and the ball shifted 60 px right.
                    if (this.frameIndex == 4)
                    {
                        this.someBoolean = false;
                    }
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    // A start of 270 with a 180-degree sweep draws the right half of the ellipse
                    // in the box x 10..210, y -50..330.
                    g.drawArc(10, -50, 200, 380, 270, 180);
                    if (this.frameIndex < this.fielderFrames.length)
                    {
                        // The clip x is always 50 + 10 = 60, but the sheet offset comes from entry
                        // abs(frameIndex - 9). Frame 0 with drift 0 uses entry 9, source x 78, so
                        // the sheet is at 60 - 78 = -18 and y 50 - 40 = 10.
                        g.setClip(this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 1)][1] + 10, this.fielderY + this.drift - 40, 39, 81);
                        g.drawImage(this.frontFielderImage, this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 2)][1] + 10 - this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 2)][0], this.fielderY + this.drift - 40, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    if (this.frameIndex < ballPath9.length)
                    {
                        g.drawImage(this.ballImage, ballPath9[this.frameIndex][0] + 60, ballPath9[this.frameIndex][1], 0);
                    }
                    else
                    {
                        g.drawImage(this.ballImage, ballPath9[ballPath9.length - 1][0] + 60, ballPath9[ballPath9.length - 1][1], 0);
                    }
                    this.frameIndex++;
                    this.drift += 5;
                    // Five frames. drift has grown by 25 by then and is cleared here,
                    // because the fielder's y is taken from it.
                    if (this.frameIndex == ballPath9.length)
                    {
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = false;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                        this.shotType = -1;
                        this.drift = 0;
                        this.currentAction = -1;
                    }
                    break;
                case 10:
                    short[][] ballPath10 =
                    {
                        { 30, 7 },
                        { 61, 46 },
                        { 92, 88 },
                        { 123, 130 },
                        { 151, 161 }
                    };
                    short[][] shadowPath10 =
                    {
                        { 31, 36 },
                        { 60, 67 },
                        { 91, 102 },
                        { 121, 134 },
                        { 150, 161 }
                    };
                    if (this.frameIndex == 4)
                    {
                        this.someBoolean = false;
                    }
                    // Shot 10 draws no fielder, only the arc, the shadow and the ball.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    g.drawArc(10, -50, 200, 380, 270, 180);
                    if (this.frameIndex < ballPath10.length)
                    {
                        // The shadow is drawn before the ball so the ball sits on top. Both are
                        // shifted 80 px right, and their paths converge, ending at (230, 161) and
                        // (231, 161).
                        g.drawImage(this.shadowImage, shadowPath10[this.frameIndex][0] + 80, shadowPath10[this.frameIndex][1], 0);
                        g.drawImage(this.ballImage, ballPath10[this.frameIndex][0] + 80, ballPath10[this.frameIndex][1], 0);
                    }
                    this.frameIndex++;
                    // Five frames, ending with the umpire.
                    if (this.frameIndex == ballPath10.length)
                    {
                        animating = false;
                        this.frameIndex = 0;
                        this.currentAction = -1;
                        this.pendingReplay = false;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                        this.shotType = -1;
                    }
                    break;
                case 11:
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    g.drawArc(10, -50, 200, 380, 270, 180);
                    // Shot 11 plays the same three clips as shot 3 with different flips: the front
                    // fielder mirrored and shifted 20 px right, the pick-up mirrored, the throw
                    // unmirrored.
                    if (this.frameIndex + 7 < this.fielderFrames[1].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.frontFielderImage, 0, 0, this.frontFielderImage.getWidth(), this.frontFielderImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.fielderFrames[1][this.frameIndex + 7][1] + 20, 50, 39, 81);
                        g.drawImage(this.mirroredImage, this.fielderFrames[1][this.frameIndex + 7][1] + 20 - this.fielderFrames[1][this.frameIndex + 7][0], this.fielderY + this.drift, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[1].length + 7 < this.fielderFrames[2].length)
                    {
                        // Clearing mirroredImage first forces a fresh mirrored pick-up sheet on
                        // each of frames 4-6, replacing the front-fielder copy from frames 0-3.
                        this.mirroredImage = null;
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.pickBallImage, 0, 0, this.pickBallImage.getWidth(), this.pickBallImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.fielderFrames[2][this.frameIndex - this.fielderFrames[1].length + 7][1], this.fielderY, 45, 77);
                        g.drawImage(this.mirroredImage, this.fielderFrames[2][this.frameIndex - this.fielderFrames[1].length + 7][1] - this.fielderFrames[2][this.frameIndex - this.fielderFrames[1].length + 7][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 < this.fielderFrames[4].length)
                    {
                        // For throw step k = frameIndex - 7, entry abs(k - 3) is used only for the
                        // clip, while the sheet offset uses entry k. Frames 7-10 therefore draw
                        // through_2 at x 50, -9, -68 and -127.
                        g.setClip(this.fielderFrames[4][Math.abs(this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 - 3)][1], 50, 59, 80);
                        g.drawImage(this.through2Image, this.fielderFrames[4][this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7][1] - this.fielderFrames[4][this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    short[][] ballPath11 =
                    {
                        { -10, -10 },
                        { 1, 52 },
                        { 13, 62 },
                        { 32, 75 },
                        { 53, 91 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 50, 25 },
                        { 9, 18 }
                    };
                    // Ten ball points cover frames 0-9, all drawn 10 px lower, so the (-10, -10)
                    // points land at (-10, 0). The shadow, 2 px left of the ball, shows only on
                    // frames 0-3.
                    if (this.frameIndex < ballPath11.length)
                    {
                        if (this.frameIndex < 4)
                        {
                            g.drawImage(this.shadowImage, ballPath11[this.frameIndex][0] - 2, ballPath11[this.frameIndex][1] + 10, 0);
                        }
                        g.drawImage(this.ballImage, ballPath11[this.frameIndex][0], ballPath11[this.frameIndex][1] + 10, 0);
                    }
                    this.frameIndex++;
                    // Same 11-frame length as shot 3. Unlike shot 3, it leaves the umpire's
                    // active flag untouched and shows the popup unmirrored.
                    if (this.frameIndex - this.fielderFrames[1].length - this.fielderFrames[2].length + 7 == this.fielderFrames[4].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = true;
                        this.currentAction = -1;
                        this.popup.mirrored = false;
                        this.popup.draw(g);
                        this.shotType = -1;
                    }
                    break;
                case 12:
                    g.drawImage(this.bgImage, 0, 0, 0);
                    g.setColor(200, 200, 200);
                    g.drawArc(10, -50, 200, 380, 270, 180);
                    short[][] ballPath12 =
                    {
                        { 5, 31 },
                        { 32, 45 },
                        { 61, 58 },
                        { -5, -5 },
                        { 65, 31 },
                        { 65, 10 }
                    };
                    // Frame 3 puts the ball at (-5, -5); frames 4 and 5 show it rising from y 31
                    // to y 10.
                    if (this.frameIndex < ballPath12.length)
                    {
                        g.drawImage(this.ballImage, ballPath12[this.frameIndex][0], ballPath12[this.frameIndex][1], 0);
                    }
                    if (this.frameIndex < this.catchFrames[1].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.topCatchImage, 0, 0, this.topCatchImage.getWidth(), this.topCatchImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        // The mirrored top catch plays backwards: frames 0-2 use entries 2, 1, 0.
                        // Frame 0 draws the sheet at 50 - 68 - 2 = -20 in a clip at x 48.
                        g.setClip(this.catchFrames[1][Math.abs(this.frameIndex - 2)][1] - 2, 50, 34, 80);
                        g.drawImage(this.mirroredImage, this.catchFrames[1][Math.abs(this.frameIndex - 2)][1] - this.catchFrames[1][Math.abs(this.frameIndex - 2)][0] - 2, this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.catchFrames[1].length < this.catchFrames[1].length)
                    {
                        // As in shot 11, the mirrored copy is rebuilt from the after-catch sheet
                        // on each of frames 3-5.
                        this.mirroredImage = null;
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.afterCatchImage, 0, 0, this.afterCatchImage.getWidth(), this.afterCatchImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        // Entries abs(frameIndex - 5) give 2, 1, 0 for frames 3-5. The sheet's
                        // base x is read from row 2 of fielderFrames.
                        g.setClip(this.catchFrames[2][Math.abs(this.frameIndex - this.catchFrames[1].length - 2)][1], 50, 44, 85);
                        g.drawImage(this.mirroredImage, this.fielderFrames[2][Math.abs(this.frameIndex - this.catchFrames[1].length - 2)][1] - this.catchFrames[2][Math.abs(this.frameIndex - this.catchFrames[1].length - 2)][0], this.fielderY, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.catchFrames[1].length == this.catchFrames[1].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = false;
                        this.canvas.game.bowlerSelector.bowlerWickets[this.canvas.game.bowlerSelector.lastChosen]++;
                        // This shot and shot 13 reach the umpire through canvas.game rather
                        // than match; both name the same MatchCanvas.
                        this.canvas.game.umpire.draw(g);
                        this.popup.drawn = false;
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                case 13:
                    short[][] ballPath13 =
                    {
                        { 8, 108 },
                        { 24, 112 },
                        { 60, 123 },
                        { 107, 139 },
                        { 8, 108 },
                        { 24, 112 },
                        { 60, 123 },
                        { 107, 139 },
                        { 160, 162 }
                    };
                    // Shot 13 runs nine frames. Frames 0-3 draw the unmirrored front fielder with
                    // a 14 px shift and the ball 30 px right of its point. Frames 4-8 draw the arc
                    // and the ball 60 px right of its point.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    if (this.frameIndex < 4)
                    {
                        g.setClip(this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 1)][1] + 14, this.fielderY + this.drift - 40, 39, 81);
                        // The clip comes from entry abs(frameIndex - 10) and the sheet offset from
                        // entry abs(frameIndex - 9), as in shot 9, with the clip at x 64.
                        g.drawImage(this.frontFielderImage, this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 2)][1] + 14 - this.fielderFrames[1][Math.abs(this.frameIndex - this.fielderFrames[1].length + 2)][0], this.fielderY + this.drift - 40, 20);
                    }
                    else
                    {
                        g.setColor(200, 200, 200);
                        g.drawArc(10, -50, 200, 380, 270, 180);
                    }
                    // The fielder branch above does not reset the clip itself, so this reset
                    // serves both branches before the ball is drawn.
                    g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    if (this.frameIndex < 4)
                    {
                        g.drawImage(this.ballImage, ballPath13[this.frameIndex][0] + 30, ballPath13[this.frameIndex][1], 0);
                    }
                    else
                    {
                        // ballPath13 repeats its first four points as entries 4-7. With the 60 px
                        // shift the ball runs that track again 30 px further right, then ends at
                        // (220, 162).
                        g.drawImage(this.ballImage, ballPath13[this.frameIndex][0] + 60, ballPath13[this.frameIndex][1], 0);
                    }
                    this.frameIndex++;
                    // drift moves the fielder 5 px down per frame and is cleared when the shot
                    // ends.
                    this.drift += 5;
                    if (this.frameIndex == ballPath13.length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = false;
                        this.canvas.game.umpire.draw(g);
                        this.popup.drawn = false;
                        this.shotType = -1;
                        this.drift = 0;
                        this.currentAction = -1;
                    }
                    break;
                case 14:
                    g.drawImage(this.bgImage, 0, 0, 0);
                    // Shot 14: the mirrored pick-up, then the mirrored throug3 throw, six frames
                    // in all.
                    if (this.frameIndex < this.fielderFrames[2].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.pickBallImage, 0, 0, this.pickBallImage.getWidth(), this.pickBallImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        // The pick-up and throw are drawn 50 px lower than usual: clip y 100 and
                        // sheet y fielderY + 50.
                        g.setClip(this.fielderFrames[2][this.frameIndex][1] + 20, 100, 45, 77);
                        // The clip uses entry frameIndex, but the sheet offset uses entry
                        // abs(frameIndex - 2), so the mirrored frames play as 2, 1, 0. Frame 0
                        // draws the sheet at 50 - 90 + 20 = -20 in a clip at x 70.
                        g.drawImage(this.mirroredImage, this.fielderFrames[2][this.frameIndex][1] - this.fielderFrames[2][Math.abs(this.frameIndex - this.fielderFrames[2].length + 1)][0] + 20, this.fielderY + 50, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[2].length < this.fielderFrames[2].length)
                    {
                        // The mirrored copy is rebuilt from the throw sheet on each of frames 3-5.
                        this.mirroredImage = null;
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.throughImage, 0, 0, this.throughImage.getWidth(), this.throughImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1] + 20, 100, 38, 83);
                        // Offset entry abs(frameIndex - 5) gives throw entries 2, 1, 0 for frames
                        // 3-5. Frame 3 puts the sheet at 50 - 76 + 20 = -6.
                        g.drawImage(this.mirroredImage, this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1] - this.fielderFrames[5][Math.abs(this.frameIndex - this.fielderFrames[2].length - this.fielderFrames[2].length + 1)][0] + 20, this.fielderY + 50, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    short[][] ballPath14 =
                    {
                        { 12, 78 },
                        { 48, 91 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 28, 35 }
                    };
                    if (this.frameIndex == 6)
                    {
                        this.someBoolean = false;
                    }
                    if (this.frameIndex < ballPath14.length)
                    {
                        // The ball is drawn 10 px left of and 50 px below its point, matching the
                        // lowered fielder; frames 2-4 place it at (-20, 40).
                        g.drawImage(this.ballImage, ballPath14[this.frameIndex][0] - 10, ballPath14[this.frameIndex][1] + 50, 0);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.fielderFrames[2].length == this.fielderFrames[3].length - 3)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = true;
                        // Unlike shot 5, which ends on the same frame, the popup is shown
                        // unmirrored and umpire.active is left as it is.
                        this.popup.mirrored = false;
                        this.popup.draw(g);
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                case 15:
                    short[][] ballPath15 =
                    {
                        { 16, 78 },
                        { 53, 91 },
                        { -10, -10 },
                        { 78, 52 },
                        { 82, 42 }
                    };
                    g.drawImage(this.bgImage, 0, 0, 0);
                    // Shot 15: the mirrored straight catch, then the mirrored after-catch, five
                    // frames, ending with a wicket.
                    if (this.frameIndex < this.catchFrames[0].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.catchStraightImage, 0, 0, this.catchStraightImage.getWidth(), this.catchStraightImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.catchFrames[0][this.frameIndex][1] + 10, 75, 44, 81);
                        // Offset entry abs(frameIndex - 1) reverses the two catch frames. Frame 0
                        // draws the sheet at 60 - 44 = 16 and frame 1 at 60, both in a clip at x
                        // 60, y 75.
                        g.drawImage(this.mirroredImage, this.catchFrames[0][this.frameIndex][1] + 10 - this.catchFrames[0][Math.abs(this.frameIndex - 1)][0], this.fielderY + 25, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.catchFrames[0].length < this.catchFrames[2].length)
                    {
                        this.mirroredImage = null;
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.afterCatchImage, 0, 0, this.afterCatchImage.getWidth(), this.afterCatchImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.catchFrames[2][this.frameIndex - this.catchFrames[0].length][1] + 10, this.fielderY + 30, 44, 85);
                        // Offset entry abs(frameIndex - 3) gives entries 1, 0, 1 for frames 2-4.
                        // The sheet therefore sits at 16, 60, 16 while the clip stays at x 60, y
                        // 80.
                        g.drawImage(this.mirroredImage, this.catchFrames[2][this.frameIndex - this.catchFrames[0].length][1] + 10 - this.catchFrames[2][Math.abs(this.frameIndex - this.catchFrames[0].length - this.catchFrames[0].length + 1)][0], this.fielderY + 30, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    if (this.frameIndex < ballPath15.length)
                    {
                        g.drawImage(this.ballImage, ballPath15[this.frameIndex][0], ballPath15[this.frameIndex][1], 0);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.catchFrames[0].length == this.catchFrames[1].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = false;
                        this.match.umpire.draw(g);
                        this.popup.drawn = false;
                        this.canvas.game.bowlerSelector.bowlerWickets[this.canvas.game.bowlerSelector.lastChosen]++;
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                case 16:
                    g.drawImage(this.bgImage, 0, 0, 0);
                    // Shot 16 is shot 8 with both sheets flipped and their offsets read backwards:
                    // the same y of 90, six frames, ending with the popup unmirrored.
                    if (this.frameIndex < this.fielderFrames[2].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.pickBallImage, 0, 0, this.pickBallImage.getWidth(), this.pickBallImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.fielderFrames[2][this.frameIndex][1], 90, 45, 77);
                        g.drawImage(this.mirroredImage, this.fielderFrames[2][this.frameIndex][1] - this.fielderFrames[2][Math.abs(this.frameIndex - this.fielderFrames[2].length + 1)][0], 90, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[2].length < this.fielderFrames[2].length)
                    {
                        this.mirroredImage = null;
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.throughImage, 0, 0, this.throughImage.getWidth(), this.throughImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        // The clip entry is frameIndex minus row 5's length, which equals row 2's
                        // length of 3, so clip and sheet read the same step.
                        g.setClip(this.fielderFrames[5][this.frameIndex - this.fielderFrames[5].length][1], 90, 38, 83);
                        // Offset entry abs(frameIndex - 5) gives 2, 1, 0 for frames 3-5; frame 3
                        // draws the sheet at 50 - 76 = -26.
                        g.drawImage(this.mirroredImage, this.fielderFrames[5][this.frameIndex - this.fielderFrames[2].length][1] - this.fielderFrames[5][Math.abs(this.frameIndex - this.fielderFrames[2].length - this.fielderFrames[2].length + 1)][0], 90, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    short[][] ballPath16 =
                    {
                        { 13, 115 },
                        { 50, 130 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 38, 78 },
                        { 13, 58 }
                    };
                    if (this.frameIndex < ballPath16.length)
                    {
                        // The ball is drawn 2 px left of and 20 px below its point.
                        g.drawImage(this.ballImage, ballPath16[this.frameIndex][0] - 2, ballPath16[this.frameIndex][1] + 20, 0);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.fielderFrames[2].length == this.fielderFrames[2].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = true;
                        this.popup.mirrored = false;
                        this.match.umpire.active = false;
                        this.popup.draw(g);
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                case 17:
                    short[][] ballPath17 =
                    {
                        { 158, 87 },
                        { 110, 96 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 116, 45 },
                        { 159, 35 }
                    };
                    // Shot 17: the unmirrored pick-up at y 80, then the mirrored through_2 throw,
                    // seven frames.
                    g.drawImage(this.bgImage, 0, 0, 0);
                    if (this.frameIndex < this.fielderFrames[2].length)
                    {
                        g.setClip(this.fielderFrames[2][this.frameIndex][1], 80, 45, 77);
                        g.drawImage(this.pickBallImage, this.fielderFrames[2][this.frameIndex][1] - this.fielderFrames[2][this.frameIndex][0], this.fielderY + 30, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[2].length < this.fielderFrames[4].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.through2Image, 0, 0, this.through2Image.getWidth(), this.through2Image.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.fielderFrames[4][Math.abs(this.frameIndex - this.fielderFrames[2].length)][1], 80, 59, 80);
                        // Offset entry abs(frameIndex - 6) gives throw entries 3, 2, 1, 0 for
                        // frames 3-6, so the sheet moves from 50 - 177 = -127 to 50.
                        g.drawImage(this.mirroredImage, this.fielderFrames[4][this.frameIndex - this.fielderFrames[2].length][1] - this.fielderFrames[4][Math.abs(this.frameIndex - this.fielderFrames[2].length - this.fielderFrames[4].length + 1)][0], this.fielderY + 30, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    if (this.frameIndex < ballPath17.length)
                    {
                        // All seven ball points are drawn, each 30 px lower, one per frame.
                        g.drawImage(this.ballImage, ballPath17[this.frameIndex][0], ballPath17[this.frameIndex][1] + 30, 0);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.fielderFrames[2].length == this.fielderFrames[4].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = true;
                        this.popup.mirrored = true;
                        this.match.umpire.active = false;
                        this.popup.draw(g);
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                case 18:
                    short[][] ballPath18 =
                    {
                        { 14, 81 },
                        { 46, 95 },
                        { -10, -10 },
                        { -10, -10 },
                        { -10, -10 },
                        { 50, 52 },
                        { 14, 41 }
                    };
                    g.drawImage(this.bgImage, 0, 0, 0);
                    if (this.frameIndex < this.fielderFrames[2].length)
                    {
                        if (this.mirroredImage == null)
                        {
                            this.mirroredImage = Image.createImage(this.pickBallImage, 0, 0, this.pickBallImage.getWidth(), this.pickBallImage.getHeight(), Sprite.TRANS_MIRROR);
                        }
                        g.setClip(this.fielderFrames[2][this.frameIndex][1], 80, 45, 77);
                        // The mirrored pick-up with offsets read backwards, as in shots 14 and 16,
                        // here at y 80.
                        g.drawImage(this.mirroredImage, this.fielderFrames[2][this.frameIndex][1] - this.fielderFrames[2][Math.abs(this.frameIndex - this.fielderFrames[2].length + 1)][0], this.fielderY + 30, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    else if (this.frameIndex - this.fielderFrames[2].length < this.fielderFrames[4].length)
                    {
                        g.setClip(this.fielderFrames[4][Math.abs(this.frameIndex - this.fielderFrames[2].length)][1], 80, 59, 80);
                        // Unmirrored through_2 frames 3-6 read entries 0-3 forward, placing the
                        // sheet at 50, -9, -68 and -127.
                        g.drawImage(this.through2Image, this.fielderFrames[4][this.frameIndex - this.fielderFrames[2].length][1] - this.fielderFrames[4][this.frameIndex - this.fielderFrames[2].length][0], this.fielderY + 30, 20);
                        g.setClip(0, 0, this.canvas.width, this.canvas.height);
                    }
                    if (this.frameIndex < ballPath18.length)
                    {
                        // The ball is drawn 20 px left of and 20 px below its point.
                        g.drawImage(this.ballImage, ballPath18[this.frameIndex][0] - 20, ballPath18[this.frameIndex][1] + 20, 0);
                    }
                    this.frameIndex++;
                    if (this.frameIndex - this.fielderFrames[2].length == this.fielderFrames[4].length)
                    {
                        this.mirroredImage = null;
                        animating = false;
                        this.frameIndex = 0;
                        this.pendingReplay = true;
                        this.popup.mirrored = false;
                        this.match.umpire.active = false;
                        this.popup.draw(g);
                        this.currentAction = -1;
                        this.shotType = -1;
                    }
                    break;
                }
            }
            catch (Exception e)
            {
                // Any exception thrown while drawing a shot frame is printed with the prefix
                // "error " and its text drawn in black at (0, 10). A frame that throws before its
                // frameIndex++ leaves the shot on the same frame for the next call.
                System.out.println(new StringBuffer().append("error ").append(e).toString());
                g.setColor(0, 0, 0);
                g.drawString(e.toString(), 0, 10, 0);
            }
            return;
        }
        // Idle path, reached while shotType is -1; pendingReplay takes priority over the umpire.
        if (this.pendingReplay)
        {
            this.popup.draw(g);
            return;
        }
        // Otherwise the umpire draws while it is active; once it is inactive, fieldViewOpen is
        // cleared.
        if (this.match.umpire.active)
        {
            this.match.umpire.draw(g);
            this.popup.drawn = false;
        }
        else
        {
            this.match.fieldViewOpen = false;
        }
        return;
    }

    /**
     * Entry point for a new shot. It stores the transition and lets chooseShot pick the animation,
     * and the next paint call draws that shot's frame 0.
     */
    public final void setAction(byte action)
    {
        this.currentAction = action;
        this.chooseShot();
        return;
    }

    /* Picks a random fielding animation for the current transition */
    private void chooseShot()
    {
        // Only frameIndex is reset here. drift and mirroredImage keep whatever an
        // unfinished shot left, because only a shot's last frame clears them.
        animating = true;
        this.frameIndex = 0;
        // Transitions 1 and 2 set runSlider.leftSide false, and 3 and 4 set it true. Transitions
        // 5..9 map straight to one shot and leave leftSide and roll as they were. Any other
        // value leaves shotType unchanged.
        switch (this.currentAction)
        {
        // Transition 1 picks shot 1, shot 2 or the 3/4 pair, each about a third of the time.
        case 1:
            this.match.runSlider.leftSide = false;
            // nextInt() % 3 lies in -2..2, so Math.abs gives 0..2. The same pattern with % 5 and %
            // 20 gives 0..4 and 0..19.
            this.roll = (byte) Math.abs(this.random.nextInt() % 3);
            switch (this.roll)
            {
            case 0:
                this.shotType = 1;
                this.match.umpire.setState((byte) 3);
                // roll is rerolled to 0..4 and kept for paint. In shot 1 each step lifts the
                // fielder 8 px and the ball 12 px. For example, 3 puts the first ball at y 177 -
                // 36 + 20 = 161.
                this.roll = (byte) Math.abs(this.random.nextInt() % 5);
                break;
            case 1:
                this.shotType = 2;
                // Shots 2 and 10 both put the umpire in state 0.
                this.match.umpire.setState((byte) 0);
                this.roll = (byte) Math.abs(this.random.nextInt() % 5);
                break;
            case 2:
                // In this branch a roll of 0, about 1 in 5, gives catch shot 4; otherwise shot 3
                // plays.
                this.roll = (byte) Math.abs(this.random.nextInt() % 5);
                if (this.roll == 0)
                {
                    this.shotType = 4;
                    // Catch shots also set delivery.caught and switch the umpire to state 1.
                    this.canvas.game.delivery.caught = true;
                    this.match.umpire.setState((byte) 1);
                }
                else
                {
                    this.shotType = 3;
                }
                break;
            }
            break;
        case 2:
            // Transition 2 picks shot 5, shot 8 or the 6/7 pair. Catch shot 7 needs a roll of 0
            // out of 0..19, about 1 in 20 within its branch.
            this.roll = (byte) Math.abs(this.random.nextInt() % 3);
            this.match.runSlider.leftSide = false;
            switch (this.roll)
            {
            case 0:
                this.shotType = 5;
                break;
            case 1:
                this.shotType = 8;
                break;
            case 2:
                this.roll = (byte) Math.abs(this.random.nextInt() % 20);
                if (this.roll == 0)
                {
                    this.canvas.game.delivery.caught = true;
                    this.match.umpire.setState((byte) 1);
                    this.shotType = 7;
                }
                else
                {
                    // Shot 6 also sets the umpire to state 3, as shots 1, 9 and 13 do.
                    this.match.umpire.setState((byte) 3);
                    this.shotType = 6;
                }
                break;
            }
            break;
        case 3:
            // Transition 3 picks shot 13, shot 16 or the 14/15 pair, with catch shot 15 at about 1
            // in 20 within its branch.
            this.roll = (byte) Math.abs(this.random.nextInt() % 3);
            this.match.runSlider.leftSide = true;
            switch (this.roll)
            {
            case 0:
                this.match.umpire.setState((byte) 3);
                this.shotType = 13;
                break;
            case 1:
                this.shotType = 16;
                break;
            case 2:
                this.roll = (byte) Math.abs(this.random.nextInt() % 20);
                if (this.roll == 0)
                {
                    this.canvas.game.delivery.caught = true;
                    this.match.umpire.setState((byte) 1);
                    this.shotType = 15;
                }
                else
                {
                    this.shotType = 14;
                }
                break;
            }
            break;
        case 4:
            // Transition 4 picks shot 9, shot 10 or the 11/12 pair. Catch shot 12 takes about 1 in
            // 5 of its branch, and shots 9 and 10 reroll roll to 0..4.
            this.roll = (byte) Math.abs(this.random.nextInt() % 3);
            this.match.runSlider.leftSide = true;
            switch (this.roll)
            {
            case 0:
                this.match.umpire.setState((byte) 3);
                this.shotType = 9;
                this.roll = (byte) Math.abs(this.random.nextInt() % 5);
                break;
            case 1:
                this.match.umpire.setState((byte) 0);
                this.shotType = 10;
                this.roll = (byte) Math.abs(this.random.nextInt() % 5);
                break;
            case 2:
                this.roll = (byte) Math.abs(this.random.nextInt() % 5);
                if (this.roll == 0)
                {
                    this.canvas.game.delivery.caught = true;
                    this.match.umpire.setState((byte) 1);
                    this.shotType = 12;
                }
                else
                {
                    this.shotType = 11;
                }
                break;
            }
            break;
        // These five transitions change no umpire state. Transitions 6 and 7 both give shot 17.
        case 5:
            this.shotType = 18;
            break;
        case 6:
            this.shotType = 17;
            break;
        case 7:
            this.shotType = 17;
            break;
        case 8:
            this.shotType = 5;
            break;
        case 9:
            this.shotType = 16;
            break;
        }
        return;
    }

}
