/*
 * Runs the menus and the tournament setup flow of a cricket game on a full-screen MIDP canvas.
 * Screens cover the main menu, country, stage and match selection, results tables, mode, over
 * count, toss, bat-or-bowl choice and team rosters, plus a quit prompt and a pause menu.
 * keyPressed filters keys for each screen number, moves selection or selectedTeam, and calls
 * select, which records the choice, sets the next screen number and asks for a repaint. paint then
 * draws that screen, often from lists read through TournamentStore and WordListLoader. Much of the
 * tournament state sits in public static fields, and hideNotify and showNotify carry the screen
 * number across through the midlet.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * This is the menu and tournament canvas. screen holds the current screen number, and paint and
 * keyPressed both switch on it. Many fields are static and shared with the match and storage
 * classes.
 */
public final class CricketGame extends Canvas {
	/**
	 * Canvas width, read once in the constructor after full-screen mode is on. menuX, right-hand
	 * columns and soft-key positions are all computed from it.
	 */
	public static int W;

	/**
	 * Canvas height, read at the same time. Rows such as menuY = H / 4 + 28 and the soft-key
	 * baseline H - 15 are derived from it.
	 */
	public static int H;

	/**
	 * keyPressed acts only while this is 1. The constructor sets it to 0. In this class it becomes
	 * 1 only where screen 13 draws a toss result, and select case 11 sets it back to 0 before the
	 * opponent's call.
	 */
	public static int keysEnabled;

	/**
	 * Set to the 16 flag slot x positions every time the country screen paints. It stays null
	 * until that screen is first drawn.
	 */
	public static int[] flagX = null;

	/**
	 * Y positions that match flagX slot by slot.
	 */
	public static int[] flagY = null;

	/**
	 * Set by hideNotify and cleared by choosing CONTINUE. While it is true, paint draws only the
	 * pause menu and keyPressed moves pauseSelection instead of handling the screen.
	 */
	public boolean paused = false;

	/**
	 * 0 is CONTINUE and 1 is EXIT. keyPressed keeps it within 0..1, and hideNotify resets it to 0.
	 */
	public byte pauseSelection = 0;

	public byte pauseDrawn = 0;

	/**
	 * The numbers in use are 1 to 13 and 15 to 17. No number 14 case exists in paint, select or
	 * keyPressed.
	 */
	public static int screen = 1;

	/**
	 * Cursor row of the current screen: 0..5 on the main menu, 0..1 on the two-choice screens and
	 * 0..matchLimit on match select. Leaving Options, Help or About sets it to 2, 3 or 4, so the
	 * main-menu cursor returns to the item that was opened.
	 */
	public int selection;

	/**
	 * In the soft-key popup, 0 highlights OK and 1 highlights BACK. It is reset to 0 each time the
	 * popup closes.
	 */
	public byte optionsChoice;

	/**
	 * Takes values 0..15 and wraps at both ends on the country screen. It indexes countries there
	 * and teamNames elsewhere, and it is the block number into groupMatches and superMatches.
	 */
	public static int selectedTeam;

	/**
	 * Copied from selection when a match is chosen on screen 7. In stage 0 the opponent code is at
	 * selectedTeam * 6 + matchNo * 2, and in stage 1 at selectedTeam * 12 + matchNo * 2.
	 */
	public static int matchNo;

	/**
	 * "HEAD" or "TAIL", called by the side that tossCaller names. resetTournament sets it back to
	 * null.
	 */
	public static String tossCall;

	/**
	 * "HEAD" or "TAIL" from a random draw in select. Screen 13 compares it with tossCall after
	 * trimming both.
	 */
	public static String tossResult;

	/**
	 * 0 is group, 1 is Super 8, 2 is semifinal and 3 is final, matching the rows highlighted on
	 * screen 6. The only place this class assigns it is resetTournament, which sets it to 0.
	 */
	public static int stage;

	/**
	 * Highest row the match cursor on screen 7 can reach, and the row it starts on when select
	 * case 6 opens that screen. resetTournament sets it to 0.
	 */
	public static int matchLimit;

	/**
	 * A new WordListLoader replaces this each time a list is read (GroupS, SuperS or PlayerInfo).
	 * Only the latest one is kept.
	 */
	public WordListLoader wordLoader;

	/**
	 * Static Graphics used by drawPointer, drawMatchList and drawPlayers. It is usable only during
	 * the paint that assigned it.
	 */
	public static Graphics g;

	/**
	 * Source for the toss caller, the opponent's call, the coin result and the opponent's
	 * bat-or-bowl roll.
	 */
	public Random random;

	/**
	 * Set on screen 9 as an exclusive pair with challengeMode. CHALLENGE goes straight to the
	 * bat-or-bowl screen, while O.D.I. first goes through the over count and the toss.
	 */
	public static boolean odiMode;

	public static boolean challengeMode;

	/**
	 * 0 when the player calls the toss and 1 when the opponent does. It is drawn from random in
	 * select case 11.
	 */
	public int tossCaller;

	/**
	 * The opponent's toss call: 0 for HEAD and 1 for TAIL.
	 */
	public int opponentCall;

	/**
	 * In 0..19. Values up to 6 mean the opponent bats and 7..19 mean it bowls. paint screen 10 and
	 * select case 10 read the same value, so the text shown and userBats agree.
	 */
	public int opponentRoll;

	/**
	 * Final bat-or-bowl result, set in select case 10 just before the roster screen. For example,
	 * if the opponent chooses with opponentRoll 4, it bats and userBats becomes false.
	 */
	public boolean userBats;

	/**
	 * Full names in the same order as countryCodes, so index i of both arrays refers to the same
	 * team. countryName and the country screen index it. releaseImages sets it to null.
	 */
	public String[] countries = { "AUSTRALIA", "SRILANKA", "NEWZEALAND", "PAKISTAN",
			"SOUTH AFRICA", "WESTINDIES", "ENGLAND", "INDIA", "ZIMBABWE",
			"KENYA", "BANGLADESH", "SCOTLAND", "IRELAND", "CANADA", 
			"BERMUDA", "HOLLAND" };

	/**
	 * Searched to turn a code from storage into a block number in the PlayerInfo list. The search
	 * stops at the first match and yields 16 when nothing matches.
	 */
	public static String[] countryCodes = { "AUS", "SL", "NZL", "PAK", "SAF", "WI",
			"ENG", "IND", "ZIM", "KEN", "BAN", "SCO", "IRE", "CAN", "BER",
			"HOL" };

	/**
	 * Advanced and drawn by drawMenuBackground and by drawBackground. drawBackground skips it on
	 * screens 2, 4, 7, 8, 15 and 16.
	 */
	public IdleAnimation animation;

	/**
	 * GroupS list with 6 entries per team. It is loaded while drawing screen 7 in stage 0, and
	 * select reads it again to find the opponent.
	 */
	public static Vector groupMatches;

	/**
	 * SuperS list with 12 entries per team, loaded for stage 1.
	 */
	public static Vector superMatches;

	/**
	 * Country codes in the order loadCountries returns them. Outside the country screen,
	 * selectedTeam and opponent are positions in this array. Several screens and select reload it
	 * from storage.
	 */
	public static String[] teamNames;

	/**
	 * Shared TournamentStore. showNotify recreates it if it is null.
	 */
	public static TournamentStore storage;

	/**
	 * Holds groups of three strings: two country codes, then a third string. Group A's codes sit
	 * at countryCodes indices 0, 4, 11 and 15, the same teamNames positions the results screen
	 * lists for statsIndex 0. releaseImages sets it to null.
	 */
	public static String[] groupAFixtures;

	/**
	 * Group B's codes sit at countryCodes indices 1, 7, 10 and 14, the positions listed for
	 * statsIndex 1.
	 */
	public static String[] groupBFixtures;

	public static String[] groupCFixtures;

	public static String[] groupDFixtures;

	/**
	 * Two groups of three strings in the same form as the group fixtures.
	 */
	public static String[] semiFixtures;

	/**
	 * Takes values 0..3 and picks which group's four teams the stage 0 results screen lists. This
	 * class never changes it.
	 */
	public static int statsIndex;

	/**
	 * Together with playedB to playedD, gives the PLAYED counts of the four rows on the group and
	 * semifinal results tables. LOST is shown as played minus won, and resetTournament zeroes all
	 * four.
	 */
	public static int playedA;

	public static int playedB;

	public static int playedC;

	public static int playedD;

	/**
	 * Together with wonB to wonD, gives the WON counts of the same four rows. On the final's
	 * table, LOST is shown as 1 minus this.
	 */
	public static int wonA;

	public static int wonB;

	public static int wonC;

	public static int wonD;

	/**
	 * Super 8 played counts, one per row of the 8-row results table. The constructor allocates it
	 * again.
	 */
	public static int[] superPlayed = new int[8];

	/**
	 * Has 12 slots, but the results screen and resetTournament use only indices 0..7.
	 */
	public static int[] superWon = new int[12];

	/**
	 * While false, screen 13 holds tossStage at 1 and keeps keys off. This class only ever sets it
	 * to false.
	 */
	public static boolean coinFlipped;

	/**
	 * Lifts the coin on screen 13 by 5 px per unit.
	 */
	public static int coinRow;

	/**
	 * Frame of the coin strip. paint wraps it into 0..4 before drawing.
	 */
	public static int coinFrame;

	/**
	 * Screen to return to when the quit prompt is answered NO.
	 */
	public int prevScreen;

	/**
	 * While true, paint draws the OK/BACK popup over the current screen and keyPressed sends keys
	 * to the popup instead of the screen switch.
	 */
	public boolean optionsShown;

	/**
	 * Static midlet, used for sounds, for the saved screen number in state, and by the end-of-app
	 * handler.
	 */
	public static Midlet midlet;

	/**
	 * Last thread started from the main menu. It is set to null before leaving for a match and in
	 * hideNotify.
	 */
	public AnimationThread animationThread;

	public static int menuX;

	/**
	 * Top of the main-menu bars. drawMenu recomputes it on every paint.
	 */
	public static int menuY;

	public static int barsX;

	/**
	 * Delay value, 200, passed to each AnimationThread.
	 */
	public int threadDelay;

	/**
	 * The constructor sets it to false and openQuit sets it to true. Until then the main menu
	 * paints only its background and title.
	 */
	public static boolean animationStarted;

	/**
	 * True when a saved match exists. It decides whether CONTINUE is drawn and reachable, and
	 * where BACK on the stage screen goes.
	 */
	public boolean canContinue;

