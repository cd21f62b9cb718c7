package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Fishing implements Updater {
    public static boolean autoFishing;

    public static Sprite findSprite(int id) {
        return null;
    }

    public void update() {
    }

    public void paint(Graphics graphics) {
    }
}
