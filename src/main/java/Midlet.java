/*
 * Entry point: the first startApp builds a config table and starts VSERV_BCI_CLASS_000 with it,
 * and each later startApp goes to startMainApp, which shows a LoadingCanvas on first use or else
 * the displayable saved in mainDisplayable.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {
	public byte state;
	public Displayable mainDisplayable;
	public SoundManager soundManager;
	static boolean isStartInstanceRunning;

	/**
	 * mainDisplayable is null until GameCanvas.hideNotify sets it, and only that first pass
	 * creates the SoundManager.
	 */
	public void startMainApp() {
		Display display = Display.getDisplay(this);
		if (mainDisplayable == null) {
			soundManager = new SoundManager();
			display.setCurrent(new LoadingCanvas(this, display, false));
		} else {
			display.setCurrent(mainDisplayable);
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void constructorMainApp() {
		state = 1;
		mainDisplayable = null;
		soundManager = null;
	}

	protected void startApp() {
		if (isStartInstanceRunning) {
			startMainApp();
		} else {
			isStartInstanceRunning = true;
			vservConfigHashTable = new Hashtable();
			vservConfigHashTable.put("showAt", "both");
			vservConfigHashTable.put("appId_start", "YOUR_APP_ID");
			vservConfigHashTable.put("viewMandatory_start", "false");
			new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
		}
	}

	static Hashtable vservConfigHashTable;
}