	/**
	 * Horizontal strip of 36 px flag cells. Cell i is shown beside the name countries[i] on the
	 * country screen.
	 */
	public Image flagsImage;

	public Image backgroundImage;

	public Image barImage;

	public Image worldCupImage;

	public byte loadStep = 0;

	/**
	 * Latch so that initResultRecords runs once. resetTournament clears it.
	 */
	public byte resultsLoaded = 0;

	/**
	 * Latch so that opponentRoll is drawn once. resetTournament is the only place in this class
	 * that clears it.
	 */
	public byte choiceRolled = 0;

	public byte savedMatchRead = 0;

	/**
	 * Screen 13 draws the toss result only while this is 0. It is forced to 1 whenever coinFlipped
	 * is false, and resetTournament sets it to 0.
	 */
	public static byte tossStage = 0;

	/**
	 * Handle for the "country" record store, opened and closed in deleteStores.
	 */
	public static RecordStore countryStore;

	/**
	 * Position in teamNames of the opposing team, set by select case 7.
	 */
	public static int opponent;

	/**
	 * Handle for the "result" record store, used in deleteStores.
	 */
	public static RecordStore resultStore;

	/**
	 * Handle for the "matchinfo" record store, used in resetTournament.
	 */
	public static RecordStore matchStore;

	/**
	 * Defaults to 10. Screen 11 sets it to 5 or 10.
	 */
	public static byte overs = 10;

	/**
	 * True when the player picks bat or bowl on screen 10, false when the opponent does. Screen 13
	 * sets it from the toss outcome. In challenge mode, select ignores it and takes the player's
	 * pick.
	 */
	private boolean playerChooses = true;

	public Image headerImage;

	private boolean quitDrawn;

	public Image selectScrollImage;

	public Image unselectScrollImage;

	/**
	 * Strip of coin frames, each 26 px wide.
	 */
	public Image coins;

	/**
	 * Tiled down the screen every 4 px by the pause menu and the quit prompt.
	 */
	public Image pauseImage;

	public Image bowlerImage;

	public Image battingImage;

	public Image wicketImage;

	public Image capImage;

	public Display display;

	/**
	 * CreditsScreen instance that draws all text here and the help page.
	 */
	public CreditsScreen textRenderer;

	/**
	 * Set while the main menu paints and cleared by select when leaving it. It decides whether YES
	 * on the quit prompt ends the app or returns to the main menu.
	 */
	public boolean atMainMenu;

	/**
	 * Result of loadMatchInfo. A value above 0 means there is a match to continue.
	 */
	public int savedMatch = 0;

	/**
	 * Latch so the PlayerInfo list is loaded once for drawPlayers.
	 */
	public int playersLoaded = 0;

	/**
	 * PlayerInfo list with 22 entries per team: 11 pairs of name and role code.
	 */
	public Vector playerInfo;

	/**
	 * Settings table, rebuilt each time the end-of-app handler is started from the quit prompt or
	 * the pause menu.
	 */
	static Hashtable vservConfigHashTable;

	public CricketGame(Midlet midletInstance, Display display) {
		// Full-screen mode is set before the size is read, so W and H are those of the full-screen
		// canvas.
		this.setFullScreenMode(true);
		midlet = midletInstance;
		this.display = display;
		H = getHeight();
		W = getWidth();
		animationStarted = false;
		coinFlipped = false;
		this.userBats = false;
		// menuX is the left edge of the menu clip. barsX is the x position where the menu bars are
		// drawn.
		menuX = W - 140;
		barsX = W;
		menuY = H / 4;
		// One Random instance serves every toss and choice roll.
		random = new Random();
		keysEnabled = 0;
		selection = 0;
		screen = 1;
		// The constructor allocates these arrays again, so every count starts at zero.
		superPlayed = new int[8];
		superWon = new int[12];
		groupAFixtures = new String[] { "AUS", "SCO", "1", "SAF", "HOL", "1", "AUS",
				"HOL", "1", "SAF", "SCO", "1", "SCO", "HOL", "1", "AUS", "SAF",
				"1" };
		groupBFixtures = new String[] { "SL", "BER", "1", "IND", "BAN", "1", "IND", "BER",
				"1", "SL", "BAN", "1", "IND", "SL", "0", "BER", "BAN", "0" };
		groupCFixtures = new String[] { "KEN", "CAN", "1", "ENG", "NZL", "0", "ENG",
				"CAN", "1", "NZL", "KEN", "1", "NZL", "CAN", "1", "ENG", "KEN",
				"1" };
		groupDFixtures = new String[] { "WI", "PAK", "0", "ZIM", "IRE", "1", "PAK", "IRE",
				"1", "WI", "ZIM", "1", "ZIM", "PAK", "0", "WI", "IRE", "1" };
		semiFixtures = new String[] { "SL", "NZL", "1", "AUS", "PAK", "1" };
		// Images load before the text renderer, the idle animation and the store are created. The
		// animation is given this canvas.
		loadImages();
		textRenderer = new CreditsScreen();
		animation = new IdleAnimation(this);
		storage = new TournamentStore(this);
	}

