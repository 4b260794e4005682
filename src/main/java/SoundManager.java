/*
 * Plays short game sounds through MMAPI players that are created once from AMR resources.
 * playSound maps a name to one of six players, stops every player through stopAll, then rewinds
 * and starts the chosen one, so only one sound plays at a time. Nothing plays when
 * CreditsScreen.soundOn is false or when the name matches none of duck, outS, hit, toss, splash
 * and appeal.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {

    public Player outPlayer = null;
    public Player splashPlayer = null;
    public Player hitPlayer = null;
    public Player tossPlayer = null;
    public Player duckPlayer = null;
    public Player appealPlayer = null;
    /**
     * Last name passed to playSound; it is stored even when sound is off or the name is unknown.
     */
    public String requestedSound;

    public SoundManager() {
        // Players are created in the order shown, and the first failure skips all later ones,
        // leaving them null.
        try {
            // MIME type passed to Manager.createPlayer for every resource.
            String soundType = "audio/amr";
            splashPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sounds/splash.amr"), soundType);
            hitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sounds/hit.amr"), soundType);
            duckPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sounds/duck.amr"), soundType);
            outPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sounds/out.amr"), soundType);
            tossPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sounds/toss.amr"), soundType);
            appealPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sounds/howzatt.amr"), soundType);
        } catch (Exception ex) {
            System.out.println("Sound load error  " + ex);
        }
    }

    public final void playSound(String soundName) {
        requestedSound = soundName;
        if (CreditsScreen.soundOn) {
            // == compares references, so a sound is chosen only when the argument is the same
            // String object as the literal, as with a literal passed directly.
            if (requestedSound == "duck") {
                // stopAll first stops any other sound; the checks below then stop this player if
                // it is still playing.
                stopAll();
                try {
                    if (duckPlayer.getState() == Player.STARTED)
                        duckPlayer.stop();
                    if (duckPlayer.getState() != Player.STARTED) {
                        duckPlayer.stop();
                        // realize and prefetch run on every play; for a player already in those
                        // states they return without doing anything further.
                        duckPlayer.realize();
                        duckPlayer.prefetch();
                        // A loop count of 1 plays the clip once.
                        duckPlayer.setLoopCount(1);
                        // A stopped player resumes where it stopped, so each sound is rewound first.
                        duckPlayer.setMediaTime(0);
                        duckPlayer.start();
                    }
                } catch (MediaException ex) {
                    System.out.println("Sound Media Excp " + ex);
                } catch (Exception ex) {
                    System.out.println("Sound Excp " + ex);
                }
            } else if (requestedSound == "outS") {
                stopAll();
                try {
                    if (outPlayer.getState() == Player.STARTED)
                        outPlayer.stop();
                    if (outPlayer.getState() != Player.STARTED) {
                        outPlayer.stop();
                        outPlayer.realize();
                        outPlayer.prefetch();
                        outPlayer.setLoopCount(1);
                        outPlayer.setMediaTime(0);
                        outPlayer.start();
                    }
                } catch (MediaException ex) {
                    System.out.println("Sound Media Excp " + ex);
                } catch (Exception ex) {
                    System.out.println("Sound Excp " + ex);
                }
            } else if (requestedSound == "hit") {
                stopAll();
                try {
                    if (hitPlayer.getState() == Player.STARTED)
                        hitPlayer.stop();
                    if (hitPlayer.getState() != Player.STARTED) {
                        hitPlayer.stop();
                        hitPlayer.realize();
                        hitPlayer.prefetch();
                        hitPlayer.setLoopCount(1);
                        hitPlayer.setMediaTime(0);
                        hitPlayer.start();
                    }
                } catch (MediaException ex) {
                    System.out.println("Sound Media Excp " + ex);
                } catch (Exception ex) {
                    System.out.println("Sound Excp " + ex);
                }
            } else if (requestedSound == "toss") {
                stopAll();
                try {
                    if (tossPlayer.getState() == Player.STARTED)
                        tossPlayer.stop();
                    if (tossPlayer.getState() != Player.STARTED) {
                        // Unlike duck, outS, hit and appeal, toss and splash go straight to
                        // realize without a second stop().
                        tossPlayer.realize();
                        tossPlayer.prefetch();
                        tossPlayer.setLoopCount(1);
                        tossPlayer.setMediaTime(0);
                        tossPlayer.start();
                    }
                } catch (MediaException ex) {
                    System.out.println("Sound Media Excp " + ex);
                } catch (Exception ex) {
                    System.out.println("Sound Excp " + ex);
                }
            } else if (requestedSound == "splash") {
                stopAll();
                try {
                    if (splashPlayer.getState() == Player.STARTED)
                        splashPlayer.stop();
                    if (splashPlayer.getState() != Player.STARTED) {
                        splashPlayer.realize();
                        splashPlayer.prefetch();
                        // A loop count of 2 plays the splash clip twice.
                        splashPlayer.setLoopCount(2);
                        splashPlayer.setMediaTime(0);
                        splashPlayer.start();
                    }
                } catch (MediaException ex) {
                    System.out.println("Sound Media Excp " + ex);
                } catch (Exception ex) {
                    System.out.println("Sound Excp " + ex);
                }
            }
            // This is a separate if rather than an else-if, but because the names differ, at most
            // one branch still runs per call.
            if (requestedSound == "appeal") {
                stopAll();
                try {
                    if (appealPlayer.getState() == Player.STARTED)
                        appealPlayer.stop();
                    if (appealPlayer.getState() != Player.STARTED) {
                        appealPlayer.stop();
                        appealPlayer.realize();
                        appealPlayer.prefetch();
                        appealPlayer.setLoopCount(1);
                        appealPlayer.setMediaTime(0);
                        appealPlayer.start();
                    }
                } catch (MediaException ex) {
                    System.out.println("Sound Media Excp " + ex);
                } catch (Exception ex) {
                    System.out.println("Sound Excp " + ex);
                }
            }
        }
    }

    /**
     * The first exception ends the sweep, so the remaining players keep playing. A player the host
     * could not create (null) ends it too.
     */
    private void stopAll() {
        try {
            if (outPlayer.getState() == Player.STARTED) {
                outPlayer.stop();
            }
            if (splashPlayer.getState() == Player.STARTED) {
                splashPlayer.stop();
            }
            if (hitPlayer.getState() == Player.STARTED) {
                hitPlayer.stop();
            }
            // Only tossPlayer is checked for null before use.
            if (tossPlayer != null && tossPlayer.getState() == Player.STARTED) {
                tossPlayer.stop();
            }
            if (duckPlayer.getState() == Player.STARTED) {
                duckPlayer.stop();
            }
            if (appealPlayer.getState() == Player.STARTED) {
                appealPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
