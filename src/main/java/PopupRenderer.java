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
        triggered = false;
        reset = 0;
        i = 0;
        g = gc;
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
                    Image image = new ImageAsset("/d/keeper_popup.png", g.game.awayColors).toImage();
                    popupImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR);
                    imgWicket2 = Image.createImage("/d/wicket2.png");
                } else
                {
                    popupImage = new ImageAsset("/d/keeper_popup.png", g.game.awayColors).toImage();
                    Image image1 = Image.createImage("/d/wicket2.png");
                    imgWicket2 = Image.createImage(image1, 0, 0, image1.getWidth(), image1.getHeight(), Sprite.TRANS_MIRROR);
                }
                imgWicket = Image.createImage("/d/wicket.png");
            }
        catch(IOException ce){}
        }
        // draw background
        graphics.drawImage(g.game.pitchImage, 0, 0, 0);

        // frameIndex runs from 0 to indx.length (3), and 3 holds the last frame. Mirrored, frames
        // play 0,1,2 and hold 2 (i - 1 at i = 3). Otherwise i = |frameIndex - 2| plays 2,1,0 and
        // holds 0.
        if(frameIndex < indx.length + 1)
        {
            if(mirrored)
            {
                i = frameIndex;
                xpos = 70;
            } else
            {
                xpos = 110;
                i = (byte)Math.abs(frameIndex - indx.length + 1);
            }
            // In this branch frameIndex never advances, so only the reset count at the end moves
            // the popup toward finishing.
            if(g.game.runSlider.atEdge)
            {
                // draw umpire white pop up, held on the last frame
                if(frameIndex < indx.length)
                {
                    // Each indx row is {strip x offset, y}. The 52x73 clip at xpos shows one 52 px
                    // frame: row {104, 75} draws the image at xpos - 104 with the clip top at y
                    // 15.
                    graphics.setClip(xpos, indx[i][1] - 60, 52, 73);
                    graphics.drawImage(popupImage, -indx[i][0] + xpos, indx[i][1] - 60, 0);
                } else
                {
                    graphics.setClip(xpos, indx[i - 1][1] - 60, 52, 73);
                    graphics.drawImage(popupImage, -indx[i - 1][0] + xpos, indx[i - 1][1] - 60, 0);
                }
                // for Wickets Rectangle
                graphics.setClip(0, 0, g.width, g.height);
                // The wicket is centred 4 px left of the middle, with its bottom edge at y 95.
                graphics.drawImage(imgWicket, g.width / 2 - imgWicket.getWidth() / 2 - 4, 95 - imgWicket.getHeight(), 0);
            } else if(frameIndex < indx.length)
            {
                // draw umpire white pop up
                graphics.setClip(xpos, indx[i][1] - 60, 52, 73);
                graphics.drawImage(popupImage, -indx[i][0] + xpos, indx[i][1] - 60, 0);
                // for Wickets Rectangle
                graphics.setClip(0, 0, g.width, g.height);
                graphics.drawImage(imgWicket, g.width / 2 - imgWicket.getWidth() / 2 - 4, 95 - imgWicket.getHeight(), 0);
                if(frameIndex != indx.length)
                    frameIndex++;
                else
                    reset++;
            } else
            {
                // While the last frame is held, reset grows by two per call (here and at the end),
                // so finishPopup comes after a few held frames.
                graphics.setClip(xpos, indx[i - 1][1] - 60, 52, 73);
                graphics.drawImage(popupImage, -indx[i - 1][0] + xpos, indx[i - 1][1] - 60, 0);
                // for Wickets Rectangle
                graphics.setClip(0, 0, g.width, g.height);
                graphics.drawImage(imgWicket2, g.width / 2 - imgWicket2.getWidth() / 2 - 4, 95 - imgWicket2.getHeight(), 0);
                if(frameIndex != indx.length)
                    frameIndex++;
                else
                    reset++;

                // Run-count parity picks which strip direction swaps the striker lane between leftLane
                // and rightLane. This runs on every call while the last frame is held.
                if(g.game.delivery.runs % 2 == 0)
                {
                    if(g.game.runSlider.direction == 1)
                        g.game.batsmanController.lane = (g.game.batsmanController.lane == g.game.batsmanController.leftLane) ? g.game.batsmanController.rightLane : g.game.batsmanController.leftLane;
                } else
                if(g.game.runSlider.direction == 0)
                    g.game.batsmanController.lane = (g.game.batsmanController.lane == g.game.batsmanController.leftLane) ? g.game.batsmanController.rightLane : g.game.batsmanController.leftLane;
                if(!g.game.runSlider.atEdge)
                {
                    g.game.umpire.setState((byte) 1);
                    g.game.umpire.active = true;
                    g.game.delivery.pending = true;
                    g.game.delivery.struck = false;
                    triggered = true;
                }
            }
        }
        // reset is cleared here, but the increment below leaves it at 1.
        if(reset > 8)// Finish the flow
        {
            frameIndex = 0;
            g.game.fieldingSide.pendingReplay = false;
            finishPopup();
            reset = 0;
            g.frameDelay = 100;
        }
        reset++;
        graphics.setColor(0, 0, 0);
        // Two nested 1 px rectangles give a 2 px black border from (36,5) to (199,138).
        graphics.drawRect(36, 5, 163, 133);
        graphics.drawRect(37, 6, 161, 131);
        graphics.setClip(0, 0, g.width, g.height);
    }

    private void finishPopup()
    {
        if(g.game.umpire.idle)
            g.game.batsmanController.resolveHit();
        if(!g.game.battingFirst)
            g.game.bowlerSelector.pointerSet = true;
        if(g.game.delivery.active && (g.game.delivery.runs != 0))
        {
            g.game.umpire.setState((byte) 4);
            g.game.umpire.active = true;
        }
        if(g.game.delivery.runs == 0)
            g.game.delivery.active = false;
        // Drop the images so they are reloaded next time.
        popupImage = null;
        imgWicket = null;
        imgWicket2 = null;

        if(g.game.delivery.active && g.game.delivery.runs > 0)
            g.game.umpire.active = true;
        else
            if(g.game.delivery.active)
                g.game.umpire.active = false;

        drawn = false;
        g.game.runSlider.reset();
        System.gc();
        // Spins for 200 ms and blocks the calling thread, so active is set only after the
        // delay.
        long l = System.currentTimeMillis();
        do
        {
            if(System.currentTimeMillis() - l >= 200L)
                break;
        } while(true);
        g.game.delivery.active = true;
    }

    public byte frameIndex = 0;
    public short indx[][] = {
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
    public GameCanvas g;
    public boolean mirrored = true;
    public boolean triggered = false;
    public byte reset = 0;
    public byte xpos;
    public byte i;

}
