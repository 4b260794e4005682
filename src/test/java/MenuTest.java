/*
 * Checks the main menu screens by sending keys through the host's own event queue, where the host
 * paints after each key, and then reading the menu's public fields. All tests share one menu
 * started once, and each begins and ends on the main screen, 1. The last test writes tournament
 * saves into the record stores and checks that CONTINUE appears and resumes them, and that NEW
 * GAME empties the stores.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The main menu, its options, help and about screens, suspend and resume, and the saved tournament behind CONTINUE. */
public class MenuTest {
	private static CricketGame menu;

	@BeforeClass
	public static void startAtTheMainMenu() throws Exception {
		menu = Phone.start();
		// Keys sent before keysEnabled reaches 1 are not taken, so no test begins until then.
		Phone.waitUntil("menu bars slid in", () -> CricketGame.keysEnabled == 1, 20000);
	}

	/**
	 * Steps DOWN until item is under the cursor, relying on the cursor wrapping around the items.
	 */
	private static void select(int item) throws InterruptedException {
		assertEquals(1, CricketGame.screen);
		while (menu.selection != item) {
			Phone.key(Phone.DOWN);
		}
	}

	/**
	 * Paints first, then reads the bytes the text renderer drew last, which is the bottom string
	 * on the screen.
	 */
	private static String lastText() throws InterruptedException {
		Phone.paintOnHost(menu);
		return new String(menu.textRenderer.textBytes);
	}

	/** Paints the menu on a Graphics that only notes the images drawn on it. */
	private static List<Image> imagesPainted() throws InterruptedException {
		final List<Image> drawn = new ArrayList<Image>();
		Phone.onHost(() -> menu.paint(new Graphics() {
			public void drawImage(Image image, int x, int y, int anchor) {
				drawn.add(image);
			}

			public void setColor(int red, int green, int blue) {
			}

			public void fillRect(int x, int y, int width, int height) {
			}

			public void setClip(int x, int y, int width, int height) {
			}

			public void setFont(Font font) {
			}
		}));
		return drawn;
	}

	@Test
	public void cursorMovesOverTheItemsAndFireOpensTheOneUnderIt() throws Exception {
		select(1);
		Phone.key(Phone.DOWN, Phone.DOWN);
		assertEquals(3, menu.selection);
		// LEFT and '5' leave the selection at 3.
		Phone.key(Phone.LEFT, 53);
		assertEquals("keys the menu ignores", 3, menu.selection);
		Phone.key(Phone.UP);
		assertEquals(2, menu.selection);
		// DOWN from 2 to 3, then FIRE opens HELP, screen 4; FIRE on help returns to the menu.
		Phone.key(Phone.DOWN, Phone.FIRE);
		assertEquals("HELP opens", 4, CricketGame.screen);
		Phone.key(Phone.FIRE);
		assertEquals(1, CricketGame.screen);
	}

	@Test
	public void optionsTogglesTheSoundFlagAndBackReturns() throws Exception {
		select(2);
		Phone.key(Phone.FIRE);
		assertEquals(3, CricketGame.screen);
		// bowlerImage is the pointer, so it must be among the images painted on the options
		// screen.
		assertTrue("the pointer is drawn on the screen painted", imagesPainted().contains(menu.bowlerImage));
		boolean on = CreditsScreen.soundOn;
		Phone.key(Phone.FIRE);
		assertEquals(!on, CreditsScreen.soundOn);
		// LEFT does not toggle sound; left soft does, restoring the starting value.
		Phone.key(Phone.LEFT);
		assertEquals(!on, CreditsScreen.soundOn);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals(on, CreditsScreen.soundOn);
		// UP from the first option wraps to BACK at 1; FIRE there returns with OPTIONS still
		// selected.
		Phone.key(Phone.UP);
		assertEquals("cursor wraps to BACK", 1, menu.selection);
		Phone.key(Phone.FIRE);
		assertEquals(1, CricketGame.screen);
		assertEquals("cursor back on OPTIONS", 2, menu.selection);
	}

	@Test
	public void helpScrollsDownToItsEndAndUpToItsTop() throws Exception {
		select(3);
		Phone.key(Phone.FIRE);
		assertEquals(4, CricketGame.screen);
		Phone.key(Phone.UP);
		assertEquals("already at the top", 0, CreditsScreen.scrollOffset);
		// Presses DOWN until canScrollDown clears, up to 100 times; an end offset below -100 shows
		// the help is longer than one screen.
		int presses = 0;
		do {
			Phone.key(Phone.DOWN);
		} while (CreditsScreen.canScrollDown && ++presses < 100);
		int end = CreditsScreen.scrollOffset;
		assertTrue(end < -100);
		Phone.key(Phone.DOWN);
		assertEquals("stops at the end", end, CreditsScreen.scrollOffset);
		while (CreditsScreen.scrollOffset < 0 && ++presses < 200) {
			Phone.key(Phone.UP);
		}
		// Right soft does nothing on help; left soft returns to the menu with HELP still selected.
		Phone.key(Phone.UP, Phone.RIGHT_SOFT);
		assertEquals(0, CreditsScreen.scrollOffset);
		assertEquals(4, CricketGame.screen);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals(1, CricketGame.screen);
		assertEquals(3, menu.selection);
	}

