import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** A new tournament and its progress, the toss and the group ranks they rest on. Every test starts and ends on the main menu. */
public class TournamentTest {
	private static CricketGame menu;

	@BeforeClass
	public static void startAtTheMainMenu() throws Exception {
		menu = Phone.start();
		Phone.waitUntil("menu bars slid in", () -> CricketGame.keysEnabled == 1, 20000);
	}

	/** NEW GAME, then LEFT on the flag ring until the team with that rank is chosen. */
	private static void newGame(int team) throws Exception {
		while (menu.selection != 1) {
			Phone.key(Phone.DOWN);
		}
		Phone.key(Phone.FIRE);
		assertEquals(2, CricketGame.screen);
		while (CricketGame.selectedTeam != team) {
			Phone.key(Phone.LEFT);
		}
	}

	private static String lastText() throws InterruptedException {
		Phone.paintOnHost(menu);
		return new String(menu.textRenderer.textBytes);
	}

	/** From the results table: CHALLENGE, bat or bowl, own squad. */
	private static void toSquad(boolean bat) throws Exception {
		Phone.key(Phone.FIRE);
		while (menu.selection != 0) {
			Phone.key(Phone.DOWN);
		}
		Phone.key(Phone.FIRE);
		while (menu.selection != (bat ? 0 : 1)) {
			Phone.key(Phone.DOWN);
		}
		Phone.key(Phone.FIRE);
		assertEquals(15, CricketGame.screen);
	}

	/** From the results table: CHALLENGE, bat or bowl, PLAY; returns the match GameCanvas built. */
	private static MatchCanvas playChallenge(boolean bat) throws Exception {
		toSquad(bat);
		Phone.key(Phone.FIRE);
		return match();
	}

	private static MatchCanvas match() throws Exception {
		assertTrue(Phone.current() instanceof LoadingCanvas);
		final GameCanvas canvas = (GameCanvas) Phone.waitFor(GameCanvas.class, 20000);
		assertNotNull("MatchCanvas built", canvas.game);
		return canvas.game;
	}

	/** Leaves the match as a finished chase does; the next frame the host paints records it. */
	private static void finish(final MatchCanvas match, final boolean targetReached) throws Exception {
		final CricketGame old = menu;
		Phone.onHost(() -> {
			GameCanvas.firstInnings = false;
			if (targetReached) {
				match.runsScored = (short) match.game.target;
			} else {
				match.delivery.oversBowled = match.totalOvers;
			}
			match.resultShown = true;
		});
		Phone.waitUntil("a new main menu", () -> Phone.current() instanceof CricketGame && Phone.current() != old, 20000);
		menu = (CricketGame) Phone.current();
		Phone.waitUntil("menu bars slid in", () -> CricketGame.keysEnabled == 1 && CricketGame.screen == 1, 20000);
		Phone.settle();
	}

	/** CONTINUE, stage, match list (on the next match), results table. */
	private static void continueToResults() throws Exception {
		assertTrue(menu.canContinue);
		assertEquals("cursor starts on CONTINUE", 0, menu.selection);
		Phone.key(Phone.FIRE, Phone.FIRE);
		assertEquals(CricketGame.matchLimit, menu.selection);
		Phone.key(Phone.FIRE);
		assertEquals(8, CricketGame.screen);
	}

	private static String[] ranks() throws Exception {
		final String[][] r = new String[1][];
		Phone.onHost(() -> r[0] = CricketGame.storage.loadCountries());
		return r[0];
	}

	private static void table(int... playedThenWon) {
		assertArrayEquals(playedThenWon, new int[] { CricketGame.playedA, CricketGame.playedB, CricketGame.playedC, CricketGame.playedD,
				CricketGame.wonA, CricketGame.wonB, CricketGame.wonC, CricketGame.wonD });
	}

