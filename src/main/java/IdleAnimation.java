/*
 * Loops randomly chosen batting shots as an idle display, using the batsman's strips and frame
 * layout tinted with a fixed set of shades. advanceFrame, called once per tick, steps through the
 * current row and, at its end, rolls a new shot code 0..6. draw shows the current frame through a
 * clip window at the frame's screen x minus 5 and at y 175. unloadImages drops the strips and then
 * busy-waits about 400 ms.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IdleAnimation {

    public Image[] images = null;
    /**
     * sequence picks the row and strip that draw uses; frame -1 keeps draw from drawing until the
     * first advanceFrame.
     */
    public byte sequence = 0, frame = -1;
    public int yPosition = 175;
    //x offset in the image strip and screen x of each frame, per shot
    public int[][][] frameData = {
                                        {{0, 44}, {0, 44}, {58, 39}, {58, 39}, {116, 31}, {116, 31}, {174, 46}},
                                        {{0, 44}, {0, 44}, {52, 46}, {52, 46}, {104, 48}, {104, 48}, {156, 48}},
                                        {{180, 45}, {180, 45}, {120, 41}, {120, 41}, {60, 39}, {60, 39}, {0, 41}},
                                        {{0, 42}, {0, 42}, {56, 40}, {56, 41}, {112, 53}, {112, 53}, {168, 45}, {168, 45}},
                                        {{0, 52}, {0, 54}, {34, 52}, {34, 52}, {68, 54}, {68, 54}, {68, 53}},
                                        {{0, 55}, {0, 55}, {36, 50}, {36, 50}, {72, 50}, {72, 50}, {108, 50}},
                                        {{0, 49}, {40, 48}, {80, 46}}
    };
    //image width for each shot
    public static byte[] frameWidths = {
                                        58,
                                        52,
                                        60,
                                        56,
                                        34,
                                        36,
                                        34,
                                        42,
                                        40,
                                        42, 34
    };
    public CricketGame view;
    /**
     * Rolled shot code; advanceFrame copies it into sequence on every tick.
     */
    public byte currentSequence = 0;
    public Random random = null;

    /**
     * Loads seven strips, one per row of frameData, with index 6 taken from standing.png. If any
     * load throws, the exception is dropped and images stays null.
     */
    public IdleAnimation(CricketGame view) {
        this.view = view;
        short[] shades = {255, 255, 255, 210, 210, 210, 160, 160, 160, 255, 255, 255};
        try {
            System.out.println("image ");
            images = new Image[]{
                    new ImageAsset("/b/cover_drive.png", shades).toImage(),
                    new ImageAsset("/b/on_drive.png", shades).toImage(),
                    new ImageAsset("/b/off_square.png", shades).toImage(),
                    new ImageAsset("/b/pull.png", shades).toImage(),
                    new ImageAsset("/b/straight_drive.png", shades).toImage(),
                    new ImageAsset("/b/defence.png", shades).toImage(),
                    new ImageAsset("/b/standing.png", shades).toImage()

            };
            System.out.println("image created");

        } catch (Exception e) {
        }
    }

    public final void draw(Graphics g) {

        // Nothing is drawn before the first advanceFrame or for a frame past the end of the row.
        if (sequence == -1 || frame == -1 || frame >= frameData[sequence].length)
            return;

        // Same clip-and-shift as the batsman's draw, but 5 pixels left of each frame's screen x.
        // For cover drive frame 2, {58, 39}, the clip starts at x 34 and the strip is drawn at 34
        // - 58 = -24.
        g.setClip(frameData[sequence][frame][1] - 5, yPosition, frameWidths[sequence], 100);

        g.drawImage(images[sequence], frameData[sequence][frame][1] - 5 - frameData[sequence][frame][0], yPosition, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, CricketGame.W, CricketGame.H);
    }

    public final void advanceFrame() {

        // The first call rolls a shot and sets frame to 0, and the step below moves it to 1, so
        // the first frame shown is frame 1.
        if (random == null) {
            random = new Random();
            currentSequence = (byte) Math.abs(random.nextInt() % 7);
            frame = 0;
        }
        if (frame < frameData[currentSequence].length - 1) {
            frame++;
        } else {
            // At the end of the row a new shot is rolled, which may repeat the last one, and frame
            // restarts at 0 for it.
            frame = 0;
            currentSequence = (byte) Math.abs(random.nextInt() % 7);
        }

        // Each code 0..6 maps to the constant of the same value, so after this sequence always
        // equals currentSequence.
        switch (currentSequence) {
            case 0:
                sequence = IdleAnimation.BAT_COVERDRIVE;
                break;
            case 1:
                sequence = IdleAnimation.BAT_ONDRIVE;
                break;
            case 2:
                sequence = IdleAnimation.BAT_OFFSQUARE;
                break;
            case 3:
                sequence = IdleAnimation.BAT_PULL;
                break;
            case 4:
                sequence = IdleAnimation.BAT_STRAIGHTDRIVE;
                break;
            case 5:
                sequence = IdleAnimation.BAT_DEFEND;
                break;
            case 6:
                sequence = IdleAnimation.BAT_STANDING;
                break;
            default:
                return;
        }

    }

    /**
     * Drops the strips, then spins on the clock until 400 ms have passed; endTime starts at 0, so
     * the loop always runs at least once. draw indexes images, so it must not reach a valid frame
     * after this.
     */
    public final void unloadImages() {
        images = null;
        long endTime = 0;
        long startTime = System.currentTimeMillis();
        while (endTime - startTime < 400) {
            endTime = System.currentTimeMillis();
        }
    }

    public static final byte BAT_COVERDRIVE = 0, BAT_ONDRIVE = 1, BAT_OFFSQUARE = 2, BAT_PULL = 3, BAT_STRAIGHTDRIVE = 4, BAT_DEFEND = 5, BAT_STANDING = 6;
}