	@Test
	public void aboutShowsItsTextAndOnlySelectReturns() throws Exception {
		select(4);
		Phone.key(Phone.FIRE);
		assertEquals(5, CricketGame.screen);
		assertEquals("logo, title and version drawn down to BACK", "BACK", lastText());
		// Neither DOWN nor right soft leaves ABOUT; only left soft does.
		Phone.key(Phone.DOWN, Phone.RIGHT_SOFT);
		assertEquals(5, CricketGame.screen);
		Phone.key(Phone.LEFT_SOFT);
		assertEquals(1, CricketGame.screen);
		assertEquals(4, menu.selection);
	}

	/** The host hides the app, then starts it again. */
	@Test
	public void hiddenAppComesBackOnThePauseBoxAndContinueClearsIt() throws Exception {
		select(2);
		Phone.key(Phone.FIRE);
		// hideNotify and then startApp, as the host would do; the menu returns paused on the same
		// screen with the CONTINUE/EXIT box on top.
		Phone.onHost(() -> menu.hideNotify());
		Phone.onHost(() -> {
			try {
				MIDletBridge.getMIDletAccess().startApp();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Phone.settle();
		assertSame(menu, Phone.current());
		assertTrue(menu.paused);
		assertEquals(3, CricketGame.screen);
		assertEquals("CONTINUE/EXIT box", "EXIT", lastText());
		// pauseSelection 0 is CONTINUE and 1 is EXIT; LEFT does not move it.
		Phone.key(Phone.DOWN);
		assertEquals(1, menu.pauseSelection);
		Phone.key(Phone.UP, Phone.LEFT);
		assertEquals(0, menu.pauseSelection);
		assertTrue(menu.paused);
		Phone.key(Phone.FIRE);
		assertFalse(menu.paused);
		assertEquals("back on the options screen", 3, CricketGame.screen);
		Phone.key(Phone.DOWN, Phone.FIRE);
		assertEquals(1, CricketGame.screen);
	}

	private static int records(final String store) throws Exception {
		// A one-element array carries the count out of the task run on the host thread. Opening
		// with create true means an emptied store counts 0 instead of throwing.
		final int[] n = new int[1];
		Phone.onHost(() -> {
			try {
				RecordStore rs = RecordStore.openRecordStore(store, true);
				n[0] = rs.getNumRecords();
				rs.closeRecordStore();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return n[0];
	}

	/** canContinue: CONTINUE joins the cursor's wrap only with a saved tournament, and resumes it. */
	@Test
	public void savedTournamentAddsContinueWhichResumesItAndNewGameClearsIt() throws Exception {
		select(1);
		Phone.key(Phone.UP);
		// With nothing saved, UP from NEW GAME wraps to EXIT, 5.
		assertEquals("nothing saved: up from NEW GAME wraps to EXIT", 5, menu.selection);
		Phone.key(Phone.DOWN);
		assertEquals(1, menu.selection);

		Phone.onHost(() -> {
			// Two saves in a row, where the second (team 7, stage 1, position 3) must replace the
			// first. The statics are then zeroed and savedMatchRead reset, so the repaint reads
			// the save back from storage.
			CricketGame.storage.saveMatchInfo(2, 0, 1);
			CricketGame.storage.saveMatchInfo(7, 1, 3);
			CricketGame.selectedTeam = 0;
			CricketGame.stage = 0;
			CricketGame.matchLimit = 0;
			menu.savedMatchRead = 0;
			menu.repaint();
		});
		Phone.settle();
		assertEquals("three records, the later save overwrote them", 3, menu.savedMatch);
		assertTrue(menu.canContinue);
		assertEquals("cursor starts on CONTINUE", 0, menu.selection);
		Phone.key(Phone.UP);
		assertEquals(5, menu.selection);
		Phone.key(Phone.DOWN);
		assertEquals(0, menu.selection);

		// CONTINUE restores the team, stage and position from the save and opens screen 6.
		Phone.key(Phone.FIRE);
		assertEquals(6, CricketGame.screen);
		assertEquals(7, CricketGame.selectedTeam);
		assertEquals(1, CricketGame.stage);
		assertEquals(3, CricketGame.matchLimit);
		Phone.key(Phone.FIRE);
		assertEquals("match list opens on the next match", 3, menu.selection);
		// Two UPs from match 3 pick match 1, and playing it saves 1 as the position.
		Phone.key(Phone.UP, Phone.UP, Phone.FIRE);
		assertEquals(8, CricketGame.screen);
		Phone.onHost(() -> CricketGame.storage.loadMatchInfo());
		assertEquals("an earlier match replayed is saved as the position", 1, CricketGame.matchLimit);

		// Back to the main menu; NEW GAME then empties the matchinfo, country and result stores.
		Phone.key(Phone.RIGHT_SOFT, Phone.FIRE);
		select(1);
		Phone.key(Phone.FIRE);
		assertEquals(2, CricketGame.screen);
		assertEquals(0, records("matchinfo"));
		assertEquals(0, records("country"));
		assertEquals(0, records("result"));
		Phone.key(Phone.RIGHT_SOFT, Phone.FIRE);
		assertEquals(1, CricketGame.screen);
		// With the stores empty, CONTINUE is gone and the cursor is back on NEW GAME.
		assertFalse(menu.canContinue);
		assertEquals(1, menu.selection);
	}
}
