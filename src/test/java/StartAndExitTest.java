import static org.junit.Assert.*;

import org.junit.Test;

/** The host starts Midlet, the splash leads to the main menu, and EXIT ends it. */
public class StartAndExitTest {

	@Test
	public void startShowsSplashThenAnimatedMainMenuAndExitYesEndsTheMidlet() throws Exception {
		CricketGame menu = Phone.start();
		assertTrue(Phone.midlet() instanceof Midlet);
		assertSame("the splash played its sound", "splash", ((Midlet) Phone.midlet()).soundManager.requestedSound);
		assertEquals(1, CricketGame.screen);
		long end = System.currentTimeMillis() + 10000;
		while (CricketGame.keysEnabled != 1 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals("bars slid in", 1, CricketGame.keysEnabled);
		assertTrue(CricketGame.barsX <= CricketGame.menuX);
		Phone.settle();
		assertTrue("idle batsman animates", menu.animation.frame >= 0);

		// EXIT item opens the quit screen; NO (right soft) returns to the menu.
		Phone.key(Phone.UP, Phone.FIRE);
		assertEquals(17, CricketGame.screen);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(1, CricketGame.screen);

		// Away from the main menu, right soft then YES returns to the main menu.
		Phone.key(Phone.DOWN, Phone.FIRE);
		assertEquals("NEW GAME opens country select", 2, CricketGame.screen);
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(17, CricketGame.screen);
		Phone.key(Phone.FIRE);
		assertEquals(1, CricketGame.screen);

		// EXIT, then YES at the main menu: the ad stand-in ends the MIDlet.
		Phone.key(Phone.UP, Phone.FIRE);
		menu.keyPressed(Phone.FIRE);
		end = System.currentTimeMillis() + 5000;
		while (Phone.midlet() instanceof Midlet && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertFalse("MIDlet ended", Phone.midlet() instanceof Midlet);
	}
}
