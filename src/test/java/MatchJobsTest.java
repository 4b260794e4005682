/*
 * Drives whole matches end to end through the running MIDlet. toMatch walks the main menu with key
 * presses and stops the match canvas's own game thread. playToResult then paints frames one at a
 * time on the host's event thread, while act sends keys as a player would. After each frame it
 * copies the match's public fields into an Innings record and asserts the over, run and stall
 * rules. Tests run in name order and share the static menu, the started list and the host, so each
 * test begins from whatever main menu the last one left.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Matches reached from Midlet's start through the menus with the real keys,
 * then played frame by frame on GameCanvas (its own thread stopped) until the result is recorded.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchJobsTest {
	/**
	 * Keypad codes for the digits 1, 2, 3, 4, 6, 8 and 9 as MIDP numbers them; act picks one at
	 * random as a shot, while 53 ('5') bowls or aims and 55 ('7') is left out.
	 */
	static final int[] SHOTS = { 49, 50, 51, 52, 54, 56, 57 };
	/**
	 * Unseeded, so shots and their timing differ from run to run; the assertions only hold rules
	 * that any sequence of play must keep.
	 */
	static final Random rnd = new Random();
	/**
	 * The main menu last seen; toMatch refreshes it, MatchRulesTest sets it too, and tests compare
	 * it with later menus to show that a new one was built.
	 */
	static CricketGame menu;
	/**
	 * Names given to recording players whose start was called, in call order; recordSounds clears
	 * it, and test b clears it again before checking silence.
	 */
	static final List<String> started = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		menu = Phone.start();
	}

	/** Runs r on the host's event thread, so keys and paints never overlap the host's own paints. */
	static void ui(final Runnable r) throws Exception {
		Phone.onHost(r);
	}

	/**
	 * Menu key presses run on the host thread; Phone.press paints after each key so the menu's
	 * state moves on as it would on a device.
	 */
	static void press(final int... keys) throws Exception {
		ui(new Runnable() {
			public void run() {
				Phone.press(menu, keys);
			}
		});
	}

	/**
	 * Paints the menu every 100 ms until keysEnabled reaches 1, because keys sent earlier are not
	 * taken; after 30 seconds the assert fails with the screen still not ready.
	 */
	static void waitMenuReady() throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (CricketGame.keysEnabled != 1 && System.currentTimeMillis() < end) {
			ui(new Runnable() {
				public void run() {
					Phone.paint(menu);
				}
			});
			Thread.sleep(100);
		}
		assertEquals("screen ready for keys", 1, CricketGame.keysEnabled);
	}

	/**
	 * From the main menu: NEW GAME, country, stage, match, results, mode (odi or challenge), 5 overs,
	 * toss, bat (choice 0) or bowl (1) when ours to make, squads, PLAY. Returns the match canvas with
	 * its thread stopped.
	 */
	static GameCanvas toMatch(boolean odi, int choice) throws Exception {
		// Re-read on every call, because a finished match leaves a new CricketGame instance on
		// screen rather than the old one.
		menu = (CricketGame) Phone.waitFor(CricketGame.class, 30000);
		waitMenuReady();
		assertEquals(1, CricketGame.screen);
		// At most six DOWN presses: with a saved tournament the cursor starts on CONTINUE at 0, so
		// NEW GAME at 1 may not be selected yet.
		for (int i = 0; menu.selection != 1 && i < 6; i++) {
			press(Phone.DOWN);
		}
		assertEquals("NEW GAME selected", 1, menu.selection);
		// Five FIREs go from NEW GAME through country, stage, match and results to the mode
		// screen, 9.
		press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE);
		assertEquals("mode screen", 9, CricketGame.screen);
		// Challenge is taken with FIRE alone, and ODI sits one DOWN below it; only ODI then passes
		// through the overs and toss screens.
		if (odi) {
			press(Phone.DOWN, Phone.FIRE);
			assertEquals("overs screen", 11, CricketGame.screen);
			// One DOWN on the overs screen gives 5 overs, which keeps the match short enough to
			// play out.
			press(Phone.DOWN, Phone.FIRE);
			assertEquals(5, CricketGame.overs);
			// The toss call screen 12 does not always follow, so it is answered only when it is
			// current.
			if (CricketGame.screen == 12) {
				press(Phone.FIRE); // HEAD
			}
			assertEquals("toss result", 13, CricketGame.screen);
			// The toss result must accept keys before FIRE moves past it, so the readiness wait is
			// repeated here.
			waitMenuReady();
			press(Phone.FIRE);
		} else {
			press(Phone.FIRE);
		}
		assertEquals("bat or bowl", 10, CricketGame.screen);
		// Bat is the first entry and bowl one DOWN; choice 1 takes bowl.
		if (choice == 1) {
			press(Phone.DOWN);
		}
		press(Phone.FIRE);
		assertEquals("own squad", 15, CricketGame.screen);
		ui(new Runnable() {
			public void run() {
				menu.keyPressed(Phone.FIRE); // PLAY
			}
		});
		// LoadingCanvas builds the match by itself; waitFor polls the display until a GameCanvas
		// is current.
		GameCanvas gc = (GameCanvas) Phone.waitFor(GameCanvas.class, 20000);
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5 s for both the thread and the match to exist, so stopGameThread has a
		// thread to stop and the match is built before the test takes over.
		while ((gc.gameThread == null || gc.game == null) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The thread is kept before stopping so join can wait on it; from here on the match moves
		// only when the test paints.
		Thread t = gc.gameThread;
		gc.stopGameThread();
		t.join(2000);
		assertNotNull("LoadingCanvas built the match", gc.game);
		return gc;
	}

	/** Plays as a player would: shots near the bat, runs while fielded, '5' to bowl or aim. */
	static void act(GameCanvas gc, int f) {
		// Reads the match state and sends at most one key per call, chosen by whose turn it is and
		// by the frame number f.
		MatchCanvas m = gc.game;
		Ball d = m.delivery;
		// During the intro, '5' is pressed on even frames until the intro is gone.
		if (m.introShowing) {
			if (f % 2 == 0) {
				gc.keyPressed(53);
			}
		} else if (m.battingFirst) {
			if (m.bowlerAnimator.finished && m.batsmanController.shotType == 8 && d.posY < 140 && d.posY > 60
					&& rnd.nextInt(3) == 0) {
				gc.keyPressed(SHOTS[rnd.nextInt(SHOTS.length)]);
			} else if (m.fieldViewOpen && f % 2 == 0 && rnd.nextInt(3) == 0) {
				gc.keyPressed(53);
			} else if (d.active && !m.ballBowled && f % 3 == 0) {
				gc.keyPressed(53);
			}
		} else if (f % 2 == 0) {
			if (m.bowlerSelector.selecting && d.ballsInOver == 0) {
				gc.keyPressed(f % 4 == 0 ? Phone.DOWN : Phone.FIRE);
			} else {
				gc.keyPressed(53);
			}
		}
	}

	/**
	 * One frame is a possible key from act and then a paint, both in a single host task so no host
	 * event runs between them.
	 */
	static void frame(final GameCanvas gc, final int f) throws Exception {
		ui(new Runnable() {
			public void run() {
				// No key while SECOND INNING is up: a '5' there stops the ball that the swap waits for.
				if (gc.game != null && gc.game.delivery != null && !gc.paused
						&& !(GameCanvas.firstInnings && gc.game.secondInningsStarted)) {
					act(gc, f);
				}
				// Paints even when no key was sent, because with the game thread stopped a paint
				// is the only thing that moves the match on.
				Phone.paint(gc);
			}
		});
	}

	/**
	 * Like the menu press, but on the match canvas, with a paint after each key.
	 */
	static void press(final GameCanvas gc, final int... keys) throws Exception {
		ui(new Runnable() {
			public void run() {
				Phone.press(gc, keys);
			}
		});
	}

	/**
	 * Adds up in an int, so a sum of short entries above 32767 does not wrap.
	 */
	static int sum(short[] a) {
		int s = 0;
		for (short v : a) {
			s += v;
		}
		return s;
	}

	static int sum(int[] a) {
		int s = 0;
		for (int v : a) {
			s += v;
		}
		return s;
	}

	/** What one innings looked like, gathered frame by frame. */
	static final class Innings {
		/**
		 * The match this record belongs to; when playToResult sees a different MatchCanvas, the
		 * chase has begun and a new Innings is opened.
		 */
		MatchCanvas match;
		/**
		 * Flags are ORed in every frame, so once seen they stay true for the whole innings.
		 */
		boolean battingFirst, struck, selectorShown, secondBanner;
		/**
		 * lastBalls and lastOvers hold the over position of the previous counted ball and start at
		 * 0, as at the first ball of an innings.
		 */
		int overs, wickets, runs, countedInOver, lastBalls, lastOvers;
	}

	/**
	 * Plays the match on gc until finishMatch has dropped it, checking after every frame that
	 * each over has six counted balls, the bowlers hold every run, no batsman more than the total,
	 * and that the game never stalls. Returns the innings seen, in order.
	 */
	static List<Innings> playToResult(GameCanvas gc) throws Exception {
		List<Innings> seen = new ArrayList<Innings>();
		Innings cur = null;
		// Counts frames in a row with an identical state string; 300 of them fails as a stall.
		int still = 0;
		String last = "";
		// Loops until finishMatch sets game to null; f also paces act and caps the match at 12000
		// frames.
		for (int f = 0; gc.game != null; f++) {
			assertTrue("match ends within 12000 frames", f < 12000);
			MatchCanvas m = gc.game;
			// The new record is opened before the frame is played, so the chase's first frame
			// already counts toward its own innings.
			if (cur == null || cur.match != m) {
				cur = new Innings();
				cur.match = m;
				cur.battingFirst = m.battingFirst;
				seen.add(cur);
			}
			frame(gc, f);
			// No checks when there is no delivery, or when this frame replaced the match, because
			// the old match's fields no longer describe what is on screen.
			if (m.delivery == null || gc.game != m) {
				continue;
			}
			Ball d = m.delivery;
			cur.struck |= d.struck;
			cur.selectorShown |= m.bowlerSelector.selecting && m.bowlerSelector.drawn;
			cur.secondBanner |= m.secondInningsStarted;
			// Example: from 2.5 the next counted ball must give 3.0, that is lastOvers + 1 after
			// lastBalls 5, with ballsInOver back to 0; inside an over, 2.3 may only go to 2.4.
			if (d.ballsInOver != cur.lastBalls || d.oversBowled != cur.lastOvers) {
				if (d.oversBowled != cur.lastOvers) {
					assertEquals("over ends on the sixth counted ball", cur.lastOvers + 1, d.oversBowled);
					assertEquals(5, cur.lastBalls);
					assertEquals(0, d.ballsInOver);
				} else {
					assertEquals("one counted ball at a time", cur.lastBalls + 1, d.ballsInOver);
				}
				cur.lastBalls = d.ballsInOver;
				cur.lastOvers = d.oversBowled;
			}
			// Skipped while an umpire signal plays; between signals, the runs charged across all
			// bowlers must equal the total.
			if (!m.umpire.active) {
				assertEquals("every run is charged to a bowler", m.runsScored, sum(m.bowlerSelector.bowlerRuns));
			}
			// Only an upper bound is checked, so runs the total holds without a batsman's share
			// still pass.
			assertTrue("batsmen hold no more than the total", sum(d.batsmanRuns) <= m.runsScored);
			assertTrue(m.wicketsLost <= 10);
			cur.overs = d.oversBowled;
			cur.wickets = m.wicketsLost;
			cur.runs = m.runsScored;
			// A fingerprint of score, over, ball position and every animation flag and counter;
			// any change in it means the game is still moving.
			String state = m.runsScored + "/" + m.wicketsLost + " " + d.oversBowled + "." + d.ballsInOver + " " + d.posX + ","
					+ d.posY + " " + d.active + m.fieldViewOpen + m.ballBowled + m.batsmanController.shotType + m.umpire.state
					+ m.fieldingSide.shotType + m.bowlerSelector.visible + m.bowlerSelector.selecting + m.scorecardRequested + m.bowlerStatsShown
					+ m.batsmanController.frame + m.bowlerSelector.frame + m.fieldingSide.popup.holdTicks;
			still = state.equals(last) ? still + 1 : 0;
			last = state;
			assertTrue("stall: nothing moved for 300 frames at " + state, still < 300);
		}
		return seen;
	}

	/**
	 * Builds a Player through a dynamic proxy that answers every call with a default and records
	 * the given name on each start. Methods returning int get PREFETCHED, long gets 0, boolean
	 * gets false, and all others get null.
	 */
	static Player recordingPlayer(final String name) {
		return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method method, Object[] args) {
						if (method.getName().equals("start")) {
							started.add(name);
						}
						Class t = method.getReturnType();
						if (t == int.class) {
							return Integer.valueOf(Player.PREFETCHED);
						} else if (t == long.class) {
							return Long.valueOf(0);
						} else if (t == boolean.class) {
							return Boolean.FALSE;
						}
						return null;
					}
				});
	}

	/** MicroEmulator has no AMR player; recording stand-ins show which sounds really start. */
	static SoundManager recordSounds() {
		// Sets the players on the MIDlet's own SoundManager, and clears started last so that
		// nothing from earlier play is counted.
		SoundManager s = ((Midlet) Phone.midlet()).soundManager;
		s.splashPlayer = recordingPlayer("splash");
		s.hitPlayer = recordingPlayer("hit");
		s.duckPlayer = recordingPlayer("duck");
		s.outPlayer = recordingPlayer("outS");
		s.tossPlayer = recordingPlayer("toss");
		s.appealPlayer = recordingPlayer("appeal");
		started.clear();
		return s;
	}

	/** The result record of the fixture between the two names, and whether the first is at home. */
	static String[] storedResult(String team, String other) throws Exception {
		// Opens the store without creating it. Fixtures are triples of records from id 1 (home
		// name, away name, result), each read as one UTF string.
		RecordStore rs = RecordStore.openRecordStore("result", false);
		try {
			// i + 2 <= count means the whole triple exists before any of it is read; an incomplete
			// final triple is skipped.
			for (int i = 1; i + 2 <= rs.getNumRecords(); i += 3) {
				String home = new DataInputStream(new ByteArrayInputStream(rs.getRecord(i))).readUTF().trim();
				String away = new DataInputStream(new ByteArrayInputStream(rs.getRecord(i + 1))).readUTF().trim();
				// Matches either order, since either side may be stored at home; names are trimmed
				// on both sides before comparing.
				if (home.equals(team.trim()) && away.equals(other.trim()) || home.equals(other.trim()) && away.equals(team.trim())) {
					String result = new DataInputStream(new ByteArrayInputStream(rs.getRecord(i + 2))).readUTF();
					// The second element is "true" when team is the stored home side.
					return new String[] { result, String.valueOf(home.equals(team.trim())) };
				}
			}
		} finally {
			// Closed in finally, so the store is closed on return and when a read throws.
			rs.closeRecordStore();
		}
		fail("no fixture " + team + " v " + other);
		return null;
	}

	/** finishMatch stores 1 when teamName's side won (relative to the home entry). */
	static void assertStoredResult(MatchCanvas chase) throws Exception {
		// The chasing side won when its runs reach the target. Example: target 41 and 41 scored
		// make chaseWon true.
		boolean chaseWon = chase.runsScored >= chase.game.target;
		// battingFirst on the chase match means our side is chasing, so our win equals the chase's
		// win; otherwise it is the opposite. Example: we bowl and they reach the target, so
		// teamWon is false.
		boolean teamWon = chaseWon == chase.battingFirst;
		String[] r = storedResult(chase.teamName, chase.opponentName);
		boolean teamHome = Boolean.valueOf(r[1]).booleanValue();
		// Example: we won but are stored as the away side, so teamWon is true, teamHome is false,
		// and "0" is expected.
		assertEquals("stored result", (teamWon == teamHome) ? "1" : "0", r[0]);
	}

	@Test
	public void a_odiMatchPlaysBothInningsToTheResultAndRecordsIt() throws Exception {
		// Sound is on and the recorders are in place before the match starts, so the toss and hit
		// sounds are caught.
		SoundManager sound = recordSounds();
		CreditsScreen.soundOn = true;
		GameCanvas gc = toMatch(true, 0);
		MatchCanvas first = gc.game;
		assertEquals(5, first.totalOvers);
		assertTrue("first innings", GameCanvas.firstInnings);

		// A key the code ignores: '7' plays no shot, so the batter keeps walking.
		if (first.battingFirst) {
			// Bowls with '5' every third frame until the bowler's animation is done and the ball
			// is above y 150, the moment a shot key would count; this fails after 400 frames.
			for (int f = 0; !(first.bowlerAnimator.finished && first.delivery.posY < 150); f++) {
				assertTrue(f < 400);
				final int ff = f;
				final GameCanvas g = gc;
				ui(new Runnable() {
					public void run() {
						if (ff % 3 == 0 && g.game.delivery.active && !g.game.ballBowled) {
							g.keyPressed(53);
						}
						Phone.paint(g);
					}
				});
			}
			// 8 is the no-shot state; the '7' press must leave it unchanged and selectedShot at
			// -1.
			assertEquals(8, first.batsmanController.shotType);
			press(gc, 55);
			assertEquals("'7' is no shot", 8, first.batsmanController.shotType);
			assertEquals(-1, first.delivery.selectedShot);
		}

		List<Innings> innings = playToResult(gc);
		assertEquals("two innings", 2, innings.size());
		Innings one = innings.get(0), two = innings.get(1);
		assertTrue("SECOND INNING shown", one.secondBanner);
		assertTrue("first innings ended on overs or ten wickets", one.overs >= 5 || one.wickets >= 10);
		assertNotSame(one.match, two.match);
		assertEquals("sides swap", !one.battingFirst, two.battingFirst);
		// Example: a first total of 40 gives a target of 41.
		assertEquals("target is one more than the first total", one.runs + 1, gc.target);
		assertFalse("chase under way", GameCanvas.firstInnings);
		assertTrue("chase ended on target, overs or wickets", two.runs >= gc.target || two.overs >= 5 || two.wickets >= 10);
		// Which innings we batted in depends on the toss, so struck and selectorShown are checked
		// on the matching record.
		Innings batting = one.battingFirst ? one : two;
		Innings bowling = one.battingFirst ? two : one;
		assertTrue("our shots hit the ball", batting.struck);
		assertTrue("we chose bowlers from the squad", bowling.selectorShown);
		assertTrue("result shown", two.match.resultShown);
		assertNull("finishMatch dropped the match", gc.game);
		// finishMatch leaves a fresh main menu, so it is not the instance held in menu.
		assertTrue("a new main menu", Phone.waitFor(CricketGame.class, 5000) != menu);
		assertStoredResult(two.match);
		// With sound on, each requested sound starts its player.
		assertTrue(started.contains("hit"));
		assertTrue(started.contains("toss"));
		// Either the splash player started or the match recorded its out sound; the test accepts
		// either.
		assertTrue(started.contains("splash") || two.match.outSoundPlayed);
		assertNotNull(sound.requestedSound);
	}

	@Test
	public void b_pauseMenuContinuesTogglesSoundScrollsHelpAndExits() throws Exception {
		recordSounds();
		CreditsScreen.soundOn = true;
		// Challenge, batting; frames first clear the intro so that the keys that follow reach the
		// pause menu.
		GameCanvas gc = toMatch(false, 0);
		MatchCanvas m = gc.game;
		for (int f = 0; m.introShowing; f++) {
			assertTrue(f < 50);
			frame(gc, f);
		}

		// Right soft opens the pause menu, and '5' while paused must not bowl.
		press(gc, Phone.RIGHT_SOFT);
		assertTrue("right soft pauses", gc.paused);
		press(gc, 53);
		assertFalse("keys go to the menu, not the match", m.ballBowled);
		press(gc, Phone.FIRE);
		assertFalse("CONTINUE", gc.paused);

		// The pause entries as used here are CONTINUE, SOUND, HELP and EXIT; DOWN then FIRE
		// toggles sound and leaves the menu open.
		press(gc, Phone.RIGHT_SOFT);
		press(gc, Phone.DOWN, Phone.FIRE);
		assertFalse("SOUND OFF", CreditsScreen.soundOn);
		started.clear();
		press(gc, Phone.UP, Phone.FIRE);
		assertFalse(gc.paused);
		// Sound off, so the match's sound calls start no player.
		for (int f = 0; !"hit".equals(((Midlet) Phone.midlet()).soundManager.requestedSound); f++) {
			assertTrue("a hit sound is requested", f < 3000);
			frame(gc, f);
			if (gc.game == null) {
				break;
			}
		}
		assertTrue("silent while off", started.isEmpty());

		press(gc, Phone.RIGHT_SOFT, Phone.DOWN, Phone.FIRE);
		assertTrue("SOUND ON", CreditsScreen.soundOn);
		press(gc, Phone.DOWN, Phone.FIRE);
		assertTrue("HELP", gc.helpOpen);
		press(gc, Phone.DOWN);
		// One DOWN scrolls help by 20, held as a negative offset; UP brings it back to 0.
		assertEquals("help scrolls", -20, CreditsScreen.scrollOffset);
		press(gc, Phone.UP);
		assertEquals(0, CreditsScreen.scrollOffset);
		press(gc, Phone.FIRE);
		assertFalse(gc.helpOpen);
		assertTrue(gc.paused);

		press(gc, Phone.DOWN);
		assertEquals("EXIT", 3, gc.menuIndex);
		// After FIRE on EXIT, the canvas drops its match and the pitch image, and a new main menu
		// follows.
		ui(new Runnable() {
			public void run() {
				final GameCanvas g = (GameCanvas) Phone.current();
				g.keyPressed(Phone.FIRE);
			}
		});
		assertNull("the match is freed", gc.game);
		assertNull(m.pitchImage);
		assertTrue("back to a new main menu", Phone.waitFor(CricketGame.class, 5000) != menu);
		assertEquals(1, CricketGame.screen);
	}

	@Test
	public void c_challengeChaseEndsWonOrLost() throws Exception {
		// Challenge mode begins in the chase: there is no first innings, the game sets the target,
		// and the match has 4 to 7 overs.
		GameCanvas gc = toMatch(false, 0);
		MatchCanvas m = gc.game;
		assertFalse("a chase from the first ball", GameCanvas.firstInnings);
		assertTrue("4 to 7 overs", m.totalOvers >= 4 && m.totalOvers <= 7);
		assertTrue(gc.target > 0);
		assertTrue("target intro", m.introShowing);
		List<Innings> innings = playToResult(gc);
		assertEquals("one innings", 1, innings.size());
		Innings chase = innings.get(0);
		// Shots are random, so any of the three endings is accepted.
		assertTrue("won on target, or lost on overs or wickets",
				chase.runs >= gc.target || chase.overs >= m.totalOvers || chase.wickets >= 10);
		assertTrue(m.resultShown);
		assertNull(gc.game);
		assertStoredResult(m);
	}

	/** Bowling: a squad player with code 03 is drawn as a bowler, and so is listed for the choice. */
	@Test
	public void d_everyBowlerDrawnCanBeChosenUpToTheLastRow() throws Exception {
		// A challenge in which we bowl, so the bowler selector comes up after the intro.
		final GameCanvas gc = toMatch(false, 1);
		final MatchCanvas m = gc.game;
		assertFalse("we bowl", m.battingFirst);
		for (int f = 0; m.introShowing; f++) {
			assertTrue(f < 50);
			frame(gc, f);
		}
		final BowlerSelector s = m.bowlerSelector;
		ui(new Runnable() {
			public void run() {
				// teamPlayers holds name and code pairs; giving the first player code "03" makes
				// them a bowler, so the rebuilt list must start with their name.
				m.teamPlayers.setElementAt("03", 1);
				s.buildMenu();
				Phone.paint(gc);
			}
		});
		assertTrue(s.drawn);
		// bowlerNames holds two entries per row with the name first, so its size is twice
		// itemCount.
		assertEquals("a list entry for each drawn row", 2 * s.itemCount, s.bowlerNames.size());
		assertEquals(m.teamPlayers.elementAt(0), s.bowlerNames.elementAt(0));
		// From the first row, UP must wrap to the last row within three presses.
		for (int i = 0; s.selectedIndex != s.itemCount - 1; i++) {
			assertTrue("UP wraps to the last row", i < 3);
			press(gc, Phone.UP);
		}
		press(gc, Phone.FIRE);
		assertFalse(s.selecting);
		// The chosen row's name sits at 2 * lastChosen; the expected name is teamPlayers index 20,
		// which is the eleventh player's name.
		assertEquals("the last row bowls", m.teamPlayers.elementAt(20), s.bowlerNames.elementAt(2 * s.lastChosen));
	}
}
