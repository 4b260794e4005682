import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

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

	static Displayable current() {
		MIDlet m = midlet();
		return m == null ? null : Display.getDisplay(m).getCurrent();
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
}
