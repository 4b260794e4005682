// Stand-in for the Vserv ad SDK (an ad service, not rebuilt here). It shows no ad: at the start it
// hands on to the game's own construction and start, at the end it closes the MIDlet.
import java.util.Hashtable;

public class VSERV_BCI_CLASS_000 {
	private final Midlet midlet;

	public VSERV_BCI_CLASS_000(Midlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		midlet.constructorMainApp();
		midlet.startMainApp();
	}

	public void showAtEnd() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