	/**
	 * Loads all menu images from the JAR. If one fails, the IOException ends the loop there: that
	 * image and the ones after it stay null, and only the stack trace is printed.
	 */
	private void loadImages() {
		try {
			this.backgroundImage = Image.createImage("/menu/background.png");
			this.headerImage = Image.createImage("/menu/background_header.png");
			this.bowlerImage = Image.createImage("/menu/bowler.png");
			this.battingImage = Image.createImage("/menu/batting.png");
			this.wicketImage = Image.createImage("/menu/wicket.png");
			// The cap is kept as a mirrored copy of cap.png.
			Image image = Image.createImage("/menu/cap.png");
			this.capImage = Image.createImage(image, 0, 0, image.getWidth(), image
					.getHeight(), Sprite.TRANS_MIRROR);
			this.barImage = Image.createImage("/menu/bar.png");
			this.selectScrollImage = Image.createImage("/menu/select_scroll.png");
			image = Image.createImage(this.selectScrollImage, 0, 0,this.selectScrollImage.getWidth(), this.selectScrollImage.getHeight(),Sprite.TRANS_MIRROR_ROT180);
			this.unselectScrollImage = Image.createImage("/menu/unselect_scroll.png");
			image = Image.createImage(this.unselectScrollImage, 0, 0,this.unselectScrollImage.getWidth(), this.unselectScrollImage.getHeight(),Sprite.TRANS_MIRROR_ROT180);
			this.worldCupImage = Image.createImage("/menu/worldcup.png");
			this.flagsImage = Image.createImage("/Flag/flags.png");
			this.coins = Image.createImage("/menu/coins.png");
			this.pauseImage = Image.createImage("/menu/pause_scrn.png");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Use this only when leaving this canvas for the match. paint needs these images, superPlayed/superWon and
	 * countries, and nothing in this class brings them back. resetTournament() would also fail on the nulled
	 * arrays.
	 */
	private void releaseImages() {
		this.backgroundImage = null;
		this.headerImage = null;
		this.bowlerImage = null;
		this.battingImage = null;
		this.wicketImage = null;
		this.capImage = null;
		this.barImage = null;
		this.selectScrollImage = null;
		this.unselectScrollImage = null;
		this.worldCupImage = null;
		this.flagsImage = null;
		this.coins = null;
		this.pauseImage = null;
		
		groupAFixtures = null;
		groupBFixtures = null;
		groupCFixtures = null;
		groupDFixtures = null;
		semiFixtures = null;
		
		superPlayed = null;
		superWon = null;
		
		this.countries = null;
		
		animation.unloadImages();
		System.gc();
		// After the garbage collection request, this loop spins for about one second, holding the
		// calling thread before keyPressed switches the display to the loading canvas.
		long l1 = System.currentTimeMillis();
		while (System.currentTimeMillis() - l1 < 1000L) {
			;
		}
	}

	/**
	 * Paints the common backdrop: a solid 50 px band at the top, the background image from y 50,
	 * and the header image along the bottom edge. Anchor 20 is TOP | LEFT.
	 */
	private void drawBackground(Graphics gx) {
		gx.setColor(2, 3, 98);
		gx.fillRect(0, 0, W, 50);
		gx.drawImage(this.backgroundImage, 0, 50, 20);
		// Draws the header image once at every pixel column, so a W-wide canvas gets W draws per
		// paint.
		for (int i = 0; i < W; i++) {
			gx.drawImage(this.headerImage, i, H - this.headerImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		// The listed screens show text or flags over the background without the idle animation.
		if ((screen != 15) && (screen != 16) && (screen != 7)
				&& (screen != 8) && (screen != 4) && (screen != 2)) {
			animation.advanceFrame();
			animation.draw(gx);
		}
	}

	/**
	 * Same backdrop as drawBackground, plus the logo image centred at y 9. The animation always
	 * advances here.
	 */
	private void drawMenuBackground(Graphics g1) {
		// This stores the Graphics in the static g used by drawPointer and drawMatchList.
		g = g1;
		g1.setColor(2, 3, 98);
		g1.fillRect(0, 0, W, 50);
		g1.drawImage(this.backgroundImage, 0, 50, 20);
		for (int i = 0; i < W; i++) {
			g1.drawImage(this.headerImage, i, H - this.headerImage.getHeight(), Graphics.TOP
					| Graphics.LEFT);
		}
		g1.drawImage(this.worldCupImage, W / 2, 9, Graphics.TOP | Graphics.HCENTER);
		animation.advanceFrame();
		animation.draw(g1);
	}

	/**
	 * Draws the six main-menu items at menuY + 7, 37, 70, 100, 130 and 162. Each item is drawn
	 * with last argument 1 when selection points at it and 0 otherwise.
	 */
	private void drawMenu(Graphics g1) {
		g = g1;
		g1.setColor(255, 255, 255);
		// savedMatchRead ensures the saved match is read once per reset. The cursor starts on CONTINUE only
		// when one exists.
		if (this.savedMatchRead == 0) {
			this.savedMatch = storage.loadMatchInfo();
			this.savedMatchRead += 1;
			this.selection = (this.savedMatch > 0 ? 0 : 1);
		}
		// With a saved match, the six items start at menuY = H/4 + 28, which is 108 for H = 320.
		if (this.savedMatch > 0) {
			menuY = (H / 4 + 28);
			// A clip height of 190 reaches past the EXIT row at menuY + 162.
			g1.setClip(menuX - 8, menuY, W - (menuX - 8), 190);
			this.canContinue = true;
		} else {
			// Without a saved match, menuY moves up 25. The clip then starts at menuY + 30, so the
			// CONTINUE row at menuY + 7 is never visible. For H = 320, menuY is 83 and the clip spans y
			// 113..273.
			menuY = (H / 4 + 28 - 25);
			g1.setClip(menuX - 8, menuY + 30, W - (menuX - 8), 60);
			// The extra bar at menuY + 30 is drawn under a 60 px clip, and then the clip is
			// widened to 160 px for the items.
			g1.drawImage(this.barImage, barsX, menuY + 30, 20);
			g1.setClip(menuX - 8, menuY + 30, W - (menuX - 8), 160);
			this.canContinue = false;
		}
		try {
			g1.drawImage(this.barImage, barsX, menuY, 20);
			if ((this.selection == 0) && (this.canContinue)) {
				this.textRenderer.drawText(g1, "CONTINUE", barsX + 38, menuY + 7, 0,
						0, 1);
			} else if (this.canContinue) {
				this.textRenderer.drawText(g1, "CONTINUE", barsX + 38, menuY + 7, 0,
						0, 0);
			}
			if (this.selection == 1) {
				this.textRenderer.drawText(g1, "NEW GAME", barsX + 37, menuY + 37, 0,
						0, 1);
			} else {
				this.textRenderer.drawText(g1, "NEW GAME", barsX + 37, menuY + 37, 0,
						0, 0);
			}
			if (this.selection == 2) {
				this.textRenderer.drawText(g1, "OPTIONS", barsX + 42, menuY + 70, 0,
						0, 1);
			} else {
				this.textRenderer.drawText(g1, "OPTIONS", barsX + 42, menuY + 70, 0,
						0, 0);
			}
			if (this.selection == 3) {
				this.textRenderer.drawText(g1, "HELP", barsX + 42, menuY + 100, 0, 0,
						1);
			} else {
				this.textRenderer.drawText(g1, "HELP", barsX + 42, menuY + 100, 0, 0,
						0);
			}
			if (this.selection == 4) {
				this.textRenderer.drawText(g1, "ABOUT", barsX + 42, menuY + 130, 0,
						0, 1);
			} else {
				this.textRenderer.drawText(g1, "ABOUT", barsX + 42, menuY + 130, 0,
						0, 0);
			}
			if (this.selection == 5) {
				this.textRenderer.drawText(g1, "EXIT", barsX + 42, menuY + 162, 0, 0,
						1);
			} else {
				this.textRenderer.drawText(g1, "EXIT", barsX + 42, menuY + 162, 0, 0,
						0);
			}
		} catch (Exception e2) {
			System.out.println("error in fc.drawbars " + e2);
		}
	}

	/**
	 * Remembers the current screen so that NO on the quit prompt can return to it, then shows the
	 * prompt.
	 */
	private void askQuit() {
		this.prevScreen = screen;
		screen = 17;
		repaint();
	}

	/**
	 * loadStep steps through one-time work. At 0 it sets up the country records, at 1 it loads the
	 * lists, and at 2 standings are computed on the results screen, which moves it to 3. Drawing
	 * goes through the static g, which paint assigns.
	 */
	private void drawMatchList() {
		try {
			// loadStep is raised before initCountryRecords runs, so if the call throws, it is
			// printed and not tried again.
			if (this.loadStep < 1) {
				this.loadStep += 1;
				storage.initCountryRecords();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		if (stage == 0) {
			if (this.loadStep == 1) {
				teamNames = storage.loadCountries();
				this.wordLoader = new WordListLoader("GroupS");
				groupMatches = this.wordLoader.loadWords();
				this.loadStep += 1;
			}
			// The groupMatches list holds 6 entries per team: 3 pairs of opponent code followed by a second
			// text drawn right-aligned. For selectedTeam = 2 and selection = 1, the opponent is at index 14
			// and its text at 15.
			drawPointer(13, 70 + selection * 2 * 15);
			// Plain rows for the three matches, 30 px apart at y 70, 100 and 130.
			for (int i = 0; i < 6; i += 2) {
				this.textRenderer.drawText(g, teamNames[selectedTeam] + " V/S "
						+ groupMatches.elementAt(selectedTeam * 6 + i).toString(), 13,
						70 + i * 15, 0, 0, 0);
			}
			// The selected match is drawn again at its row with last argument 1, on top of its
			// plain copy.
			this.textRenderer.drawText(g, teamNames[selectedTeam] + " V/S "
					+ groupMatches.elementAt(selectedTeam * 6 + selection * 2).toString(), 13,
					70 + selection * 2 * 15, 0, 0, 1);
			// Odd entries are drawn at x -4 in mode 2, aligned to the same rows as their pairs.
			for (int i = 1; i < 6; i += 2) {
				this.textRenderer.drawText(g, groupMatches.elementAt(
						selectedTeam * 6 + i).toString(), -4, 70 + (i - 1) * 15,
						2, 0, 0);
			}
		}
		if (stage == 1) {
			if (this.loadStep == 1) {
				teamNames = storage.loadCountries();
				this.wordLoader = new WordListLoader("SuperS");
				superMatches = this.wordLoader.loadWords();
				this.loadStep += 1;
			}
			// The superMatches list holds 12 entries per team, 6 pairs, with rows 24 px apart instead of
			// 30.
			drawPointer(13, 70 + selection * 2 * 12);
			for (int i = 0; i < 12; i += 2) {
				this.textRenderer.drawText(g, teamNames[selectedTeam] + " V/S "
						+ superMatches.elementAt(selectedTeam * 12 + i).toString(), 13,
						70 + i * 12, 0, 0, 0);
			}
			this.textRenderer.drawText(g, teamNames[selectedTeam] + " V/S "
					+ superMatches.elementAt(selectedTeam * 12 + selection * 2).toString(), 13,
					70 + selection * 2 * 12, 0, 0, 1);
			for (int i = 1; i < 12; i += 2) {
				this.textRenderer.drawText(g, superMatches.elementAt(selectedTeam
						* 12 + i).toString(), -4, 70 + (i - 1) * 12,
						2, 0, 0);
			}
		}
		if (stage == 2) {
			if (this.loadStep == 1) {
				teamNames = storage.loadCountries();
				this.loadStep += 1;
			}
			// In the semifinal, positions 0 and 3 meet and positions 1 and 2 meet. In the final, 0
			// meets 1. select picks the opponent by the same pairing.
			if ((selectedTeam == 0) || (selectedTeam == 3)) {
				drawPointer(13, H / 2 - 30);
				this.textRenderer.drawText(g, teamNames[0]
						+ " V/S " + teamNames[3], 13, H / 2 - 30, 0, 0, 1);
				this.textRenderer.drawText(g, "APR 25", -4, H / 2 - 30,
						2, 0, 0);
			} else if ((selectedTeam == 1) || (selectedTeam == 2)) {
				drawPointer(13, H / 2 - 30);
				this.textRenderer.drawText(g, teamNames[1]
						+ " V/S " + teamNames[2], 13, H / 2 - 30, 0, 0, 1);
				this.textRenderer.drawText(g, "APR 24", -4, H / 2 - 30,
						2, 0, 0);
			}
		}
		if (stage == 3) {
			if (this.loadStep == 1) {
				teamNames = storage.loadCountries();
				this.loadStep += 1;
			}
			// The final always pairs positions 0 and 1.
			drawPointer(13, H / 2 - 30);
			this.textRenderer.drawText(g, teamNames[0]+ " V/S " + teamNames[1], 13, H / 2 - 30, 0, 0, 1);
			this.textRenderer.drawText(g, "APR 28", -4, H / 2 - 30,2, 0, 0);
		}
	}

	private void drawPointer(int x, int y) {
		g.drawImage(this.bowlerImage, x - 2 - this.bowlerImage.getWidth(), y,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws the roster of one PlayerInfo block: names in one or two columns, and role icons to the
	 * left of each name.
	 */
	private void drawPlayers(int team) {
		// playersLoaded ensures the player list is loaded once. team is its block index in that list.
		if (this.playersLoaded == 0) {
			this.wordLoader = new WordListLoader("PlayerInfo");
			this.playerInfo = this.wordLoader.loadWords();
			this.playersLoaded += 1;
		}
		int x = 20;
		int row = 0;
		g.setColor(255, 255, 255);
		// playerInfo holds 22 entries per team, 11 pairs of name and role code. Names sit 26 px
		// apart. At row = 7 the row would be at y = 252 > 240, so the last 4 names move to a second
		// column at W - 85.
		for (int l = 0; l < 22; l += 2) {
			if (70 + row * 26 > 240) {
				x = W - 85;
				row = 0;
			}
			// Even entries are names. Odd entries are the role codes read in the icon loop.
			this.textRenderer.drawText(g, (String) this.playerInfo.elementAt(team * 22 + l),
					x, 70 + row * 26, 0, 0, 0);
			row++;
		}
		x = 10;
		row = 0;
		// Role icons use row += 2 with 13 px steps, which gives the same 26 px spacing as the names
		// and wraps at the same row.
		for (int j1 = 1; j1 < 22; j1 += 2) {
			if (70 + row * 13 > 240) {
				x = W - 95;
				row = 0;
			}
			g.setColor(255, 255, 255);
			// the role code selects which icons are drawn next to the player
			if (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("01")) {
				g.drawImage(this.capImage, x, 70 + row * 13, Graphics.TOP | Graphics.RIGHT);
				g.drawImage(this.battingImage, x + 9, 70 + row * 13, Graphics.TOP
						| Graphics.RIGHT);
			} else if (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("02")) {
				g.drawImage(this.capImage, x, 70 + row * 13, Graphics.TOP | Graphics.RIGHT);
				g.drawImage(this.bowlerImage, x + 9, 72 + row * 13, Graphics.TOP
						| Graphics.RIGHT);
			} else if (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("03")) {
				g.drawImage(this.capImage, x, 70 + row * 13, Graphics.TOP | Graphics.RIGHT);
				g.drawImage(this.battingImage, x + 9, 70 + row * 13, Graphics.TOP
						| Graphics.RIGHT);
			} else if (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("1")) {
				g.drawImage(this.battingImage, x, 70 + row * 13, Graphics.TOP | Graphics.RIGHT);
			} else if ((String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("2"))
					|| (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
							.equals("22"))
					|| (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
				.equals("222"))) {
				g.drawImage(this.bowlerImage, x, 72 + row * 13, Graphics.TOP | Graphics.RIGHT);
			} else if ((String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("12"))
					|| (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
							.equals("122"))
					|| (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
							.equals("1222"))) {
				g.drawImage(this.battingImage, x, 70 + row * 13, Graphics.TOP | Graphics.RIGHT);
				g.drawImage(this.bowlerImage, x + 9, 72 + row * 13, Graphics.TOP
						| Graphics.RIGHT);
			} else if (String.valueOf(this.playerInfo.elementAt(team * 22 + j1)).trim()
					.equals("4")) {
				g.drawImage(this.wicketImage, x, 70 + row * 13, Graphics.TOP | Graphics.RIGHT);
			}
			row += 2;
		}
	}

	/**
	 * Returns a new Vector of the 22 PlayerInfo entries (11 name and role-code pairs) for the team
	 * at position rank in loadCountries order. The block is found by matching that team's code
	 * against countryCodes.
	 */
	public final Vector getTeamPlayers(int rank) {
		int team = 0;
		String[] names = storage.loadCountries();
		String code = names[rank];
		// If the code matches none of the 16, team stays 16 and the slice starts past the 16 teams'
		// blocks. The whole list is reloaded on every call.
		for (team = 0; team < 16; team++) {
			if (code.trim().equals(countryCodes[team])) {
				break;
			}
		}
		this.wordLoader = new WordListLoader("PlayerInfo");
		Vector allPlayers = this.wordLoader.loadWords();
		Vector players = new Vector();
		for (int i = 0; i < 22; i++) {
			players.addElement(allPlayers.elementAt(team * 22 + i));
		}
		return players;
	}

	// maps a short country code to its full name by hash code
	private String countryName(String s) {
		// Each branch assigns s2 = s before testing. A string whose hash matches none of the 16
		// constants is returned unchanged. A match reads countries, so it needs that array to be
		// non-null.
		String s2;
		if ((s2 = s).hashCode() == 2649) {
			s2 = this.countries[1];
		}
		else if ((s2 = s).hashCode() == 2770) {
			s2 = this.countries[5];
		}
		else if ((s2 = s).hashCode() == 65183) {
			s2 = this.countries[0];
		}
		else if ((s2 = s).hashCode() == 65519) {
			s2 = this.countries[10];
		}
		else if ((s2 = s).hashCode() == 65647) {
			s2 = this.countries[14];
		}
		else if ((s2 = s).hashCode() == 66480) {
			s2 = this.countries[13];
		}
		else if ((s2 = s).hashCode() == 68798) {
			s2 = this.countries[6];
		}
		else if ((s2 = s).hashCode() == 71717) {
			s2 = this.countries[15];
		}
		else if ((s2 = s).hashCode() == 72639) {
			s2 = this.countries[7];
		}
		else if ((s2 = s).hashCode() == 72764) {
			s2 = this.countries[12];
		}
		else if ((s2 = s).hashCode() == 74292) {
			s2 = this.countries[9];
		}
		else if ((s2 = s).hashCode() == 77824) {
			s2 = this.countries[2];
		}
		else if ((s2 = s).hashCode() == 78970) {
			s2 = this.countries[3];
		}
		else if ((s2 = s).hashCode() == 81848) {
			s2 = this.countries[4];
		}
		else if ((s2 = s).hashCode() == 81919) {
			s2 = this.countries[11];
		}
		else if ((s2 = s).hashCode() == 88830) {
			s2 = this.countries[8];
		}
		return s2;
	}

	public final void paint(Graphics gx) {
		// drawPointer, drawMatchList and drawPlayers draw through the static g, so it is this paint's Graphics.
		g = gx;
		if (!this.paused) {
			switch (screen) {
			case 1:
				// Returning to the main menu clears coinFlipped for the next toss.
				coinFlipped = false;
				this.atMainMenu = true;
				// Until animationStarted is set, only the title is drawn and the menu items are not. openQuit() sets
				// animationStarted.
				if (!animationStarted) {
					drawMenuBackground(gx);
					this.threadDelay = 200;
					// Each paint that reaches this branch starts another AnimationThread with a
					// 200 ms delay and this paint's Graphics.
					this.animationThread = new AnimationThread(this, this.threadDelay, gx);
					new Thread(this.animationThread).start();
					break;
				}
				
				drawMenuBackground(gx);

				drawMenu(gx);
				break;
			case 2:
				drawBackground(gx);
				// Sixteen slot positions. Slot i shows flag (i + selectedTeam) mod 16.
				int[] ringX = { 100, 138, 164, 176, 180, 176, 164, 138, 100, 62, 36, 24, 20, 24, 36, 62 };
				flagX = ringX;
				int[] ringY = { 240, 210, 188, 164, 140, 115, 92, 69, 60, 69, 92, 115, 140, 164, 188, 210 };
				flagY = ringY;
				// The black frame and white box surround slot 0, which is at (100, 240). Its
				// offset is 36 * selectedTeam, so the framed slot shows the selected team's flag.
				// For example, selectedTeam 3 gives offset 108, the strip is drawn at x -8, and
				// cell 3 fills the clip from x 100 to 135.
				gx.setColor(0, 0, 0);
				gx.fillRect(94, 234, 48, 30);
				gx.setColor(255, 255, 255);
				gx.fillRect(98, 238, 40, 22);
				int flagOffset = 0;
				for (int i2 = 0; i2 < ringX.length; i2++) {
					// Each ring slot shows one 36x18 cell of the flag strip. The clip hides the
					// other flags, which are drawn shifted left by flagOffset.
					gx.setClip(ringX[i2], ringY[i2], 36, 18);
					// flagOffset is a multiple of 36 no larger than 36 * 30 = 1080. Subtracting 576 (16
					// flags of 36 px) once it passes 540 wraps it to flag (i2 + selectedTeam) mod 16. For
					// example, i2 = 14 and selectedTeam = 2 give 576, which becomes 0, the first flag in the
					// strip.
					if ((flagOffset = 36 * i2 + selectedTeam * 36) > 540) {
						flagOffset = Math.abs(576 - flagOffset);
					}
					gx.drawImage(this.flagsImage, ringX[i2]
							- flagOffset, ringY[i2], 0);
				}
				// The full name and ICC RANKING selectedTeam + 1 are drawn centred below the frame
				// at y 265 and 280.
				this.textRenderer.drawText(gx, this.countries[selectedTeam], 0, 265, 1, 0,
						0);
				this.textRenderer.drawText(gx, "ICC RANKING " + (selectedTeam + 1), 0,
						280, 1, 0, 0);
				drawTitle(gx, "SELECT COUNTRY");
				drawSoftKeys(gx, "OPTIONS", "QUIT");
				break;
			case 3:
				drawBackground(gx);
				drawTitle(gx, "OPTION");
				// The label follows CreditsScreen.soundOn, which keyPressed toggles on row 0.
				if (CreditsScreen.soundOn) {
					if (selection == 0) {
						drawPointer(120, 115);
						this.textRenderer.drawText(gx, "SOUND  ON", 120, 115, 0, 0, 1);
					} else {
						this.textRenderer.drawText(gx, "SOUND  ON", 120, 115, 0, 0, 0);
					}
				} else if (selection == 0) {
					drawPointer(120, 115);
					this.textRenderer.drawText(gx, "SOUND  OFF", 120, 115, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "SOUND  OFF", 120, 115, 0, 0, 0);
				}
				if (selection == 1) {
					drawPointer(120, 145);
					this.textRenderer.drawText(gx, "BACK", 120, 145, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "BACK", 120, 145, 0, 0, 0);
				}
				drawSoftKey(gx, "SELECT");
				break;
			case 4:
				gx.setColor(255, 255, 255);
				gx.fillRect(0, 0, W, H);
				drawBackground(gx);
				// The help text is drawn by textRenderer at the scroll position that keyPressed
				// moves in steps of 20.
				this.textRenderer.drawHelp(gx);
				drawTitle(gx, "HELP");
				drawSoftKey(gx, "BACK");
				break;
			case 5:
				drawBackground(gx);
				// The current colour is saved because the white fill and the text change it. It is
				// restored after the logo block.
				int currentColor = gx.getColor();
				gx.setColor(255, 255, 255);
				gx.fillRect(0, 0, W, H);
				try {
					// The logo is read from the JAR on every paint. If reading fails, only the
					// white fill remains.
					Image logo = Image.createImage("/handygo_logo.png");
					gx.drawImage(logo, W / 2, 70, Graphics.TOP
							| Graphics.HCENTER);
					this.textRenderer.drawText(gx, "CRICKET", 0, 90 + logo.getHeight(), 1, 1, 1);
					this.textRenderer.drawText(gx, "WORLD CUP", 0, 110
							+ logo.getHeight(), 1, 1, 1);
					this.textRenderer.drawText(gx, "VERSION 1.0", 0, 135
							+ logo.getHeight(), 1, 0, 1);
					this.textRenderer.drawText(gx, "COPYRIGHT 2007", 0,
							150 + logo.getHeight(), 1, 0, 1);
					this.textRenderer.drawText(gx, "BACK", 2, H - 10, 0, 0, 1);
				} catch (IOException ioe) {
				}
				gx.setColor(currentColor);
				break;
			case 6:
				drawBackground(gx);
				drawTitle(gx, "SELECT STAGE");
				// The left soft-key label depends on canContinue, though keyPressed on this screen
				// treats -5 and -6 the same way in both cases.
				if (this.canContinue) {
					drawSoftKeys(gx, "SELECT", "QUIT");
				} else {
					drawSoftKeys(gx, "OPTIONS", "QUIT");
				}
				if (stage == 0) {
					drawPointer(120, 95);
					this.textRenderer.drawText(gx, "GROUP MATCH", 120, 95, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "GROUP MATCH", 120, 95, 0, 0, 0);
				}
				if (stage == 1) {
					drawPointer(120, 120);
					this.textRenderer.drawText(gx, "SUPER 8", 120, 120, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "SUPER 8", 120, 120, 0, 0, 0);
				}
				if (stage == 2) {
					drawPointer(120, 145);
					this.textRenderer.drawText(gx, "SEMIFINAL", 120, 145, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "SEMIFINAL", 120, 145, 0, 0, 0);
				}
				if (stage == 3) {
					drawPointer(120, 170);
					this.textRenderer.drawText(gx, "FINAL", 120, 170, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "FINAL", 120, 170, 0, 0, 0);
				}
				break;
			case 7:
				storage.loadMatchInfo();
				drawBackground(gx);
				drawTitle(gx, "SELECT MATCH");
				drawSoftKeys(gx, "OPTIONS", "QUIT");
				// drawMatchList needs the static g that paint assigned above.
				storage.loadMatchInfo();
				drawMatchList();
				break;
			case 8:
				drawBackground(gx);
				drawTitle(gx, "PREVIOUS RESULTS");
				drawSoftKeys(gx, "OPTIONS", "QUIT");
				try {
					// initResultRecords runs once until resetTournament clears resultsLoaded. A
					// failure is printed and the latch is not raised.
					if (this.resultsLoaded < 1) {
						storage.initResultRecords();
						this.resultsLoaded += 1;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				this.textRenderer.drawText(gx, "PLAYED", W / 2 - 35, 65, 0, 0, 1);
				this.textRenderer.drawText(gx, "WON", W / 2 + 33, 65, 0, 0, 1);
				this.textRenderer
						.drawText(gx, "LOST", -5, 65,
								2, 0, 1);
				if (stage == 0) {
					if (this.loadStep == 2) {
						storage.computeStandings();
						teamNames = storage.loadCountries();
						this.loadStep += 1;
					}
					// statsIndex picks the group. Each group's four teams sit at fixed positions in the
					// teamNames order.
					switch (statsIndex) {
					case 0:
						this.textRenderer.drawText(gx, teamNames[0], 5, 80, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[4], 5, 100, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[11], 5, 120, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[15], 5, 140, 0, 0, 0);
						break;
					case 1:
						this.textRenderer.drawText(gx, teamNames[1], 5, 80, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[7], 5, 100, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[10], 5, 120, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[14], 5, 140, 0, 0, 0);
						break;
					case 2:
						this.textRenderer.drawText(gx, teamNames[2], 5, 80, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[6], 5, 100, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[9], 5, 120, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[13], 5, 140, 0, 0, 0);
						break;
					case 3:
						this.textRenderer.drawText(gx, teamNames[3], 5, 80, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[5], 5, 100, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[8], 5, 120, 0, 0, 0);
						this.textRenderer.drawText(gx, teamNames[12], 5, 140, 0, 0, 0);
					}
					// Column x positions are W / 2 - 5 for PLAYED, 2 * W / 3 + 7 for WON and W -
					// 25 for LOST. For W = 240 these give 115, 167 and 215.
					this.textRenderer
							.drawText(gx, "" + playedA, W / 2 - 5, 80, 0, 0,
									0);
					this.textRenderer
							.drawText(gx, "" + playedB, W / 2 - 5, 100, 0, 0,
									0);
					this.textRenderer
							.drawText(gx, "" + playedC, W / 2 - 5, 120, 0, 0,
									0);
					this.textRenderer
							.drawText(gx, "" + playedD, W / 2 - 5, 140, 0, 0,
									0);
					this.textRenderer.drawText(gx, "" + wonA, 2
							* W / 3 + 7, 80, 0, 0, 0);
					this.textRenderer.drawText(gx, "" + wonB, 2
							* W / 3 + 7, 100, 0, 0, 0);
					this.textRenderer.drawText(gx, "" + wonC, 2
							* W / 3 + 7, 120, 0, 0, 0);
					this.textRenderer.drawText(gx, "" + wonD, 2
							* W / 3 + 7, 140, 0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedA - wonA), W - 25, 80,
									0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedB - wonB), W - 25,
									100, 0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedC - wonC), W - 25,
									120, 0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedD - wonD), W - 25,
									140, 0, 0, 0);
				}
				if (stage == 1) {
					if (this.loadStep == 2) {
						teamNames = storage.loadCountries();
						storage.computeStandings();
						this.loadStep += 1;
					}
					// Eight Super 8 rows, 17 px apart from y 80 down to 199.
					for (int i = 0; i < 8; i++) {
						this.textRenderer
								.drawText(gx, teamNames[i], 5, 80 + i * 17, 0,
										0, 0);
						this.textRenderer.drawText(gx, "" + superPlayed[i], W / 2
								- 5, 80 + i * 17, 0, 0, 0);
						this.textRenderer.drawText(gx, "" + superWon[i], 2
								* W / 3 + 7, 80 + i * 17, 0, 0, 0);
						this.textRenderer.drawText(gx, ""
								+ (superPlayed[i] - superWon[i]), W - 25,
								80 + i * 17, 0, 0, 0);
					}
				}
				if (stage == 2) {
					if (this.loadStep == 2) {
						teamNames = storage.loadCountries();
						storage.computeStandings();
						this.loadStep += 1;
					}
					for (int i = 0; i < 4; i++) {
						this.textRenderer
								.drawText(gx, teamNames[i], 5, 50 + i * 20, 0, 0,
										0);
					}
					this.textRenderer
							.drawText(gx, "" + playedA, W / 2 - 5, 80, 0, 0,
									0);
					this.textRenderer
							.drawText(gx, "" + playedB, W / 2 - 5, 100, 0, 0,
									0);
					this.textRenderer
							.drawText(gx, "" + playedC, W / 2 - 5, 120, 0, 0,
									0);
					this.textRenderer
							.drawText(gx, "" + playedD, W / 2 - 5, 140, 0, 0,
									0);
					this.textRenderer.drawText(gx, "" + wonA, 2
							* W / 3 + 7, 80, 0, 0, 0);
					this.textRenderer.drawText(gx, "" + wonB, 2
							* W / 3 + 7, 100, 0, 0, 0);
					this.textRenderer.drawText(gx, "" + wonC, 2
							* W / 3 + 7, 120, 0, 0, 0);
					this.textRenderer.drawText(gx, "" + wonD, 2
							* W / 3 + 7, 140, 0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedA - wonA), W - 25, 80,
									0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedB - wonB), W - 25,
									100, 0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedC - wonC), W - 25,
									120, 0, 0, 0);
					this.textRenderer
							.drawText(gx, "" + (playedD - wonD), W - 25,
									140, 0, 0, 0);
				}
				// Stages 0 to 2 end here. Stage 3 falls through to the final's table below.
				if (stage != 3) {
					break;
				}
				if (this.loadStep == 2) {
					teamNames = storage.loadCountries();
					storage.computeStandings();
					this.loadStep += 1;
				}
				for (int i = 0; i < 4; i++) {
					this.textRenderer
							.drawText(gx, teamNames[i], 5, 50 + i * 20, 0, 0,
									0);
				}
				// In the final every row shows 1 played, and LOST is 1 minus won. For example,
				// wonA = 1 shows 0 lost.
				this.textRenderer.drawText(gx, "1", W / 2 - 5, 80, 0, 0, 0);
				this.textRenderer.drawText(gx, "1", W / 2 - 5, 100, 0, 0, 0);
				this.textRenderer.drawText(gx, "1", W / 2 - 5, 120, 0, 0, 0);
				this.textRenderer.drawText(gx, "1", W / 2 - 5, 140, 0, 0, 0);
				this.textRenderer.drawText(gx, "" + wonA, 2
						* W / 3 + 7, 80, 0, 0, 0);
				this.textRenderer.drawText(gx, "" + wonB, 2
						* W / 3 + 7, 100, 0, 0, 0);
				this.textRenderer.drawText(gx, "" + wonC, 2
						* W / 3 + 7, 120, 0, 0, 0);
				this.textRenderer.drawText(gx, "" + wonD, 2
						* W / 3 + 7, 140, 0, 0, 0);
				this.textRenderer.drawText(gx, "" + (1 - wonA), W - 25, 80,
						0, 0, 0);
				this.textRenderer.drawText(gx, "" + (1 - wonB), W - 25, 100,
						0, 0, 0);
				this.textRenderer.drawText(gx, "" + (1 - wonC), W - 25, 120,
						0, 0, 0);
				this.textRenderer.drawText(gx, "" + (1 - wonD), W - 25, 140,
						0, 0, 0);
				break;
			case 9:
				drawBackground(gx);
				drawTitle(gx, "SELECT MODE");
				drawSoftKeys(gx, "OPTIONS", "QUIT");
				if (selection == 0) {
					drawPointer(W / 2, H / 4 + 10);
					this.textRenderer.drawText(gx, "CHALLENGE", W / 2, H / 4 + 10,
							0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "CHALLENGE", W / 2, H / 4 + 10,
							0, 0, 0);
				}
				if (selection == 1) {
					drawPointer(W / 2, H / 4 + 40);
					this.textRenderer.drawText(gx, "O.D.I.", W / 2, H / 4 + 40, 0,
							0, 1);
				} else {
					this.textRenderer.drawText(gx, "O.D.I.", W / 2, H / 4 + 40, 0,
							0, 0);
				}
				break;
			case 10:
				drawBackground(gx);
				drawTitle(gx, "SELECT CHOICE");
				if (challengeMode) {
					drawSoftKeys(gx, "OPTIONS", "QUIT");
				} else {
					drawSoftKeys(gx, "OK", "QUIT");
				}
				if (selection == 0) {
					drawPointer(W / 2, H / 4 + 10);
					this.textRenderer.drawText(gx, "BATTING", W / 2, H / 4 + 10, 0,
							0, 1);
				} else {
					this.textRenderer.drawText(gx, "BATTING", W / 2, H / 4 + 10, 0,
							0, 0);
				}
				if (selection == 1) {
					drawPointer(W / 2, H / 4 + 40);
					this.textRenderer.drawText(gx, "BOWLING", W / 2, H / 4 + 40, 0,
							0, 1);
				} else {
					this.textRenderer.drawText(gx, "BOWLING", W / 2, H / 4 + 40, 0,
							0, 0);
				}
				// When the player chooses, only BATTING and BOWLING are drawn. Otherwise the
				// opponent's choice is also announced at y 60.
				if (this.playerChooses) {
					break;
				}	
				// choiceRolled ensures the opponent's choice is rolled once per visit. The same opponentRoll then
				// decides userBats when the choice is confirmed.
				if (this.choiceRolled < 1) {
					this.opponentRoll = Math.abs(this.random.nextInt() % 20);
					this.choiceRolled += 1;
				}
				gx.setColor(255, 255, 255);
				// Rolls 0..6, which are 7 of the 20 values, announce BAT. Rolls 7..19 announce
				// BOWL.
				if (this.opponentRoll <= 6) {
					this.textRenderer.drawText(gx, teamNames[opponent] + " CHOOSE TO BAT",
							0, 60, 1, 0, 0);
					break;
				}
				this.textRenderer.drawText(gx, teamNames[opponent] + " CHOOSE TO BOWL", 0,
						60, 1, 0, 0);
				break;
			case 11:
				drawBackground(gx);
				drawTitle(gx, "SELECT CHOICE");
				drawSoftKeys(gx, "OPTIONS", "QUIT");
				if (selection == 0) {
					drawPointer(W / 2, H / 4 + 10);
					this.textRenderer.drawText(gx, "5 OVERS", W / 2, H / 4 + 10, 0,
							0, 1);
				} else {
					this.textRenderer.drawText(gx, "5 OVERS", W / 2, H / 4 + 10, 0,
							0, 0);
				}
				if (selection == 1) {
					drawPointer(W / 2, H / 4 + 40);
					this.textRenderer.drawText(gx, "10 OVERS", W / 2, H / 4 + 40, 0,
							0, 1);
				} else {
					this.textRenderer.drawText(gx, "10 OVERS", W / 2, H / 4 + 40, 0,
							0, 0);
				}
				break;
			case 12:
				drawBackground(gx);
				drawTitle(gx, "TOSS");
				drawSoftKey(gx, "OK");
				gx.setColor(255, 255, 255);
				// Names the side that tossCaller says will call. countryName turns its code into
				// the full name.
				if (tossCaller == 0) {
					this.textRenderer.drawText(gx, this.countryName(teamNames[selectedTeam]), 0, 60, 1,
							0, 0);
				} else {
					this.textRenderer.drawText(gx, this.countryName(teamNames[opponent]), 0, 60, 1,
							0, 0);
				}
				this.textRenderer.drawText(gx, "IS INVITED FOR TOSS", 0, 85, 1, 0, 0);
				if (selection == 0) {
					drawPointer(20, H / 4 + 30);
					this.textRenderer.drawText(gx, "HEAD", 20, H / 4 + 30, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "HEAD", 20, H / 4 + 30, 0, 0, 0);
				}
				if (selection == 1) {
					drawPointer(20, H / 4 + 60);
					this.textRenderer.drawText(gx, "TAIL", 20, H / 4 + 60, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "TAIL", 20, H / 4 + 60, 0, 0, 0);
				}
				// A 26 x 22 clip at the strip's origin shows only frame 0 of the coin.
				gx.setClip(W / 2, H / 2 + 20, 26, 22);
				gx.drawImage(this.coins, W / 2, H / 2 + 20,
						Graphics.TOP | Graphics.LEFT);
				gx.setClip(0, 0, W, H);
				break;
			case 13:
				drawBackground(gx);
				drawTitle(gx, "TOSS");
				// The OK label appears only once keys are enabled again.
				if (keysEnabled == 1) {
					drawSoftKey(gx, "OK");
				}
				if (selection == 0) {
					drawPointer(20, H / 4 + 30);
					this.textRenderer.drawText(gx, "HEAD", 20, H / 4 + 30, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "HEAD", 20, H / 4 + 30, 0, 0, 0);
				}
				if (selection == 1) {
					drawPointer(20, H / 4 + 60);
					this.textRenderer.drawText(gx, "TAIL", 20, H / 4 + 60, 0, 0, 1);
				} else {
					this.textRenderer.drawText(gx, "TAIL", 20, H / 4 + 60, 0, 0, 0);
				}
				// The coin strip has frames 0..4, each 26 px wide. Out-of-range values wrap to the
				// other end. coinRow lifts the coin 5 px per step.
				if (coinFrame < 0) {
					coinFrame = 4;
				}
				if (coinFrame > 4) {
					coinFrame = 0;
				}
				// The strip is shifted left by 26 px per frame under a fixed 26 px clip. For
				// example, coinFrame 3 and coinRow 2 put the clip at y H / 2 + 10 and the strip at
				// x W / 2 - 78.
				gx.setClip(W / 2, H / 2 + 20 - coinRow * 5, 26, 25);
				gx.drawImage(this.coins, W / 2 - coinFrame * 26, H
						/ 2 + 20 - coinRow * 5, Graphics.TOP | Graphics.LEFT);
				gx.setClip(0, 0, W, H);
				gx.setColor(255, 255, 255);
				// When coinFlipped is false the result text is suppressed and keysEnabled stays 0, so keys
				// stay ignored.
				if (!coinFlipped) {
					tossStage = 1;
					keysEnabled = 0;
				}
				if (tossStage == 0) {
					// tossCall holds the call and tossResult the coin result. Matching strings
					// mean the side that called (tossCaller) won the toss.
					if (tossResult.trim().equals(tossCall.trim())) {
						// Outcomes: a match with the player calling lets the player choose, and a
						// match with the opponent calling lets the opponent choose. A mismatch
						// gives the choice to the side that did not call.
						if (tossCaller == 0) {
							this.textRenderer.drawText(gx, teamNames[selectedTeam] + " WON TOSS",
									0, 60, 1, 0, 0);
							this.playerChooses = true;
							keysEnabled = 1;
						} else {
							this.textRenderer.drawText(gx,
									teamNames[opponent]
											+ " WON TOSS", 0, 60, 1,
									0, 0);
							this.playerChooses = false;
							keysEnabled = 1;
						}
					} else if (tossCaller == 0) {
						this.textRenderer.drawText(gx, teamNames[selectedTeam] + " LOOSE TOSS",
								0, 60, 1, 0, 0);
						this.playerChooses = false;
						keysEnabled = 1;
					} else {
						this.textRenderer.drawText(gx,
								teamNames[opponent] + " LOOSE TOSS",
								0, 60, 1, 0, 0);
						this.playerChooses = true;
						keysEnabled = 1;
					}
				}
				break;
			case 15:
				drawBackground(gx);
				drawTitle(gx, countryName(teamNames[selectedTeam]));
				drawSoftKeys(gx, "PLAY", "OPPONENT");
				// The code is looked up in countryCodes to find the PlayerInfo block. If nothing
				// matches, j ends at 16.
				String code = storage.loadCountries()[selectedTeam];
				int j = 0;
				for (j = 0; j < 16; j++) {
					if (code.trim().equals(countryCodes[j])) {
						break;
					}
				}
				drawPlayers(j);
				break;
			case 16:
				drawBackground(gx);
				drawSoftKeys(gx, "PLAY", "BACK");
				drawTitle(gx, countryName(teamNames[opponent]));
				// Same lookup for the opponent's roster, reusing code and j from the case above.
				code = storage.loadCountries()[opponent];
				for (j = 0; j < 16; j++) {
					if (code.trim().equals(countryCodes[j])) {
						break;
					}
				}
				drawPlayers(j);
				break;
			case 17:
				// quitDrawn makes the quit overlay draw once. select and the no key clear it.
				if (!this.quitDrawn) {
					this.quitDrawn = true;
					for (int i1 = 0; i1 < H; i1 += 4) {
						gx.drawImage(this.pauseImage, 0, i1, 20);
					}
					gx.setColor(10, 80, 250);
					gx.fillRect(0, H / 2 - 18, W, 32);
					this.textRenderer
							.drawText(gx, "DO YOU REALLY WANT TO", 0, H / 2 - 15, 1,
									0, 0);
					this.textRenderer.drawText(gx, "QUIT", 0, H / 2, 1, 0, 0);
					gx.setColor(0, 0, 0);
					gx.fillRect(0, 300, W, 20);
					drawSoftKeys(gx, "YES", "NO");
				}
				break;
			default:
				break;
			}
			// The popup is drawn after any screen, covering its bottom soft-key bar.
			if (!this.optionsShown) {
				return;
			}
			gx.setColor(2, 3, 98);
			gx.fillRect(0, H - 20, W, 20);
			drawSoftKeys(gx, "SELECT", "CANCEL");
			gx.setColor(0, 8, 8);
			// Dark box at H - 61 with OK at H - 54 and BACK at H - 37. The row matching
			// optionsChoice is highlighted.
			gx.fillRect(0, H - 61, 50, 45);
			if (this.optionsChoice != 0) {
				this.textRenderer.drawText(gx, "BACK", 4, H - 37, 0, 0, 1);
				this.textRenderer.drawText(gx, "OK", 4, H - 54, 0, 0, 0);
			} else {
				this.textRenderer.drawText(gx, "BACK", 4, H - 37, 0, 0, 0);
				this.textRenderer.drawText(gx, "OK", 4, H - 54, 0, 0, 1);
			}
		} else {
			int i1;
			// pauseDrawn ensures the tiled pause backdrop is drawn once per pause. hideNotify resets it to
			// 0.
			if (this.pauseDrawn == 0) {
				for (i1 = 0; i1 < H; i1 += 4) {
					gx.drawImage(this.pauseImage, 0, i1, 0);
				}
				this.pauseDrawn += 1;
			}
			// The menu text is redrawn on every paint so the highlight follows pauseSelection.
			this.textRenderer.drawText(gx, "OPTION", 0, H / 2 - 20, 1, 0, 0);
			if (this.pauseSelection == 0) {
				this.textRenderer.drawText(gx, "CONTINUE", 0, H / 2 + 5, 1, 0, 1);
				this.textRenderer.drawText(gx, "EXIT", 0, H / 2 + 20, 1, 0, 0);
			} else {
				this.textRenderer.drawText(gx, "CONTINUE", 0, H / 2 + 5, 1, 0, 0);
				this.textRenderer.drawText(gx, "EXIT", 0, H / 2 + 20, 1, 0, 1);
			}
		}
	}

	/**
	 * Draws one label at the left soft-key position with the small monospace font.
	 */
	private void drawSoftKey(Graphics gx, String label) {
		Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		gx.setColor(240, 240, 240);
		gx.setFont(f);
		this.textRenderer.drawText(gx, label, 2, H - 15, 0, 0, 0);
	}

	/**
	 * Left label at x 2. The right label uses x -1 with mode 2, the same mode used for
	 * right-aligned text in the match list.
	 */
	private void drawSoftKeys(Graphics gx, String left, String right) {
		Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		gx.setColor(240, 240, 240);
		gx.setFont(f);
		this.textRenderer.drawText(gx, left, 2, H - 15, 0, 0, 0);
		this.textRenderer.drawText(gx, right, -1, H - 15, 2, 0, 0);
	}

	private void drawTitle(Graphics gx, String title) {
		// This is a monospace, bold, large font for titles.
		Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		gx.setColor(240, 240, 240);
		gx.setFont(f);
		this.textRenderer.drawText(gx, title, 0, 18, 1, 1, 1);
	}

	private void openQuit() {
		askQuit();
		// Setting animationStarted after the quit prompt lets the main menu draw its items.
		animationStarted = true;
	}

	/**
	 * Puts all tournament fields back to their starting values and wipes the matchinfo, country
	 * and result stores. Later visits therefore rebuild country records, lists and standings from
	 * scratch. It needs superPlayed and superWon to still be allocated.
	 */
	private void resetTournament() {
		this.selection = 0;
		selectedTeam = 0;
		matchNo = 0;
		tossCall = null;
		screen = 1;
		stage = 0;
		odiMode = false;
		challengeMode = false;
		this.tossCaller = 0;
		coinFlipped = false;
		this.opponentCall = 0;
		this.opponentRoll = 0;
		this.loadStep = 0;
		this.resultsLoaded = 0;
		this.choiceRolled = 0;
		tossStage = 0;
		// With savedMatchRead at 0, drawMenu reads the saved match again on its next paint.
		this.savedMatchRead = 0;
		playedA = 0;
		playedB = 0;
		playedC = 0;
		playedD = 0;
		wonA = 0;
		wonB = 0;
		wonC = 0;
		wonD = 0;
		// Only the first 8 entries of superWon are cleared, matching the 8 Super 8 rows shown on the
		// results screen.
		for (int i2 = 0; i2 < 8; i2++) {
			superPlayed[i2] = 0;
			superWon[i2] = 0;
		}
		matchLimit = 0;
		try {
			// The store is opened with create set to true, so a missing store is created and
			// closed. Only a store that has records is deleted.
			matchStore = RecordStore.openRecordStore("matchinfo", true);
			if (matchStore.getNumRecords() <= 0) {
				matchStore.closeRecordStore();
			} else {
				matchStore.closeRecordStore();
				RecordStore.deleteRecordStore("matchinfo");
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		deleteStores();
	}

	/**
	 * Carries out the highlighted choice of the current screen, moves screen on and requests a
	 * repaint. Screens 3 to 5 and 15 to 17 do nothing here apart from clearing quitDrawn.
	 */
	private void select() {
		// Cleared so that the next quit prompt draws its overlay again.
		this.quitDrawn = false;
		int l;
		switch (screen) {
		case 1:
			// CONTINUE keeps the existing tournament and moves to stage select, with selection
			// left at 0.
			if (this.selection == 0) {
				this.atMainMenu = false;
				screen = 6;
				repaint();
			}
			if (this.selection == 1) {
				this.atMainMenu = false;
		
				// NEW GAME wipes the stored tournament before the country screen opens.
				resetTournament();
				screen = 2;
				this.selection = 0;
				repaint();
				return;
			} else if (this.selection == 2) {
				this.atMainMenu = false;
				
				screen = 3;
				this.selection = 0;
				repaint();
				return;
			} else if (this.selection == 3) {
				this.atMainMenu = false;
				
				screen = 4;
				this.selection = 0;
				
				// Help always opens scrolled to the top.
				CreditsScreen.scrollOffset = 0;
				repaint();
				return;
				
			} else if (this.selection == 4) {
				this.atMainMenu = false;
				screen = 5;
				this.selection = 0;
				repaint();
				return;
			} else if (this.selection == 5) {
				askQuit();
			} 
			break;
		case 2:
			this.selection = 0;
			screen = 6;
			repaint();
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			// Match select opens with the cursor at matchLimit.
			this.selection = matchLimit;
			screen += 1;
			repaint();
			break;
		case 7:
			matchNo = this.selection;
			// Semifinal and final opponents come from fixed position pairings. Group and Super 8
			// opponents come from the match lists.
			if ((stage != 0) && (stage != 1)) {
				if (stage == 2) {
					if (selectedTeam == 0) {
						opponent = 3;
					} else if (selectedTeam != 3) {
						if (selectedTeam == 2) {
							opponent = 1;
						} else if (selectedTeam == 1) {
							opponent = 2;
						}
					} else {
						opponent = 0;
					}
				} else if (stage == 3) {
					if (selectedTeam == 0) {
						opponent = 1;
					} else if (selectedTeam == 1) {
						opponent = 0;
					}
				}
			} else {
				teamNames = storage.loadCountries();
				String opponentCode = null;
				if (stage == 0) {
					opponentCode = groupMatches.elementAt(selectedTeam * 6 + matchNo * 2).toString().trim();
				} else if (stage == 1) {
					opponentCode = superMatches.elementAt(selectedTeam * 12 +
									matchNo * 2).toString().trim();
				}
				// The opponent is the position in teamNames whose code equals the listed name. If none
				// match, opponent keeps its previous value.
				for (l = 0; l < 16; l++) {
					if (teamNames[l].trim().equals(opponentCode)) {
						opponent = l;
					}
				}
			}
			// saveMatchInfo is called only when the cursor is on a row below matchLimit.
			if (matchLimit > this.selection) {
				storage.saveMatchInfo(selectedTeam, stage, this.selection);
			} 
		
			this.selection = 0;
			screen += 1;
			repaint();
			break;
		case 8:
			screen += 1;
			repaint();
			break;
		case 9:
			if (this.selection == 0) {
				screen = 10;
				challengeMode = true;
				odiMode = false;
			} else {
				screen = 11;
				odiMode = true;
				challengeMode = false;
			}
			repaint();
			break;
		case 10:
			// In challenge mode the player's row decides directly: 0 means bat and 1 means bowl.
			if ((challengeMode) && (!odiMode)) {
				if (this.selection == 0) {
					this.userBats = true;
				} else {
					this.userBats = false;
				}
			} else if (this.playerChooses) {
				if (this.selection == 0) {
					this.userBats = true;
				} else {
					this.userBats = false;
				}
			} else if (this.opponentRoll <= 6) {
				this.userBats = false;
			} else {
				this.userBats = true;
			}
			this.selection = 0;
			screen = 15;
			repaint();
			break;
		case 11:
			teamNames = storage.loadCountries();
			// Row 0 gives 5 overs and row 1 gives 10.
			overs = (byte) (5 * (this.selection + 1));
			this.selection = 0;
			// tossCaller is 0 or 1. With 0 the player calls on screen 12. With 1 the opponent's call is
			// made here and the result is shown directly on screen 13.
			this.tossCaller = Math.abs(this.random.nextInt() % 2);
			if (this.tossCaller == 0) {
				screen = 12;
				repaint();
			} else if (this.tossCaller == 1) {
				// Keys stay off while the opponent's toss plays out. serviceRepaints makes screen
				// 12 paint before the waits below.
				keysEnabled = 0;
				screen = 12;
				repaint();
				serviceRepaints();
				this.opponentCall = Math.abs(this.random.nextInt() % 2);
				// selection is moved to the opponent's call so that the toss screen highlights it.
				if (this.opponentCall == 0) {
					this.selection = 0;
					tossCall = "HEAD";
				} else {
					this.selection = 1;
					tossCall = "TAIL";
				}
				try {
					// Spins for about 2 seconds, requests a repaint, then spins about 1 second
					// more. The thread that called select is held for the whole time.
					long startTime = System.currentTimeMillis();
					while (System.currentTimeMillis() - startTime < 2000L) {
						;
					}
					repaint();
					startTime = System.currentTimeMillis();
					while (System.currentTimeMillis() - startTime < 1000L) {
						;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				int coin = Math.abs(this.random.nextInt() % 2);
				if (coin == 0) {
					tossResult = "HEAD";
				} else {
					tossResult = "TAIL";
				}
				screen = 13;
				repaint();
			}
			break;
		case 12:
			// Only a player-called toss is handled here. When the opponent calls, case 11 has
			// already produced the result.
			if (this.tossCaller == 0) {
				tossCall = (this.selection == 0 ? "HEAD" : "TAIL");
				int coin = Math.abs(this.random.nextInt() % 2);
				if (coin == 0) {
					tossResult = "HEAD";
				} else {
					tossResult = "TAIL";
				}
				screen += 1;
				repaint();
			}
			break;
		case 13:
			// After the toss result, the bat-or-bowl screen follows.
			screen = 10;
			repaint();
			break;
		default:
			break;
		}
	}

	private void showOptions() {
		this.optionsShown = true;
		repaint();
	}

	public final void keyPressed(int keyCode) {
		// Every key, including the pause menu, is ignored unless keysEnabled is 1. The toss screens
		// set it to 0 while the coin is in play and back to 1 once a result is shown.
		if (keysEnabled == 1) {
			if (!this.paused) {
				// A sound plays for every key that reaches the screens, before the screen's own
				// filtering.
				midlet.soundManager.playSound("hit");
				if (!this.optionsShown) {
					switch (screen) {
					case 1:
						// On the main menu, -1 moves up, -2 moves down, and -5 or -6 select. Other
						// keys are dropped before any repaint.
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6)) {
							return;
						} 
						
						if (keyCode == -1) {
							this.selection -= 1;
							// Without a saved match (canContinue false), item 0 is skipped. Up from 1
							// goes to 5 and down from 5 goes to 1.
							if ((this.canContinue) && (this.selection < 0)) {
								this.selection = 5;
							}
							if ((!this.canContinue) && (this.selection < 1)) {
								this.selection = 5;
							}
						} else if (keyCode == -2) {
							this.selection += 1;
							if (this.selection > 5) {
								// For example, with no saved match, pressing -2 at row 5 wraps to
								// row 1.
								this.selection = (this.canContinue ? 0 : 1);
							}
						} else if ((keyCode == -5) || (keyCode == -6)) {
							select();
							return;
						}
						break;
					
					case 2:
						// On the country screen, -3 and -4 step selectedTeam and wrap within
						// 0..15. -5 selects, -6 opens the options popup and -7 opens the quit
						// prompt.
						if ((keyCode != -3) && (keyCode != -4) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						} 
						
						if (keyCode == -7) {
							openQuit();
							return;
						} else if (keyCode == -3) {
							selectedTeam -= 1;
							if (selectedTeam < 0) {
								selectedTeam = 15;
							}
						} else if (keyCode == -4) {
							selectedTeam += 1;
							if (selectedTeam > 15) {
								selectedTeam = 0;
							}
						} else if (keyCode == -5) {
							select();
							return;
						} else if (keyCode == -6) {
							showOptions();
							return;
						}
						break;
					case 3:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6)) {
							return;
						} 
						
						if (keyCode == -1) {
							this.selection -= 1;
							if (this.selection < 0) {
								this.selection = 1;
							}
						} else if (keyCode == -2) {
							this.selection += 1;
							if (this.selection > 1) {
								this.selection = 0;
							}
						} else if ((this.selection == 0) && ((keyCode == -5) || (keyCode == -6))) {
							CreditsScreen.soundOn = !CreditsScreen.soundOn;
						} else if ((this.selection == 1) && ((keyCode == -5) || (keyCode == -6))) {
							// Leaving Options sets the main-menu cursor to OPTIONS (row 2).
							this.selection = 2;
							screen = 1;
						} else {
							return;
						}
						break;
					case 4:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6)) {
							return;
						} 
						
						// Either -5 or -6 leaves Help with the main-menu cursor on HELP (row 3).
						// -1 and -2 scroll instead.
						if (keyCode == -6 || keyCode == -5) {
							this.selection = 3;
							screen = 1;
						} else {
							if ((keyCode != -1) && (keyCode != -2)) {
								return;
							}
							// Each scroll step is 20 px. Moving one way allows moving back the
							// other way, and only the flags in CreditsScreen decide whether a step
							// is allowed.
							if ((keyCode == -1) && (CreditsScreen.canScrollUp)) {
								CreditsScreen.canScrollDown = true;
								CreditsScreen.scrollOffset += 20;
							} else {
								if ((keyCode != -2) || (!CreditsScreen.canScrollDown)) {
									return;
								}
								CreditsScreen.canScrollUp = true;
								CreditsScreen.scrollOffset -= 20;
							}
					
						}
						break;
					case 5:
						// Only -5 and -6 get past this check, and both return to the main menu on
						// ABOUT.
						if (((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) || ((keyCode != -6) && (keyCode != -5))) {
							return;
						} 
						
						this.selection = 4;
						screen = 1;
						break;
					case 6:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						}
						// Returns without the shared repaint. select, showOptions and openQuit
						// each request their own repaint, and up and down do nothing here.
						if (keyCode == -7) {
							openQuit();
						} else if (keyCode == -5) {
							select();
						} else if (keyCode == -6) {
							showOptions();
						} 
						return;
					case 7:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						}
						if (keyCode == -5) {
							select();
							return;
						}
						if (keyCode == -6) {
							showOptions();
							return;
						}
						if (keyCode == -7) {
							openQuit();
							return;
						}
						// The match cursor wraps within 0..matchLimit.
						if (keyCode == -1) {
							this.selection -= 1;
							if (this.selection < 0) {
								this.selection = matchLimit;
							}
						} else if (keyCode == -2) {
							this.selection += 1;
							if (this.selection > matchLimit) {
								this.selection = 0;
							}
						} 
						break;
					case 8:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						}
						if (keyCode == -5) {
							select();
							return;
						}
						if (keyCode == -6) {
							showOptions();
							return;
						}
						if (keyCode == -7) {
							openQuit();
							return;
						}
						// On the results screen only -5, -6 and -7 act. Each leads to a method
						// that repaints.
						return;
					case 9:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						}
						if (keyCode == -1) {
							this.selection -= 1;
							if (this.selection < 0) {
								this.selection = 1;
							}
						} else if (keyCode == -2) {
							this.selection += 1;
							if (this.selection > 1) {
								this.selection = 0;
							}
						} else if (keyCode == -5) {
							select();
							return;
						} else if (keyCode == -6) {
							showOptions();
							return;
						} else if (keyCode == -7) {
							openQuit();
							return;
						} 
						break;
					
					case 10:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						} 
						
						// The cursor moves only when the player holds the choice. Otherwise the
						// opponent's announced choice stands.
						if ((keyCode == -1) && (this.playerChooses)) {
							this.selection -= 1;
							if (this.selection < 0) {
								this.selection = 1;
							}
						} else if ((keyCode == -2) && (this.playerChooses)) {
							this.selection += 1;
							if (this.selection > 1) {
								this.selection = 0;
							}
						} else {
							// -6 confirms in ODI mode but opens the options popup in challenge
							// mode.
							if ((keyCode == -5) || ((keyCode == -6) && (odiMode))) {
								select();
							} else if ((keyCode == -6) && (challengeMode)) {
								showOptions();
							} else if (keyCode == -7) {
								openQuit();
							}
							return;
						}
						break;
					case 11:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						}
						if (keyCode == -1) {
							this.selection -= 1;
							if (this.selection < 0) {
								this.selection = 1;
							}
						} else if (keyCode == -2) {
							this.selection += 1;
							if (this.selection > 1) {
								this.selection = 0;
							}
						} else if (keyCode == -5) {
							select();
							return;
						} else if (keyCode == -6) {
							showOptions();
							return;
						} else if (keyCode == -7) {
							openQuit();
							return;
						} 
						break;
					
					case 12:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						} 
						