	/** HOLLAND (rank 16, group A) through every screen to an O.D.I. match of 10 overs. */
	@Test
	public void newGameLeadsThroughCountryMatchTossAndSquadsToTheMatch() throws Exception {
		newGame(0);
		Phone.key(Phone.UP);
		assertEquals("the flag ring ignores UP", 0, CricketGame.selectedTeam);
		Phone.key(Phone.LEFT);
		assertEquals("wraps to the last rank", 15, CricketGame.selectedTeam);
		Phone.key(Phone.FIRE);
		assertEquals(6, CricketGame.screen);
		assertEquals(0, CricketGame.stage);
		Phone.key(Phone.FIRE, Phone.DOWN);
		assertEquals("only the first match is open", 0, menu.selection);
		Phone.key(Phone.FIRE);
		assertEquals(8, CricketGame.screen);
		assertEquals("HOL v SAF", 4, CricketGame.opponent);
		assertEquals("group A", 0, CricketGame.statsIndex);
		table(1, 0, 1, 0, 1, 0, 0, 0);

		Phone.key(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE);
		assertEquals("BACK in the soft-key box", 7, CricketGame.screen);
		Phone.key(Phone.LEFT_SOFT, Phone.FIRE);
		assertEquals("OK in the soft-key box", 8, CricketGame.screen);

		Phone.key(Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertTrue(CricketGame.odiMode);
		while (menu.selection != 1) {
			Phone.key(Phone.DOWN);
		}
		Phone.key(Phone.FIRE);
		assertEquals(10, CricketGame.overs);
		if (CricketGame.screen == 12) {
			Phone.key(Phone.RIGHT_SOFT);
			assertEquals(12, CricketGame.screen);
			Phone.key(Phone.DOWN, Phone.FIRE);
			assertEquals("TAIL", CricketGame.tossCall);
		}
		assertEquals(13, CricketGame.screen);
		Phone.waitUntil("toss result", () -> CricketGame.keysEnabled == 1, 20000);
		boolean playerWon = CricketGame.tossResult.equals(CricketGame.tossCall) == (menu.tossCaller == 0);
		Phone.key(Phone.FIRE);
		assertEquals(10, CricketGame.screen);
		int before = menu.selection;
		Phone.key(Phone.DOWN);
		assertEquals("only the toss winner's side chooses", playerWon, before != menu.selection);
		boolean batting = menu.selection == 0;
		Phone.key(Phone.FIRE);
		assertEquals(15, CricketGame.screen);
		assertEquals(playerWon ? batting : menu.opponentRoll > 6, menu.userBats);
		assertEquals("HOL11", lastText());
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(16, CricketGame.screen);
		assertEquals("SAF11", lastText());
		Phone.key(Phone.RIGHT_SOFT, Phone.FIRE);

		MatchCanvas match = match();
		assertEquals("HOL", match.teamName);
		assertEquals("SAF", match.opponentName);
		assertEquals(10, match.totalOvers);
		assertEquals(menu.userBats, match.battingFirst);
		finish(match, true);
	}

	/** SCOTLAND wins its group, comes fourth in the Super 8, wins the semifinal and reaches the final. */
	@Test
	public void finishedMatchesAreRecordedAndCarryAQualifierToTheFinal() throws Exception {
		newGame(11);
		Phone.key(Phone.FIRE, Phone.FIRE, Phone.FIRE);
		MatchCanvas match = playChallenge(true);
		assertEquals("SCO v AUS", "AUS", match.opponentName);
		finish(match, true);

		continueToResults();
		assertEquals(11, CricketGame.selectedTeam);
		assertEquals(1, CricketGame.matchLimit);
		assertEquals("SCO v SAF", 4, CricketGame.opponent);
		table(2, 1, 1, 2, 1, 1, 1, 0);
		// The second match's win stored as that match leaves it; then back to the menu.
		Phone.onHost(() -> {
			CricketGame.storage.updateResult(11, 4, 1);
			CricketGame.storage.saveMatchInfo(11, 0, 2);
		});
		Phone.key(Phone.RIGHT_SOFT, Phone.FIRE);
		continueToResults();
		assertEquals("SCO v HOL", 15, CricketGame.opponent);
		finish(playChallenge(true), true);

		assertEquals("SUPER 8", 1, CricketGame.stage);
		assertEquals(0, CricketGame.selectedTeam);
		String[] ranks = ranks();
		assertEquals("SCO", ranks[0]);
		assertEquals("AUS", ranks[4]);
		assertEquals("SAF", ranks[11]);

		// Super 8: the first five results (lost to SL, NZL, PAK) stored as those matches leave them.
		Phone.onHost(() -> {
			CricketGame.storage.updateResult(0, 1, 0);
			CricketGame.storage.updateResult(0, 7, 1);
			CricketGame.storage.updateResult(0, 2, 0);
			CricketGame.storage.updateResult(0, 6, 1);
			CricketGame.storage.updateResult(0, 3, 0);
			CricketGame.storage.saveMatchInfo(0, 1, 5);
		});
		continueToResults();
		assertEquals("SCO v WI", 5, CricketGame.opponent);
		assertArrayEquals(new int[] { 5, 5, 5, 5, 5, 5, 5, 5 }, CricketGame.superPlayed);
		assertArrayEquals(new int[] { 2, 5, 4, 3, 3, 2, 1, 0 }, Arrays.copyOf(CricketGame.superWon, 8));
		finish(playChallenge(true), true);

		assertEquals("SEMIFINAL", 2, CricketGame.stage);
		assertEquals("fourth: 3 wins, level with AUS but listed first", 3, CricketGame.selectedTeam);
		assertEquals("SL", ranks()[0]);
		continueToResults();
		assertEquals(0, CricketGame.opponent);
		toSquad(false);
		assertEquals("SCO11", lastText());
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals("SL's squad, not that of AUS (countryCodes 0)", "SL11", lastText());
		Phone.key(Phone.FIRE);
		match = match();
		assertEquals("SL", match.opponentName);
		assertFalse(match.battingFirst);
		finish(match, false);

		assertEquals("FINAL", 3, CricketGame.stage);
		assertEquals("the semifinal winner takes rank 1", 0, CricketGame.selectedTeam);
		assertEquals("SCO", ranks()[0]);
		continueToResults();
		assertEquals("SCO v rank 2", 1, CricketGame.opponent);
		Phone.key(Phone.RIGHT_SOFT, Phone.FIRE);
		assertEquals(1, CricketGame.screen);
	}

	/** Screens 13 and 10: the caller (Fc) wins when its call matches the coin; the winner chooses. */
	@Test
	public void tossGoesToTheCallerOnlyOnAMatchingCoinAndTheWinnerChooses() throws Exception {
		newGame(0);
		Phone.key(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE);
		assertEquals(11, CricketGame.screen);
		toss(0, "HEAD", "HEAD", "AUS WON TOSS", true, 0);
		toss(0, "HEAD", "TAIL", "AUS LOOSE TOSS", false, 6);
		assertEquals("SCO CHOOSE TO BAT", lastText());
		toss(1, "TAIL", "TAIL", "SCO WON TOSS", false, 7);
		assertEquals("SCO CHOOSE TO BOWL", lastText());
		toss(1, "TAIL", "HEAD", "SCO LOOSE TOSS", true, 0);
		Phone.key(Phone.RIGHT_SOFT, Phone.FIRE);
		assertEquals(1, CricketGame.screen);
	}

	/** Shows screen 13 after a flip with this caller, call and coin, then goes on to screen 10. */
	private static void toss(final int caller, final String call, final String coin, String shown, boolean playerChooses,
			final int opponentRoll) throws Exception {
		Phone.onHost(() -> {
			menu.tossCaller = caller;
			CricketGame.tossCall = call;
			CricketGame.tossResult = coin;
			CricketGame.coinFlipped = true;
			CricketGame.tossStage = 0;
			CricketGame.keysEnabled = 0;
			CricketGame.screen = 13;
			menu.opponentRoll = opponentRoll;
			menu.choiceRolled = 1;
			menu.repaint();
		});
		Phone.settle();
		assertEquals(1, CricketGame.keysEnabled);
		assertEquals(shown, lastText());
		Phone.key(Phone.FIRE);
		assertEquals(10, CricketGame.screen);
		int before = menu.selection;
		Phone.key(Phone.DOWN);
		assertEquals(playerChooses, before != menu.selection);
	}

	/** The group's top two take its two Super 8 ranks (findCountryIndex) from all six stored results. */
	@Test
	public void groupWinnersSwapIntoTheSuperEightRanks() throws Exception {
		// SAF wins all three, AUS two: SAF takes rank 1, AUS rank 5.
		assertEquals(0, rankAfter(0, 4, "SAF", 0, 11, 1, 4, 15, 1, 0, 15, 1, 4, 11, 1, 11, 15, 1, 4, 0, 1));
		assertEquals("AUS", ranks()[4]);
		// SCO and HOL win two each: SCO takes rank 1, HOL rank 5; AUS and SAF drop to theirs.
		assertEquals(4, rankAfter(0, 15, "HOL", 11, 15, 1, 15, 0, 1, 15, 4, 1, 11, 0, 1, 4, 11, 1, 0, 4, 1));
		assertEquals(Arrays.asList("SCO", "HOL", "AUS", "SAF"), Arrays.asList(ranks()[0], ranks()[4], ranks()[11], ranks()[15]));
		// Group D: ZIM wins all three and PAK two: ZIM takes rank 4, PAK rank 6, WI drops to 9.
		assertEquals(3, rankAfter(0, 8, "ZIM", 5, 3, 0, 8, 12, 1, 3, 12, 1, 5, 8, 0, 8, 3, 1, 5, 12, 1));
		assertEquals(Arrays.asList("PAK", "WI"), Arrays.asList(ranks()[5], ranks()[8]));
		// Group A again, from rank 16: HOL wins all three and SCO two: HOL takes rank 1, SCO rank 5.
		assertEquals(0, rankAfter(0, 15, "HOL", 0, 11, 0, 4, 15, 0, 0, 15, 0, 4, 11, 0, 11, 15, 0, 0, 4, 1));
		assertEquals(Arrays.asList("SCO", "AUS", "SAF"), Arrays.asList(ranks()[4], ranks()[15], ranks()[11]));
		// AUS wins all three and SCO two: AUS keeps rank 1, SCO takes rank 5 from SAF.
		assertEquals(4, rankAfter(0, 11, "SCO", 0, 4, 1, 0, 11, 1, 0, 15, 1, 11, 4, 1, 11, 15, 1, 4, 15, 1));
		assertEquals(Arrays.asList("AUS", "SAF"), Arrays.asList(ranks()[0], ranks()[11]));
		// HOL without a win stays rank 16, out of the Super 8.
		assertEquals(15, rankAfter(0, 15, "HOL", 0, 11, 1, 4, 15, 1, 0, 15, 1, 4, 11, 1, 11, 15, 1, 0, 4, 1));
		assertEquals("SAF", ranks()[4]);
	}

	/** Both semifinals won by the lower rank: PAK (4) beats AUS (1) and NZL (3) beats SL (2), and both move up. */
	@Test
	public void semifinalWinnersTakeTheTwoFinalRanks() throws Exception {
		assertEquals(0, rankAfter(2, 3, "PAK", 3, 0, 1, 2, 1, 1));
		assertEquals(Arrays.asList("PAK", "NZL", "SL", "AUS"), Arrays.asList(ranks()).subList(0, 4));
	}

	/** The word lists behind fixtures and squads: the last word counts with no space after it; a missing list is empty. */
	@Test
	public void wordListsKeepTheirLastWordAndAMissingListIsEmpty() {
		assertEquals(Arrays.asList("AUS", "SL", "NZL"), new WordListLoader("LastWord").loadWords());
		assertTrue(new WordListLoader().loadWords().isEmpty());
	}

	/** Fresh stores for the stage as a new tournament has them, the results (team, team, 1 if the first won), then the rank. */
	private static int rankAfter(final int stage, final int team, final String code, final int... results) throws Exception {
		final int[] rank = new int[1];
		Phone.onHost(() -> {
			for (String store : new String[] { "country", "result" }) {
				try {
					RecordStore.deleteRecordStore(store);
				} catch (Exception e) {
					// not made yet
				}
			}
			CricketGame.stage = stage;
			CricketGame.selectedTeam = team;
			CricketGame.storage.initCountryRecords();
			CricketGame.teamNames = CricketGame.storage.loadCountries();
			CricketGame.storage.initResultRecords();
			for (int i = 0; i < results.length; i += 3) {
				CricketGame.storage.updateResult(results[i], results[i + 1], results[i + 2]);
			}
			rank[0] = new TournamentStore(menu).findCountryIndex(team, stage, code);
		});
		return rank[0];
	}
}
