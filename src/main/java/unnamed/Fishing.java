/*
 * An auto-fishing updater. set adds or removes the single instance from the canvas updaters, and
 * turning it off also drops the player's sprite. On maps 14 to 16, each update makes sure the
 * player has a sprite, and every 100 updates it resets that sprite's time and reports a catch to
 * the server.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

public final class Fishing implements Updater {
    public static boolean autoFishing;
    private static final Fishing instance = new Fishing();
    private int timer;

    static void set(boolean on) {
        autoFishing = on;
        // Removing first keeps the updater from being registered twice when it is turned on again.
        MainCanvas.updaters.removeElement(instance);
        if (on) {
            MainCanvas.updaters.addElement(instance);
        } else {
            ChatScreen.activeSprites.removeElement(findSprite(GameMidlet.player.id));
        }
    }

    public static Sprite findSprite(int id) {
        for (int i = 0; i < ChatScreen.activeSprites.size(); i++) {
            Sprite sprite = (Sprite) ChatScreen.activeSprites.elementAt(i);
            if (sprite.playerId == id) {
                return sprite;
            }
        }
        // Null when no active sprite has that player id.
        return null;
    }

    public void update() {
        // On other maps nothing happens and the timer keeps its count.
        if (Scoreboard.mapId < 14 || Scoreboard.mapId > 16) {
            return;
        }
        Sprite rod = findSprite(GameMidlet.player.id);
        if (rod == null) {
            // A fresh sprite restarts the count, so the first catch comes 100 updates later.
            ChatScreen.activeSprites.addElement(new Sprite(GameMidlet.player.id));
            timer = 0;
        } else if (++timer == 100) {
            timer = 0;
            rod.time = 0;
            NetworkClient.getInstance().fishCaught();
        }
    }

    public void paint(Graphics graphics) {
    }
}
