/*
 * A singleton holding one media player. Loading a new resource closes the previous player first,
 * and a failed load leaves the field null, so users must check it.
 */
package unnamed;

import javax.microedition.media.Manager;

public final class EffectPlayer {
    private static EffectPlayer instance;
    public javax.microedition.media.Player player;

    public static EffectPlayer getInstance() {
        if (instance == null) {
            instance = new EffectPlayer();
        }
        return instance;
    }

    /** Creates the looping player of the resource; a device without sound only logs the error. */
    public void load(String file, String type) {
        try {
            if (player != null) {
                player.close();
            }
            player = Manager.createPlayer(getClass().getResourceAsStream(file), type);
            // A loop count of -1 repeats playback until the player is stopped or closed.
            player.setLoopCount(-1);
        } catch (Exception e) {
            player = null;
            Util.log("sound: " + e);
        }
    }
}
