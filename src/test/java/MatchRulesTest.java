/*
 * Checks the match rules by putting a live match into chosen states and calling its scoring paths
 * on the host thread. resolveHit handles runs off a ball, and umpire signals handle boundaries,
 * wides and wickets. start builds one challenge match in which we bat; tests a to d share it, each
 * building on the state the last one left, so name order matters. Test e starts a fresh ODI to
 * check the change of innings and a chase that ends on its overs.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rules the matches rest on, checked on matches that LoadingCanvas builds from the menus:
 * scoring and strike, wickets, overs, the ends of innings and chase, and the stored result.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchRulesTest {
	/**
	 * Shared by every test; test e replaces both with its ODI match.
	 */
	static GameCanvas gc;
	static MatchCanvas m;
	/**
	 * An off-screen 240x320 Graphics, used to draw the umpire outside the canvas's own paint.
	 */
	static Graphics g;

	@BeforeClass
	public static void start() throws Exception {
		MatchJobsTest.menu = Phone.start();
		g = Image.createImage(240, 320).getGraphics();
		gc = MatchJobsTest.toMatch(false, 0); // a challenge, batting
		m = gc.game;
		for (int f = 0; m.introShowing; f++) {
			assertTrue(f < 50);
			MatchJobsTest.frame(gc, f);
		}
	}

	/** Plays one umpire signal through to its reset, as the match does after a ball. */
	static void umpire(final int state) throws Exception {
		MatchJobsTest.ui(new Runnable() {
			public void run() {
				// idle is set so the umpire takes the new state; draw then runs until state
				// returns to -1, and callers read the score only after that reset.
				m.umpire.idle = true;
				m.umpire.setState((byte) state);
			}
		});
		for (int i = 0; m.umpire.state != -1; i++) {
			assertTrue("signal ends", i < 40);
			MatchJobsTest.ui(new Runnable() {
				public void run() {
					m.umpire.draw(g);
				}
			});
		}
	}

	/**
	 * leftLane and rightLane hold the two batsmen at the crease and lane is the striker; given one
	 * of them, this returns the partner.
	 */
	static byte other(Batter b, byte lane) {
		return lane == b.leftLane ? b.rightLane : b.leftLane;
	}

	/** Settles one ball of the given runs at the given point of the over. */
	static void settle(int runs, int ballsInOver) {
		// played is cleared so that resolveHit settles this ball; calling it again without
		// clearing adds nothing, as test a checks.
		m.batsmanController.played = false;
		m.delivery.ballsInOver = (byte) ballsInOver;
		m.delivery.runs = (byte) runs;
		m.batsmanController.resolveHit();
	}

	@Test
	public void a_runsGoToBatsmanAndBowlerAndOddRunsChangeStrike() throws Exception {
		Batter b = m.batsmanController;
		Ball d = m.delivery;
		byte keepBalls = d.ballsInOver;
		int bowler = m.bowlerSelector.selectedIndex;
		byte striker = b.lane;
		int total = m.runsScored, bat = d.batsmanRuns[striker], bowled = m.bowlerSelector.bowlerRuns[bowler];

		// One run off ball 3: the total, the striker and the bowler each gain 1, and the batsmen
		// swap.
		settle(1, 3);
		assertEquals(total + 1, m.runsScored);
		assertEquals(bat + 1, d.batsmanRuns[striker]);
		assertEquals(bowled + 1, m.bowlerSelector.bowlerRuns[bowler]);
		assertEquals("a single changes strike", other(b, striker), b.lane);

		striker = b.lane;
		bat = d.batsmanRuns[striker];
		settle(2, 4);
		assertEquals(bat + 2, d.batsmanRuns[striker]);
		assertEquals("two keep strike", striker, b.lane);
		b.resolveHit();
		assertEquals("a settled ball adds nothing more", bat + 2, d.batsmanRuns[striker]);
		assertEquals(total + 3, m.runsScored);

		// Ball 0 marks an over's end here. A dot ball there still swaps strike, while a single
		// there swaps twice and so keeps it.
		settle(0, 0);
		assertEquals("the over's end changes strike", other(b, striker), b.lane);
		striker = b.lane;
		settle(1, 0);
		assertEquals("a single off the last ball keeps strike for the next over", striker, b.lane);

		// Boundaries come through the umpire's four and six signals: runs, no change of strike.
		d.ballsInOver = 2;
		striker = b.lane;
		total = m.runsScored;
		bat = d.batsmanRuns[striker];
		umpire(3);
		umpire(0);
		assertEquals(total + 10, m.runsScored);
		assertEquals(bat + 10, d.batsmanRuns[striker]);
		assertEquals(striker, b.lane);
		// Restores the over position, so the tests that follow start from where the match was.
		d.ballsInOver = keepBalls;
	}

	@Test
	public void b_aWicketBringsTheNextBatsmanToTheCrease() throws Exception {
		Batter b = m.batsmanController;
		Ball d = m.delivery;
		d.ballsInOver = 2;
		d.runs = 0;
		byte out = b.lane, partner = other(b, out);
		// The next batsman follows the higher of the two lanes in use. Example: lanes 0 and 1
		// bring in 2.
		int next = Math.max(b.leftLane, b.rightLane) + 1;
		int wickets = m.wicketsLost;
		umpire(1);
		assertEquals(wickets + 1, m.wicketsLost);
		assertEquals("the next batsman takes strike", next, b.lane);
		assertEquals(partner, other(b, b.lane));
		// In batsmanStates, 0 is out and 1 is at the crease.
		assertEquals("out", 0, d.batsmanStates[out]);
		assertEquals("at the crease", 1, d.batsmanStates[next]);
		assertFalse(d.caught);
		assertFalse(d.hit);
	}

	@Test
	public void c_sixCountedBallsEndAnOver() throws Exception {
		Ball d = m.delivery;
		// Starts from ball 0 and counts changes of ballsInOver until oversBowled moves.
		d.ballsInOver = 0;
		int overs = d.oversBowled;
		byte[] bowlerOvers = (byte[]) m.bowlerSelector.bowlerOvers.clone();
		int counted = 0, last = 0;
		for (int f = 0; d.oversBowled == overs; f++) {
			assertTrue("the over ends", f < 3000);
			final int ff = f;
			MatchJobsTest.ui(new Runnable() {
				public void run() {
					if (ff % 3 == 0 && m.delivery.active && !m.ballBowled && !gc.paused) {
						gc.keyPressed(53); // bowl; no shot is played
					}
					Phone.paint(gc);
				}
			});
			if (d.oversBowled == overs && d.ballsInOver != last) {
				counted++;
				assertEquals(last + 1, d.ballsInOver);
				last = d.ballsInOver;
			}
		}
		// Five counted changes take the count from 0 to 5, and the sixth ball rolls the over, so
		// five changes mean six balls.
		assertEquals("six balls", 5, counted);
		assertEquals(0, d.ballsInOver);
		assertEquals(overs + 1, d.oversBowled);
		assertTrue(d.overEnded);
		// lastChosen is the bowler of the over that just ended.
		int bowler = m.bowlerSelector.lastChosen;
		assertEquals("the bowler is credited the over", bowlerOvers[bowler] + 1, m.bowlerSelector.bowlerOvers[bowler]);
		assertTrue("a bowler is chosen for the next over", m.bowlerSelector.selecting);
	}

	@Test
	public void d_theChaseEndsWhenTheTargetIsReachedAndTheWinIsStored() throws Exception {
		// One short of the target, so the wide from signal 2 supplies the winning run.
		m.runsScored = (short) (gc.target - 1);
		umpire(2); // a wide brings the winning run
		assertEquals(gc.target, m.runsScored);
		for (int f = 0; gc.game != null; f++) {
			// Within five paints the result is shown and finishMatch drops the match.
			assertTrue("result and finishMatch", f < 5);
			MatchJobsTest.ui(new Runnable() {
				public void run() {
					Phone.paint(gc);
				}
			});
		}
		assertTrue(m.resultShown);
		// battingFirst is true, so we chased, and the stored result must be a win for teamName.
		assertTrue(m.battingFirst);
		MatchJobsTest.assertStoredResult(m);
	}

	@Test
	public void e_odiInningsEndsOnTenWicketsThenTheChaseOnItsOvers() throws Exception {
		gc = MatchJobsTest.toMatch(true, 0);
		m = gc.game;
		MatchCanvas first = m;
		boolean battingFirst = first.battingFirst;
		assertTrue(GameCanvas.firstInnings);
		MatchJobsTest.frame(gc, 1);
		// Nine down plus a wicket signal ends the first innings on ten wickets.
		first.wicketsLost = 9;
		first.delivery.ballsInOver = 2;
		umpire(1);
		assertEquals(10, first.wicketsLost);
		// The first paint shows SECOND INNING on the same match; the next paint builds the chase.
		MatchJobsTest.frame(gc, 1);
		assertTrue("SECOND INNING", first.secondInningsStarted);
		assertSame(first, gc.game);
		MatchJobsTest.frame(gc, 1);
		m = gc.game;
		assertNotSame("the chase is a new match", first, m);
		assertEquals(!battingFirst, m.battingFirst);
		assertEquals(first.runsScored + 1, gc.target);
		assertFalse(GameCanvas.firstInnings);
		assertEquals(0, m.wicketsLost);
		assertEquals(0, m.delivery.oversBowled);

		for (int f = 0; m.introShowing; f++) {
			assertTrue(f < 50);
			MatchJobsTest.frame(gc, f);
		}
		// Jumps to the last ball of the last over, with no selector open, so the next counted ball
		// ends the chase on its overs.
		m.delivery.oversBowled = (byte) (m.totalOvers - 1);
		m.delivery.ballsInOver = 5;
		m.delivery.overEnded = false;
		m.bowlerSelector.selecting = false;
		int overs = 0, runs = 0;
		for (int f = 0; gc.game != null; f++) {
			assertTrue("the last over ends the chase", f < 3000);
			if (m.delivery != null) {
				overs = m.delivery.oversBowled;
				runs = m.runsScored;
			}
			final int ff = f;
			MatchJobsTest.ui(new Runnable() {
				public void run() {
					MatchCanvas mm = gc.game;
					if (mm.delivery != null && !mm.resultShown && ff % 3 == 0) {
						// '5' is pressed every third frame, always when bowling, and when batting
						// only to bowl a waiting delivery, so no shot is ever played.
						if (!mm.battingFirst || (mm.delivery.active && !mm.ballBowled)) {
							gc.keyPressed(53);
						}
					}
					Phone.paint(gc);
				}
			});
		}
		assertTrue(m.resultShown);
		// overs and runs are the last values read before the match was dropped.
		assertTrue("ended on its overs, or on the target", overs == m.totalOvers || runs >= gc.target);
		MatchJobsTest.assertStoredResult(m);
	}
}
