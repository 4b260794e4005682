/*
 * Full-screen canvas that shows either the running match or a pause menu with a scrolling help
 * page. run loops on gameThread, calling repaint every frameDelay milliseconds, and paint then
 * draws the pause menu while paused or hands off to game.render otherwise. keyPressed drives the
 * same paused flag: while paused it moves through the menu or help, otherwise it passes keys to
 * the match. startGame and startGameWithTarget build the MatchCanvas that paint and keyPressed
 * use, and choosing EXIT releases it and switches the display to CricketGame.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    public boolean paused;
    public byte menuIndex;
    public CreditsScreen menuText;
    public byte frameCounter;
    public int width;
    public int height;
    public short frameDelay;
    public Midlet midlet;
    public Display display;
    public Thread gameThread;
    public MatchCanvas game;
    public CreditsScreen textRenderer;
    public boolean inputEnabled;
    /**
     * Static so ScoreRenderer can read it; setChasing(true) clears it, which turns on the TARGET
     * lines there.
     */
    public static boolean firstInnings = true;
    /**
     * Loaded on the first paused paint and left null if loading fails.
     */
    public Image pauseImage;
    /**
     * Starts at 5000 and is replaced by startGameWithTarget; the score screens print it while
     * chasing.
     */
    public int target;
    public boolean helpOpen;
    public byte topScore;
    public byte topWickets;
    public byte firstInningsWickets;
    public String topBatsmanName;
    public String topBowlerName;
    public byte stage;
    public byte matchIndex;
    public SoundManager soundManager;

    /**
     * Losing the screen pauses the game and records this canvas as midlet.mainDisplayable, so
     * Midlet.startMainApp shows it again, with the pause menu up, instead of starting over.
     */
    public final void hideNotify() {
		paused = true;
        midlet.mainDisplayable = this;
    }

    public final void showNotify() {
    }

    /**
     * The pitch and wickets are drawn only when a match exists, then pauseImage is tiled down the
     * full height, so pauseImage must already be loaded, as paint ensures before calling this.
     */
    private void drawPauseMenu(javax.microedition.lcdui.Graphics g) {
        if (game != null) {
            g.drawImage(game.pitchImage, 0, 0, 0);
            g.drawImage(game.wicketsImage, width / 2 - game.wicketsImage.getWidth() / 2,
                    95 - game.wicketsImage.getHeight(), 0);
        }
        for (int i = 0; i < height; i += pauseImage.getHeight()) {
            g.drawImage(pauseImage, 0, i, 0);
        }
        if (menuText == null) {
			menuText = new CreditsScreen();
		}

        // The help page replaces the menu entirely; -6 or -5 in keyPressed closes it.
        if (helpOpen) {
            menuText.drawHelp(g);
            menuText.drawText(g, "HELP", 0, 10, 1, 1, 1);
            menuText.drawText(g, "BACK", 2, height - 15, 0, 0, 0);
        } else {
            menuText.drawText(g, "OPTION", 0, height / 2 - 50, 1, 0, 0);
            g.setColor(60, 50, 250);
            g.drawLine(92, 124, 154, 124);
            g.drawLine(92, 125, 154, 125);
            // menuIndex 0 to 3 picks CONTINUE, SOUND, HELP and EXIT. The selected entry gets 1 as
            // the last argument. The sound label follows CreditsScreen.soundOn, which
            // choosing entry 1 toggles.
            switch (menuIndex) {
                case 0:
                    menuText.drawText(g, "CONTINUE", 0, height / 2 - 20, 1, 0, 1);
                    if (CreditsScreen.soundOn) {
                        menuText.drawText(g, "SOUND ON", 0, height / 2 - 3, 1, 0, 0);
                    } else {
                        menuText.drawText(g, "SOUND OFF", 0, height / 2 - 3, 1, 0, 0);
                    }
                    menuText.drawText(g, "HELP", 0, height / 2 + 15, 1, 0, 0);
                    menuText.drawText(g, "EXIT", 0, height / 2 + 33, 1, 0, 0);
                    break;
                case 1:
                    menuText.drawText(g, "CONTINUE", 0, height / 2 - 20, 1, 0, 0);
                    if (CreditsScreen.soundOn) {
                        menuText.drawText(g, "SOUND ON", 0, height / 2 - 3, 1, 0, 1);
                    } else {
                        menuText.drawText(g, "SOUND OFF", 0, height / 2 - 3, 1, 0, 1);
                    }
                    menuText.drawText(g, "HELP", 0, height / 2 + 15, 1, 0, 0);
                    menuText.drawText(g, "EXIT", 0, height / 2 + 33, 1, 0, 0);
                    break;
                case 2:
                    menuText.drawText(g, "CONTINUE", 0, height / 2 - 20, 1, 0, 0);
                    if (CreditsScreen.soundOn) {
                        menuText.drawText(g, "SOUND ON", 0, height / 2 - 3, 1, 0, 0);
                    } else {
                        menuText.drawText(g, "SOUND OFF", 0, height / 2 - 3, 1, 0, 0);
                    }
                    menuText.drawText(g, "HELP", 0, height / 2 + 15, 1, 0, 1);
                    menuText.drawText(g, "EXIT", 0, height / 2 + 33, 1, 0, 0);
                    break;
                case 3:
                    menuText.drawText(g, "CONTINUE", 0, height / 2 - 20, 1, 0, 0);
                    if (CreditsScreen.soundOn) {
                        menuText.drawText(g, "SOUND ON", 0, height / 2 - 3, 1, 0, 0);
                    } else {
                        menuText.drawText(g, "SOUND OFF", 0, height / 2 - 3, 1, 0, 0);
                    }
                    menuText.drawText(g, "HELP", 0, height / 2 + 15, 1, 0, 0);
                    menuText.drawText(g, "EXIT", 0, height / 2 + 33, 1, 0, 1);
                    break;
            }
        }
    }

    public GameCanvas(Display display, Midlet midletInstance, SoundManager sound) {
        paused = false;
        menuIndex = 0;
        menuText = null;
        frameCounter = 0;
        width = 0;
        height = 0;
        frameDelay = 100;
        inputEnabled = true;
        pauseImage = null;
        target = 5000;
        helpOpen = false;
        topScore = 0;
        topWickets = 0;
        firstInningsWickets = 0;
        topBatsmanName = null;
        topBowlerName = null;
        // Full-screen mode is set before getWidth and getHeight are read, so the stored size
        // covers the whole screen.
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        this.display = display;
        midlet = midletInstance;
        frameDelay = 100;
        soundManager = sound;
        textRenderer = new CreditsScreen();
    }

    public final void paint(javax.microedition.lcdui.Graphics graphics) {
        // While paused, frameCounter counts paused frames; keyPressed resets it when pausing and
        // when toggling sound. With no game and not paused, nothing is drawn.
        if (paused) {
            if (pauseImage == null) {
                try {
                    pauseImage = Image.createImage("/menu/pause_scrn.png");
                } catch (IOException e) {
                }
            }
            drawPauseMenu(graphics);
            frameCounter++;
            return;
        }
        if (game != null) {
            game.render(graphics);
        }
    }

    public final void run() {
        // The loop ends once gameThread is no longer this thread (stopGameThread nulls it and
        // startGameThread replaces it), at its next check after the current sleep.
        while (gameThread == Thread.currentThread()) {
            repaint();
            try {
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Replacing gameThread makes any running loop see a different thread, so the old loop stops at
     * its next check while the new one takes over; the null from stopGameThread is overwritten
     * straight away.
     */
    public final void startGameThread() {
        if (gameThread != null && gameThread.isAlive()) {
            stopGameThread();
            gameThread = new Thread(this);
        } else {
            gameThread = new Thread(this);
        }
        gameThread.start();
    }

    /**
     * Nulling gameThread stops run at its next loop check; the current sleep is not interrupted.
     */
    public final void stopGameThread() {
        gameThread = null;
    }

    /**
     * Key codes tested here: -1 and -2 move up and down, -5 selects or closes help, -6 closes help
     * and -7 pauses. While paused every key leads to a repaint so the menu updates at once;
     * otherwise keys reach the match only when a game exists, the umpire is not active and
     * inputEnabled is set.
     */
    public final void keyPressed(int keyCode) {
        if (paused) {
            if (helpOpen) {
                // The number keys 2 and 8 scroll along with -1 and -2.
                if (keyCode == -6 || keyCode == -5) {
                    helpOpen = false;
                    CreditsScreen.scrollOffset = 0;
                    CreditsScreen.canScrollDown = true;
                    CreditsScreen.canScrollUp = false;
                } else if ((keyCode == -1 || keyCode == Canvas.KEY_NUM2) && CreditsScreen.canScrollUp == true) {
                    // Each press moves 20 pixels, and only while the CreditsScreen flag for that
                    // direction is set; moving one way re-enables the other.
                    CreditsScreen.canScrollDown = true;
                    CreditsScreen.scrollOffset += 20;
                } else if ((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && CreditsScreen.canScrollDown == true) {
                    CreditsScreen.canScrollUp = true;
                    CreditsScreen.scrollOffset -= 20;
                }
            } else {
                // menuIndex stays within 0 to 3, the four menu entries.
                if (keyCode == -1 && menuIndex > 0) {
                    menuIndex--;
                } else if (keyCode == -2 && menuIndex < 3) {
                    menuIndex++;
                } else if (keyCode == -5) {
                    switch (menuIndex) {
                        case 0:
                            paused = false;
                            break;
                        case 1:
                            CreditsScreen.soundOn = !CreditsScreen.soundOn;
                            frameCounter = 0;
                            break;
                        case 2:
                            // Help opens at the top: offset 0, scrolling down allowed, scrolling
                            // up not.
                            CreditsScreen.scrollOffset = 0;
                            CreditsScreen.canScrollDown = true;
                            CreditsScreen.canScrollUp = false;
                            helpOpen = true;
                            break;
                        case 3:
                            // Images and resources are released and the reference dropped before
                            // System.gc, so the collector can reclaim the match before CricketGame
                            // is built.
                            game.releaseImages();
                            game.releaseResources();
                            game = null;
                            System.gc();
                            // wait half a second before returning to the menu
                            long l = System.currentTimeMillis();
                            do {
                                if (System.currentTimeMillis() - l >= 500L) {
                                    break;
                                }
                            } while (true);
                            // state goes back to 1, the value constructorMainApp starts with.
                            midlet.state = 1;
                            display.setCurrent(new CricketGame(midlet, display));
                            break;
                    }
                }
            }
            repaint();
        } else if (game != null && !game.umpire.active && inputEnabled) {
            // -7 opens the pause menu with a fresh CreditsScreen, and since there is no return the
            // same key still goes on to game.handleKey.
            if (keyCode == -7) {
                menuText = new CreditsScreen();
                paused = true;
                frameCounter = 0;
            }
            if (inputEnabled) {
                game.handleKey(keyCode);
                // Any key handled by the match resets the frame delay to 100 ms.
                frameDelay = 100;
            }
        }
    }

    /**
     * Unlike startGameWithTarget, this replaces game without releasing the previous MatchCanvas's
     * images or resources, and leaves target as it is.
     */
    public final void startGame(String teamName, String opponentName, Vector teamSquad, Vector opponentSquad, boolean battingFirst, byte overs, byte homeColorIndex, byte awayColorIndex) {
            inputEnabled = true;
            game = new MatchCanvas(this, teamName, opponentName, teamSquad, opponentSquad, battingFirst, overs, homeColorIndex, awayColorIndex);
    }

    /**
     * The old match's images and resources are released before the new MatchCanvas is built, so
     * both are not held at once; target is stored first for the score screens.
     */
    public final void startGameWithTarget(int target, String teamName, String opponentName, Vector teamSquad, Vector opponentSquad, boolean battingFirst, byte overs, byte homeColorIndex, byte awayColorIndex) {
        this.target = target;
        if (game != null) {
            game.releaseImages();
            game.releaseResources();
            System.gc();
            game = null;
        }
            inputEnabled = true;
            game = new MatchCanvas(this, teamName, opponentName, teamSquad, opponentSquad, battingFirst, overs, homeColorIndex, awayColorIndex);
    }

    public static void setChasing(boolean chasing) {
        firstInnings = !chasing;
    }

    public final void setPosition(byte stage, byte matchIndex) {
        this.stage = stage;
        this.matchIndex = matchIndex;
    }
}
