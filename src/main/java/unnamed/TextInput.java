package unnamed;

import javax.microedition.lcdui.Graphics;

/** A text field drawn on the canvas, typed with keypad multi-tap. */
public final class TextInput {
    public void update() {
    }

    public void keyPressed(int key) {
    }

    public String getText() {
        return "";
    }

    public void paint(Graphics graphics) {
    }
}
