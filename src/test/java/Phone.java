import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** Starts the real MIDlet in MicroEmulator's headless host and drives it through its keys. */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts Midlet as the host does and waits for the main menu. */
	static CricketGame start() throws InterruptedException {
		Thread host = new Thread(new Runnable() {
			public void run() {
				org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240",
						"320", "--appclassloader", "system", "Midlet" });
			}
		});
		host.setDaemon(true);
		host.start();
		return (CricketGame) waitFor(CricketGame.class, 30000);
	}

	static MIDlet midlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	/** Asks for the display only once the MIDlet has made its own; asking earlier makes a second one. */
	static Displayable current() {
		MIDlet m = midlet();
		if (m == null || MIDletBridge.getMIDletAccess(m) == null || MIDletBridge.getMIDletAccess(m).getDisplayAccess() == null) {
			return null;
		}
		return Display.getDisplay(m).getCurrent();
	}

	static Displayable waitFor(Class type, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Displayable d = current();
			if (type.isInstance(d)) {
				return d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " on screen; showing " + current());
	}

	/** Paints the canvas on an off-screen 240x320 image, as the host's repaint would. */
	static void paint(Canvas canvas) {
		Image screen = Image.createImage(240, 320);
		if (canvas instanceof CricketGame) {
			((CricketGame) canvas).paint(screen.getGraphics());
		} else if (canvas instanceof GameCanvas) {
			((GameCanvas) canvas).paint(screen.getGraphics());
		}
	}

	/** Presses the keys on the canvas, painting a frame after each as the host would. */
	static void press(Canvas canvas, int... keys) {
		for (int key : keys) {
			if (canvas instanceof CricketGame) {
				((CricketGame) canvas).keyPressed(key);
			} else if (canvas instanceof GameCanvas) {
				((GameCanvas) canvas).keyPressed(key);
			}
			paint(canvas);
		}
	}

	/** Presses the keys as the keypad does: through the host's event queue, where it also paints. */
	static void key(int... keys) throws InterruptedException {
		for (int key : keys) {
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			display.keyPressed(key);
			display.keyReleased(key);
			settle();
		}
	}

	/** Waits until the host has handled what is queued (a screen change queues more) and painted. */
	static void settle() throws InterruptedException {
		onHost(null);
		onHost(null);
		Displayable d = current();
		if (d instanceof Canvas) {
			((Canvas) d).serviceRepaints();
		}
	}

	/** Paints on the host's event thread, so a fault in paint fails the test instead of the host. */
	static void paintOnHost(final Canvas canvas) throws InterruptedException {
		onHost(new Runnable() {
			public void run() {
				paint(canvas);
			}
		});
	}

	/** Runs the task on the host's event thread, between its key and paint events, and waits. */
	static void onHost(final Runnable task) throws InterruptedException {
		final Throwable[] failed = new Throwable[1];
		final boolean[] done = new boolean[1];
		Display.getDisplay(midlet()).callSerially(new Runnable() {
			public void run() {
				try {
					if (task != null) {
						task.run();
					}
				} catch (Throwable t) {
					failed[0] = t;
				}
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 30000;
			while (!done[0] && System.currentTimeMillis() < end) {
				done.wait(100);
			}
		}
		if (failed[0] != null) {
			throw new AssertionError(failed[0]);
		}
	}

	interface Condition {
		boolean holds();
	}

	static void waitUntil(String what, Condition condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}
}
