import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AnimationThread extends Thread
{
    public CricketGame menu;
    public Graphics graphics;

    public AnimationThread(CricketGame canvas, int delay, Graphics g)
    {
        super();
        // The animation is marked started when this thread is constructed, before start() is called.
        CricketGame.animationStarted = true;
        menu = canvas;
        graphics = g;
    }

    public final void run()
    {
        try
        {
            do
            {
                if (CricketGame.screen == 1)
                {
                    // The menu slides left 10 px every 200 ms tick. keysEnabled is set once barsX
                    // reaches or passes menuX.
                    if (CricketGame.barsX > CricketGame.menuX)
                        CricketGame.barsX -= 10;
                    if (CricketGame.barsX <= CricketGame.menuX)
                        CricketGame.keysEnabled = 1; // start
                }
                else if (CricketGame.screen == 13 && !CricketGame.coinFlipped)
                {
                    // Set first so the flip runs only once while the screen stays 13.
                    CricketGame.coinFlipped = true; // flip coins
                    // Coin flip state.
                    while (CricketGame.coinRow < 9)
                    {
                        Thread.sleep(500L);
                        menu.repaint();
                        CricketGame.coinRow++;
                        CricketGame.coinFrame++;
                    }
                    while (CricketGame.coinRow > 0)
                    {// end
                        if (CricketGame.coinRow == 1)
                            CricketGame.midlet.soundManager.playSound("toss"); // coin toss sound
                        Thread.sleep(500L);
                        menu.repaint();
                        CricketGame.coinRow--;
                        CricketGame.coinFrame--;
                    }
                    if (CricketGame.coinRow <= 0)// reset toss already happened
                        CricketGame.tossStage = 0;
                }
                menu.repaint();
                // Cancellation or exit check and end game present here.
                if (CricketGame.screen == 15)// End game
                    return;
                else if (CricketGame.screen == 16)
                    return;
                // Each pass repaints and then waits 200 ms. Screens 15 and 16 end the thread.
                Thread.sleep(200L); // Again retry
            } while (true);
        }
        catch (InterruptedException e)
        {
            graphics.drawString("" + e, 10, 10, 0);
        }
    }
}