						// With two rows, -1 and -2 both flip between HEAD and TAIL. -7 is ignored.
						if ((keyCode == -1) || (keyCode == -2)) {
							this.selection = (this.selection == 0 ? 1 : 0);
						} else if ((keyCode == -5) || (keyCode == -6)) {
							select();
							return;
						} else if (keyCode == -7) {
							return;
						}
						break;
					
					case 13:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						} 
						
						// Any confirm on the toss result moves on to the bat-or-bowl choice.
						if ((keyCode == -5) || (keyCode == -6)) {
							select();
						} 
						return;
					case 15:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						} 
						
						// Starting the match drops the thread reference, runs select, frees the
						// menu resources, then shows a LoadingCanvas wrapping a new GameCanvas.
						// After this, painting this canvas again would need the released images.
						if ((keyCode == -6) || (keyCode == -5)) {
							this.animationThread = null;
							select();
							releaseImages();
							this.display.setCurrent(new LoadingCanvas(
									this.display, new GameCanvas(this.display, midlet,
											midlet.soundManager), this, true));
						}
						// -7 shows the opponent's roster and falls through to the shared repaint.
						if (keyCode == -7) {
							screen = 16;
							break;
						} 
						return;
					case 16:
						if ((keyCode != -6) && (keyCode != -5)) {
							// On the opponent roster, -7 goes back to the player's roster, and -5
							// or -6 start the match the same way as screen 15.
							if (keyCode == -7) {
								screen = 15;
							} else {
								return;
							}
				
						} else {
							this.animationThread = null;
							select();
				
							releaseImages();
							this.display.setCurrent(new LoadingCanvas(
									this.display, new GameCanvas(this.display, midlet,
											midlet.soundManager), this, true));
							return;
						}
						break;
					case 17:
						if ((keyCode != -1) && (keyCode != -2) && (keyCode != -5) && (keyCode != -6) && (keyCode != -7)) {
							return;
						} 
						
						// YES: on the main menu it builds the settings table and starts the
						// end-of-app handler. From any other screen it returns to the main menu.
						if ((keyCode == -5) || (keyCode == -6)) {
							if (this.atMainMenu) {
								vservConfigHashTable = new Hashtable();
								vservConfigHashTable.put("showAt", "both");
						
								vservConfigHashTable.put( "appId_end", "YOUR_APP_ID");
						
								vservConfigHashTable.put("viewMandatory_end", "false");
						
								VSERV_BCI_CLASS_000 vservGame = 
						
									new VSERV_BCI_CLASS_000(midlet,vservConfigHashTable);
						
									
								vservGame.showAtEnd();
								
								return;
						
							}
						
							screen = 1;
						} else {
							// NO restores the screen saved by askQuit and lets the prompt draw
							// again next time.
							if (keyCode == -7) {
								screen = this.prevScreen;
								this.quitDrawn = false;
							} else {
								return;
							}
						}
						break;
					default:
						return;
					}
					// Shared repaint for every screen case that breaks out of the switch.
					repaint();
					return;
				} 
				// In the popup, -1 picks OK and -2 picks BACK. -5 or -6 confirm and -7 cancels.
				if (keyCode == -1) {
					this.optionsChoice = 0;
				} else if (keyCode == -2) {
					this.optionsChoice = 1;
				} else if ((keyCode == -6) || (keyCode == -5)) {
					this.optionsShown = false;
					// optionsChoice 1 is BACK. The stage screen returns to the main menu when continuing and
					// to country select otherwise, and the over count screen returns to the mode
					// screen. Every other screen steps back one.
					if (this.optionsChoice == 1) {
						if (screen == 6) {
							if (this.canContinue) {
								screen = 1;
							} else {
								screen = 2;
							}
						} else if (screen == 11) {
							screen = 9;
						} else {
							screen -= 1;
						}
					} else if (this.optionsChoice == 0) {
						// optionsChoice 0 is OK, which acts like a select press on the current screen.
						select();
					}
					this.optionsChoice = 0;
				} else if (keyCode == -7) {
					this.optionsShown = false;
					this.optionsChoice = 0;
				}
				repaint();
			} else {
				// In the pause menu, -1 and -2 move within rows 0..1, and -5 acts on the
				// highlighted row.
				if (keyCode == -1 && this.pauseSelection > 0) {
					this.pauseSelection -= 1;
				} else if (keyCode == -2 && this.pauseSelection < 1) {
					this.pauseSelection += 1;
				} else if (keyCode == -5) {
					// pauseSelection 1 is EXIT and pauseSelection 0 is CONTINUE. Continuing only clears paused, and the
					// next paint redraws the current screen.
					if (this.pauseSelection != 0) {
						vservConfigHashTable = new Hashtable();
						vservConfigHashTable.put("showAt", "both");
						vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
						vservConfigHashTable.put("viewMandatory_end", "false");
						new VSERV_BCI_CLASS_000(midlet, vservConfigHashTable).showAtEnd();
						return;
					}
					this.paused = false;
				}
				repaint();
			}
		}
	}

	/**
	 * This uses the same open, check and delete pattern as resetTournament() for the country and result stores.
	 */
	private static void deleteStores() {
		try {
			countryStore = RecordStore.openRecordStore("country", true);
			if (countryStore.getNumRecords() <= 0) {
				countryStore.closeRecordStore();
			} else {
				countryStore.closeRecordStore();
				RecordStore.deleteRecordStore("country");
			}
			resultStore = RecordStore.openRecordStore("result", true);
			if (resultStore.getNumRecords() <= 0) {
				resultStore.closeRecordStore();
				// An empty result store is only closed. One with records is deleted below.
				return;
			}
			resultStore.closeRecordStore();
			RecordStore.deleteRecordStore("result");
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
	}

	/**
	 * Runs when the canvas is hidden. It saves the screen number into midlet.state as a byte,
	 * registers this canvas as the midlet's main displayable, and arms the pause menu so the next
	 * paint draws its backdrop afresh.
	 */
	public final void hideNotify() {
		midlet.state = (byte) screen;
		midlet.mainDisplayable = this;
	
		this.pauseDrawn = 0;
		this.pauseSelection = 0;
		this.paused = true;
		this.animationThread = null;
	}

	/**
	 * This restores the screen and recreates storage and textRenderer if they were lost. Images are not reloaded
	 * here.
	 */
	public final void showNotify() {
		// Restores the screen number saved by hideNotify. paused stays true, so the pause menu
		// shows until CONTINUE is chosen.
		screen = midlet.state;
		if (storage == null) {
			storage = new TournamentStore(this);
		}
		if (this.textRenderer == null) {
			this.textRenderer = new CreditsScreen();
		}
	}

}
