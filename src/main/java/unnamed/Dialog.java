/*
 * Base for overlays: subclasses must update and paint, and key presses are ignored unless a
 * subclass overrides keyPressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog {
    public abstract void update();

    public void keyPressed(int key) {
    }

    public abstract void paint(Graphics graphics);
}
