/*
 * Plays the bowler's run-up from one sprite strip, loaded through ImageAsset with game.awayColors
 * on the first draw. Each draw while the bowler selector is hidden shows one 45-pixel cell, then
 * advances frameIndex from 2 to 7 and holds it there; the step into 5 sets finished and resets
 * game.runnerStep.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BowlerAnimator {
    public Image bowlerImage; 
    public byte frameIndex; 
    public short frameX[]; 
    public short frameY[]; 
    public MatchCanvas game; 
    public boolean finished; 

    public BowlerAnimator(MatchCanvas match, Ball ball) {
        bowlerImage = null;
        frameIndex = 2;
        frameX = (new short[] {
            15, 22, 22, 15, 22, 19, 15, 10
        });
        frameY = (new short[] {
            175, 165, 155, 145, 135, 125, 115, 110, 105, 110
        });
        finished = false;
        game = match;
    }

    public final void draw(Graphics g) {
        if (!game.bowlerSelector.visible) {
            if (bowlerImage == null)
                bowlerImage = (new ImageAsset("/bowler.png", game.awayColors)).toImage();
            g.setClip(frameX[frameIndex] + 25, frameY[frameIndex] + 35, 45, 101);
            // Shifting the strip left by frameIndex * 45 puts that cell under the clip: frame 2
            // clips from x 47 and draws the strip at -43.
            g.drawImage(bowlerImage, (frameX[frameIndex] + 25) - frameIndex * 45, frameY[frameIndex] + 35, 20);
            if (frameIndex < frameX.length - 1)
                frameIndex++;
            if (frameIndex == 5) {
                finished = true;
                game.runnerStep = 0;
            }
            g.setClip(0, 0, game.screenWidth, game.screenHeight);
        }
    }
}
