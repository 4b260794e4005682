/*
 * Shows a loading screen while a second thread prepares the next screen. The constructors load the
 * menu images (the Midlet form also loads a logo and plays the splash sound) and start threads
 * that all enter run(). run tells the threads apart by comparing the current thread with
 * loaderThread and repaintThread. The loader ticks six times at 500 ms, repainting each time. On
 * the first tick it either prepares the given GameCanvas through prepareGame or switches the
 * display to a new CricketGame, and in auto-advance mode it later drops the images and shows and
 * starts that GameCanvas. paint draws the logo or background plus a LOADING label whose dots
 * cycle.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingCanvas extends Canvas implements Runnable {

    /**
     * Started only by the Midlet constructor; it repaints once after 1 ms and ends.
     */
    public Thread repaintThread;
    public Image backgroundImage;
    public Image headerImage;
    public Image logoImage;
    public GameCanvas nextScreen;
    public Display display;
    /**
     * run compares against this field, so the role a thread plays depends on the field's value
     * when that thread enters run.
     */
    public Thread loaderThread;
    /**
     * Goes from 0 to 1 on the first loader tick and is never reset, so prepareGame or
     * showNextScreen runs at most once per canvas.
     */
    public int step;
    /**
     * Ranges over 0 to 3, giving one to four dots; paint advances it.
     */
    public byte dotPhase;
    public CricketGame controller;
    public Midlet midlet;
    /**
     * When true, the loader prepares nextScreen and shows it after the ticks. When false, the
     * first tick shows a new CricketGame instead.
     */
    public boolean autoAdvance;

    /**
     * Loads the images but sets no display, no screen mode and no thread, so run does nothing for
     * this form because both thread fields stay null.
     */
    public LoadingCanvas() {
        step = 0;
        backgroundImage = null;
        headerImage = null;
        logoImage = null;
        dotPhase = 0;
        try {
            backgroundImage = Image.createImage("/menu/background.png");
            headerImage = Image.createImage("/menu/background_header.png");
        } catch (IOException _ex) {
        }
    }

    /**
     * Used before a match. nextScreen and controller must be set when autoAdvance is true, since
     * prepareGame and the final switch use them. If the background fails to load, both images stay
     * null and drawBackground draws nothing.
     */
    public LoadingCanvas(Display display, GameCanvas nextScreen, // LOADINGSCREEN
            CricketGame controller, boolean autoAdvance) {
        step = 0;
        backgroundImage = null;
        headerImage = null;
        logoImage = null;
        dotPhase = 0;
        setFullScreenMode(true);
        this.nextScreen = nextScreen;
        this.display = display;
        this.controller = controller;
        this.autoAdvance = autoAdvance;
        try {
            backgroundImage = Image.createImage("/menu/background.png");
            headerImage = Image.createImage("/menu/background_header.png");
        } catch (IOException _ex) {
        }
        // The loader starts at the end of the constructor, after every field it reads has been
        // set.
        loaderThread = new Thread(this);
        loaderThread.start();
    }

    /**
     * Splash form. It also loads the logo, which makes paint use the grey logo layout, and plays
     * the splash sound through midlet.soundManager, so midlet must be non-null.
     */
    public LoadingCanvas(Midlet midlet, Display display, boolean autoAdvance) {
        step = 0;
        backgroundImage = null;
        headerImage = null;
        logoImage = null;
        dotPhase = 0;
        setFullScreenMode(true);
        this.midlet = midlet;
        this.display = display;
        this.autoAdvance = autoAdvance;
        try {
            backgroundImage = Image.createImage("/menu/background.png");
            headerImage = Image.createImage("/menu/background_header.png");
            logoImage = Image.createImage("/handygo_logo.png");
            midlet.soundManager.playSound("splash");
        } catch (IOException _ex) {
        }
        // repaintThread is assigned before it starts, so its own entry into run matches the second
        // identity check.
        repaintThread = new Thread(this);
        repaintThread.start();
        loaderThread = new Thread(this);
        loaderThread.start();
    }

    public final void run() {
        if (Thread.currentThread() == loaderThread) {
            // Six ticks of 500 ms each, so the screen stays up for at least three seconds, plus
            // the 400 ms spin in releaseImages.
            for (int i = 1; i < 7; i++)
                try {
                    Thread.sleep(500L);
                    repaint();
                    // The step guard makes preparation or the screen switch happen only on the
                    // first tick.
                    if (autoAdvance && step == 0) {
                        prepareGame();
                        step++;
                    } else if (step == 0) {
                        showNextScreen();
                        step++;
                    }
                } catch (InterruptedException _ex) {
                    System.out.println("error "
                            + _ex.toString());
                }

            // Runs after all six ticks in both modes. With autoAdvance false nothing more follows,
            // because the display was already switched on the first tick.
            releaseImages();
            if (autoAdvance) {
                // The GameCanvas is made current before its game thread is started.
                display.setCurrent(nextScreen);
                nextScreen.startGameThread();
                return;
            }
        } else if (Thread.currentThread() == repaintThread)
            try {
                Thread.sleep(1L);
                repaint();
                return;
            } catch (InterruptedException _ex) {
                return;
            }
    }

    /**
     * Drops both menu images, asks for garbage collection and spins 400 ms on the clock. logoImage
     * is kept, so later paints keep the logo layout.
     */
    private void releaseImages() {
        backgroundImage = null;
        headerImage = null;
        System.gc();
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime < 400L)
            ;
    }

    public final void paint(Graphics g) {
        if (logoImage != null) {
            // Logo layout: a light grey fill with the logo centred at (120, 140), which moves the
            // label down to y 180 instead of 160.
            g.setColor(225, 225, 225);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(logoImage, 120, 140, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            drawBackground(g);
        }

        String dots = dotPhase == 0 ? "." : dotPhase == 1 ? ".." : dotPhase == 2 ? "..."
                : "....";
        new CreditsScreen().drawText(g, "LOADING" + dots, 40, logoImage != null ? 180 : 160, 0, 1, 1);
        // Because the phase advances on every paint, the dots step once per repaint, about every
        // 500 ms while the loader runs.
        dotPhase = (byte) (dotPhase < 3 ? dotPhase + 1 : 0);
    }

    public final void hideNotify() {
        // run reads loaderThread only when a thread first enters it, so clearing the field here
        // keeps a loader that has not yet entered run from doing anything. It does not stop a loop
        // that is already running.
        loaderThread = null;
    }

    private void showNextScreen() {
        // Builds the game from midlet, which only the Midlet constructor sets.
        display.setCurrent(new CricketGame(midlet, display)); //NEXT_SCREEN
    }

    private void prepareGame() {
        Runtime.getRuntime().gc();
        byte selectedCountryID = 0;
        byte opponentCountryID = 0;
        byte country = 0;
        // Maps the selected and opposing teams' country names to their indexes in countryCodes
        // using equals. A name with no match keeps index 0, and if a code occurs twice the last
        // match wins.
        for (country = 0; country < CricketGame.countryCodes.length; country++) {
            if (CricketGame.storage.loadCountries()[CricketGame.selectedTeam].equals(CricketGame.countryCodes[country]))
                selectedCountryID = country;
            if (CricketGame.storage.loadCountries()[CricketGame.opponent].equals(CricketGame.countryCodes[country]))
                opponentCountryID = country;
        }

        if (CricketGame.challengeMode) {
            GameCanvas.setChasing(true);
            // overs is 4 to 7: nextInt() % 4 lies in -3..3, so its absolute value is 0 to 3.
            CricketGame.overs = (byte) (Math.abs(controller.random.nextInt() % 4) + 4);
            // overs is multiplied by 10 to 16, then nextInt() % 5 is added; that remainder keeps
            // the sign of nextInt() and so adds -4 to 4. Example: 5 overs, factor 12 and remainder
            // -3 give 57. The full range is 36 to 116.
            int target = CricketGame.overs
                    * (Math.abs(controller.random.nextInt() % 7) + 10)
                    + controller.random
                    .nextInt() % 5;
            nextScreen.setPosition((byte) CricketGame.stage, (byte) CricketGame.matchLimit);
            nextScreen.startGameWithTarget(target,
                    CricketGame.storage.loadCountries()[CricketGame.selectedTeam],
                    CricketGame.storage.loadCountries()[CricketGame.opponent],
                    controller.getTeamPlayers(CricketGame.selectedTeam),
                    controller.getTeamPlayers(CricketGame.opponent),
                    controller.userBats, CricketGame.overs, selectedCountryID, opponentCountryID);
            Random random = new Random();
            // Precedence makes this target / 3 + |(nextInt() % target) / 2|, so for a target of 57
            // the value is 19 to 47. Over the whole target range the result stays at or below 95,
            // so the byte cast does not wrap.
            nextScreen.topScore = (byte) (target / 3 + Math
                    .abs(random.nextInt() % target / 2));
            // firstInningsWickets is 3 to 10.
            nextScreen.firstInningsWickets = (byte) (3 + Math.abs(random
                    .nextInt() % 8));
            // Gives 2 to firstInningsWickets - 1. firstInningsWickets - 2 is at least 1, so the modulo never divides
            // by zero.
            nextScreen.topWickets = (byte) Math.abs(2 + Math
                    .abs(random.nextInt() % (nextScreen.firstInningsWickets - 2)));
            String[] bowlers = new String[11];
            int bowlerCount = 0;
            Vector bowlingSquad = controller
                    .getTeamPlayers(controller.userBats ? CricketGame.selectedTeam
                    : CricketGame.opponent);
            // The squad Vector alternates name and code: even indexes 0 to 20 hold names, and the
            // odd index after each holds the code tested here. The Vector must hold at least 22
            // elements.
            for (int playerIndex = 0; playerIndex < 22; playerIndex += 2) {
                if (String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("2") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("22") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("222") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("02") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("03") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("12") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("122") || String.valueOf(bowlingSquad.elementAt(playerIndex + 1)).trim().equals("1222")) {
                    bowlers[bowlerCount++] = (String) bowlingSquad.elementAt(playerIndex);
                }
            }

            // At least one listed code must occur, otherwise the modulo by a zero bowlerCount
            // throws ArithmeticException.
            nextScreen.topBowlerName = bowlers[Math.abs(random.nextInt() % bowlerCount)];
            // Picks one of the 11 names at even indexes 0 to 20 from the team not used for the
            // bowlers.
            nextScreen.topBatsmanName = (String) controller
                    .getTeamPlayers(controller.userBats ? CricketGame.opponent
                    : CricketGame.selectedTeam).elementAt(2 * Math.abs(random
                    .nextInt() % 11));
        } else {
            // Normal match: the same setup without a target or preset statistics.
            GameCanvas.setChasing(false);
            nextScreen.setPosition((byte) CricketGame.stage, (byte) CricketGame.matchLimit);
            nextScreen.startGame(CricketGame.storage.loadCountries()[CricketGame.selectedTeam],
                    CricketGame.storage.loadCountries()[CricketGame.opponent],
                    controller.getTeamPlayers(CricketGame.selectedTeam),
                    controller.getTeamPlayers(CricketGame.opponent),
                    controller.userBats, CricketGame.overs, selectedCountryID, opponentCountryID);
        }
    }

    /**
     * Draws only when backgroundImage loaded, on a 240 by 320 layout: a dark blue band 50 pixels
     * high, the background below it, and headerImage tiled along the bottom by drawing it at every
     * x from 0 to 239. Anchor 20 is TOP | LEFT.
     */
    public final void drawBackground(Graphics g) {
        if (backgroundImage != null) {
            g.setColor(2, 3, 98);
            g.fillRect(0, 0, 240, 50);
            g.drawImage(backgroundImage, 0, 50, 20);
            for (int i = 0; i < 240; i++) {
                g.drawImage(headerImage, i, 320 - headerImage.getHeight(), 20);
            }
        }
    }
}
