import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PopupRenderer
{

    public PopupRenderer(GameCanvas gc)
    {
        frameIndex = 0;
        popupImage = null;
        imgWicket = null;
        imgWicket2 = null;
        drawn = false;
        mirrored = true;
        runOut = false;
        holdTicks = 0;
        frame = 0;
        canvas = gc;
    }

    public void draw(Graphics graphics)
    {
        // Images load on the first draw after construction or after finishPopup. With mirrored set
        // the popup image is flipped, otherwise wicket2 is, so the two always face opposite ways.
        if(popupImage == null){
        try
            {
                if(mirrored)
                {
                    Image image = new ImageAsset("/d/keeper_popup.png", canvas.game.awayColors).toImage();
                    popupImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR);
                    imgWicket2 = Image.createImage("/d/wicket2.png");
                } else
                {
                    popupImage = new ImageAsset("/d/keeper_popup.png", canvas.game.awayColors).toImage();
                    Image image1 = Image.createImage("/d/wicket2.png");
                    imgWicket2 = Image.createImage(image1, 0, 0, image1.getWidth(), image1.getHeight(), Sprite.TRANS_MIRROR);
                }
                imgWicket = Image.createImage("/d/wicket.png");
            }
        catch(IOException ce){}
        }
        // draw background
        graphics.drawImage(canvas.game.pitchImage, 0, 0, 0);

        // frameIndex runs from 0 to frames.length (3), and 3 holds the last frame. Mirrored, frames
        // play 0,1,2 and hold 2 (frame - 1 at frame = 3). Otherwise frame = |frameIndex - 2| plays 2,1,0 and
        // holds 0.
        if(frameIndex < frames.length + 1)
        {
            if(mirrored)
            {
                frame = frameIndex;
                xpos = 70;
            } else
            {
                xpos = 110;
                frame = (byte)Math.abs(frameIndex - frames.length + 1);
            }
            // In this branch frameIndex never advances, so only the holdTicks count at the end moves
            // the popup toward finishing.
            if(canvas.game.runSlider.atEdge)
            {
                // draw umpire white pop up, held on the last frame
                if(frameIndex < frames.length)
                {
                    // Each frames row is {strip x offset, y}. The 52x73 clip at xpos shows one 52 px
                    // frame: row {104, 75} draws the image at xpos - 104 with the clip top at y
                    // 15.
                    graphics.setClip(xpos, frames[frame][1] - 60, 52, 73);
                    graphics.drawImage(popupImage, -frames[frame][0] + xpos, frames[frame][1] - 60, 0);
                } else
                {
                    graphics.setClip(xpos, frames[frame - 1][1] - 60, 52, 73);
                    graphics.drawImage(popupImage, -frames[frame - 1][0] + xpos, frames[frame - 1][1] - 60, 0);
                }
                // for Wickets Rectangle
                graphics.setClip(0, 0, canvas.width, canvas.height);
                // The wicket is centred 4 px left of the middle, with its bottom edge at y 95.
                graphics.drawImage(imgWicket, canvas.width / 2 - imgWicket.getWidth() / 2 - 4, 95 - imgWicket.getHeight(), 0);
            } else if(frameIndex < frames.length)
            {
                // draw umpire white pop up
                graphics.setClip(xpos, frames[frame][1] - 60, 52, 73);
                graphics.drawImage(popupImage, -frames[frame][0] + xpos, frames[frame][1] - 60, 0);
                // for Wickets Rectangle
                graphics.setClip(0, 0, canvas.width, canvas.height);
                graphics.drawImage(imgWicket, canvas.width / 2 - imgWicket.getWidth() / 2 - 4, 95 - imgWicket.getHeight(), 0);
                if(frameIndex != frames.length)
                    frameIndex++;
                else
                    holdTicks++;
            } else
            {
                // While the last frame is held, holdTicks grows by two per call (here and at the end),
                // so finishPopup comes after a few held frames.
                graphics.setClip(xpos, frames[frame - 1][1] - 60, 52, 73);
                graphics.drawImage(popupImage, -frames[frame - 1][0] + xpos, frames[frame - 1][1] - 60, 0);
                // for Wickets Rectangle
                graphics.setClip(0, 0, canvas.width, canvas.height);
                graphics.drawImage(imgWicket2, canvas.width / 2 - imgWicket2.getWidth() / 2 - 4, 95 - imgWicket2.getHeight(), 0);
                if(frameIndex != frames.length)
                    frameIndex++;
                else
                    holdTicks++;

                // Run-count parity picks which strip direction swaps the striker lane between leftLane
                // and rightLane. This runs on every call while the last frame is held.
                if(canvas.game.delivery.runs % 2 == 0)
                {
                    if(canvas.game.runSlider.direction == 1)
                        canvas.game.batsmanController.lane = (canvas.game.batsmanController.lane == canvas.game.batsmanController.leftLane) ? canvas.game.batsmanController.rightLane : canvas.game.batsmanController.leftLane;
                } else
                if(canvas.game.runSlider.direction == 0)
                    canvas.game.batsmanController.lane = (canvas.game.batsmanController.lane == canvas.game.batsmanController.leftLane) ? canvas.game.batsmanController.rightLane : canvas.game.batsmanController.leftLane;
                if(!canvas.game.runSlider.atEdge)
                {
                    canvas.game.umpire.setState((byte) 1);
                    canvas.game.umpire.active = true;
                    canvas.game.delivery.pending = true;
                    canvas.game.delivery.struck = false;
                    runOut = true;
                }
            }
        }
        // holdTicks is cleared here, but the increment below leaves it at 1.
        if(holdTicks > 8)// Finish the flow
        {
            frameIndex = 0;
            canvas.game.fieldingSide.pendingReplay = false;
            finishPopup();
            holdTicks = 0;
            canvas.frameDelay = 100;
        }
        holdTicks++;
        graphics.setColor(0, 0, 0);
        // Two nested 1 px rectangles give a 2 px black border from (36,5) to (199,138).
        graphics.drawRect(36, 5, 163, 133);
        graphics.drawRect(37, 6, 161, 131);
        graphics.setClip(0, 0, canvas.width, canvas.height);
    }

    private void finishPopup()
    {
        if(canvas.game.umpire.idle)
            canvas.game.batsmanController.resolveHit();
        if(!canvas.game.battingFirst)
            canvas.game.bowlerSelector.pointerSet = true;
        if(canvas.game.delivery.active && (canvas.game.delivery.runs != 0))
        {
            canvas.game.umpire.setState((byte) 4);
            canvas.game.umpire.active = true;
        }
        if(canvas.game.delivery.runs == 0)
            canvas.game.delivery.active = false;
        // Drop the images so they are reloaded next time.
        popupImage = null;
        imgWicket = null;
        imgWicket2 = null;

        if(canvas.game.delivery.active && canvas.game.delivery.runs > 0)
            canvas.game.umpire.active = true;
        else
            if(canvas.game.delivery.active)
                canvas.game.umpire.active = false;

        drawn = false;
        canvas.game.runSlider.reset();
        System.gc();
        // Spins for 200 ms and blocks the calling thread, so active is set only after the
        // delay.
        long l = System.currentTimeMillis();
        do
        {
            if(System.currentTimeMillis() - l >= 200L)
                break;
        } while(true);
        canvas.game.delivery.active = true;
    }

    public byte frameIndex = 0;
    public short frames[][] = {
            {
                    104, 75
            }, {
            52, 75
    }, {
            0, 75
    }
    };
    public Image popupImage = null;
    public Image imgWicket = null;
    public Image imgWicket2 = null;
    public boolean drawn = false;
    public GameCanvas canvas;
    public boolean mirrored = true;
    public boolean runOut = false;
    public byte holdTicks = 0;
    public byte xpos;
    public byte frame;

}
