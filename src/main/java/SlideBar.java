/*
 * Draws and moves a vertical run slider beside the pitch. A static position from 0 to 160 is
 * shared by every instance. paint chooses the side, lets advance step the position by 40 and draws
 * two dots that move in opposite directions. Pressing 5 while batting first, or the computer run
 * started from paint otherwise, sets moving and flips direction. A run ends at an edge, and
 * reaching the edge that the run count expects adds one run to the current delivery.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SlideBar {

    public GameCanvas game;

    /**
     * Static, so every SlideBar and every reset share and clear the same value.
     */
    public static short position = 0;

    public boolean moving = false;
    public boolean atEdge = true;

    public boolean leftSide = true;

    public byte direction = 0;
    public Random random;

    public short offsetX = 0;

    public SlideBar(MatchCanvas parent, GameCanvas mainGame) {
        game = mainGame;
        random = new Random();
    }

    public final void paint(Graphics gfx) {
        if (!game.game.battingFirst && !moving && CricketView.animating
                && !game.game.fieldingSide.someBoolean)
            startComputerRun();

        // The bar is 40 pixels wide; on the right it starts at x 198 on a layout 240 pixels wide.
        offsetX = leftSide ? (short)0 : (short)(240 - 42);

        // Stepping before drawing means the dots show the position after this frame's step.
        advance();

        gfx.setColor(171, 161, 113);
        gfx.fillRect(0 + offsetX, 75, 40, 175);
        gfx.setColor(50, 50, 50);
        gfx.drawRect(0 + offsetX, 75, 40, 175);
        gfx.setColor(225, 225, 225);
        
        gfx.fillRect(0+offsetX,85,40,1); // ground design
        gfx.fillRect(0+offsetX,239,40,1); // ground design
        gfx.fillArc(13+offsetX, 75, 4, 4, 0, 360); // slider slot
        gfx.fillArc(18+offsetX, 75, 4, 4, 0, 360); // slider slot
        gfx.fillArc(23+offsetX, 75, 4, 4, 0, 360); // slider slot
        
        gfx.fillArc(13+offsetX, 246, 4, 4, 0, 360); // slider slot
        gfx.fillArc(18+offsetX, 246, 4, 4, 0, 360); // slider slot
        gfx.fillArc(23+offsetX, 246, 4, 4, 0, 360); // slider slot
        
        if (moving)
            ;
        // At position 0 the left dot sits at y 241 and the right dot at y 80; each step of 40
        // moves them toward the opposite ends of the bar.
        gfx.fillArc(2 + offsetX, 241 - position, 4, 4, 0, 360); // slider left
        gfx.fillArc(32 + offsetX, 80 + position, 4, 4, 0, 360); // slider right
    }

    /**
     * Only the number-5 key is handled, and only while batting first.
     */
    public final void onKey(int keyCode) {
        int keyReferenceCode = 0;
        switch (keyCode) {
            case Canvas.KEY_NUM5:
                keyReferenceCode = Canvas.KEY_NUM5;
                break;
        }
        switch (keyReferenceCode) {
            default:
                break;

            case Canvas.KEY_NUM5:
                if (game.game.battingFirst && position >= 0 && position <= 160) {
                    moving = true;
                    // Each press flips the direction even while a run is in progress, so a second
                    // press sends the slider back.
                    direction = (byte) (direction == 0 ? 1 : 0);
                }
                break;
        }
    }

    private void advance() {
        if (moving) {
            // With umpire state 1 the position does not step, but the clamp below still runs.
            if (game.game.umpire.state != 1)
                position = (short) (direction == 0 ? position - 40 : position
                        + 40);
            // Clamps position to 0..160. In the second branch the assignment inside the condition
            // sets 160 and always tests true, so any value of 160 or more becomes 160. Example:
            // from 0 the position steps to 40, 80, 120 and 160 over four frames.
            position = position <= 0 ? (short) 0 : position < 160
                    || ((position = 160) >= 0) ? position : 0;
            if (position <= 0 || position >= 160) {
                // Even run counts finish at the top edge and odd ones at the bottom edge; reaching the
                // expected edge ends the run and increments the count.
                if (direction == 1 && position == 160
                        && game.game.delivery.runs % 2 == 0) {
                    moving = false;
                    atEdge = true;
                    game.game.delivery.runs++;
                    return;
                }
                if (direction == 0
                        && position == 0
                        && game.game.delivery.runs % 2 == 1
                        && game.game.umpire.state != 1) {
                    moving = false;
                    atEdge = true;
                    game.game.delivery.runs++;
                    return;
                }
                // Reaching the other edge stops movement without changing the run count.
                if (direction == 1 && position == 160
                        || direction == 0 && position == 0) {
                    moving = false;
                    atEdge = true;
                }
            } else {
                moving = true;
                atEdge = false;
                return;
            }
        }
    }

    /**
     * Stops motion and puts the shared position back at the 0 edge.
     */
    public final void reset() {
        moving = false;
        position = 0;
        atEdge = true;
    }

    private void startComputerRun() {
        if (!game.game.battingFirst && position >= 0 && position <= 160) {
            long waitStartTime = System.currentTimeMillis();
            // Waits 0, 5, 10 or 15 ms. With 0 the loop body is skipped and the run starts at once.
            // Otherwise the loop returns without starting a run as soon as the condition that
            // paint tested holds.
            while (System.currentTimeMillis() - waitStartTime < (Math
                    .abs(random.nextLong()) % 4) * 5) {
                if (!game.game.battingFirst && !moving && CricketView.animating
                        && !game.game.fieldingSide.someBoolean)
                    return;
            }
            moving = true;
            direction = (byte) (direction == 0 ? 1 : 0);
        }
    }
}
