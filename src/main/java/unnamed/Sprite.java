package unnamed;

import javax.microedition.lcdui.Graphics;

/** A fishing rod shown for a fishing player. */
public final class Sprite {
    public int playerId;

    public void update() {
    }

    public void paint(Graphics graphics) {
    }
}
