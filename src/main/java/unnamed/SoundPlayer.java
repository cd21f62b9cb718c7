/*
 * Singleton whose play starts EffectPlayer's current player. Any exception, including a null
 * player, is logged instead of being thrown.
 */
package unnamed;

public final class SoundPlayer {
    private static SoundPlayer instance;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play() {
        try {
            EffectPlayer.getInstance().player.start();
        } catch (Exception e) {
            Util.log("sound: " + e);
        }
    }
}
