/*
 * Keeps the typed text in a buffer. update counts pause down each frame. keyPressed replaces the
 * last letter while the same key is repeated within that window, and adds a new letter otherwise.
 * The submit keys hand the text to ChatScreen and clear it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** A text field drawn on the canvas, typed with keypad multi-tap. */
public final class TextInput {
    /**
     * Indexed by digit. Each string lists its letters in tap order and ends with the digit itself.
     */
    private static final String[] KEYS = { " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    private StringBuffer text = new StringBuffer();
    private int lastKey;
    private int index;
    /**
     * Frames left in which pressing the same key again changes the last letter instead of adding a
     * new one.
     */
    private int pause;

    public void update() {
        if (pause > 0) {
            pause--;
        }
    }

    public void keyPressed(int key) {
        if (key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9) {
            String letters = KEYS[key - Canvas.KEY_NUM0];
            // Pressing 2 three times within the window gives a, then b, then c in the same slot. A
            // fourth press gives 2, and a fifth wraps back to a.
            if (key == lastKey && pause > 0) {
                index = (index + 1) % letters.length();
                text.setCharAt(text.length() - 1, letters.charAt(index));
            } else {
                index = 0;
                text.append(letters.charAt(0));
            }
            lastKey = key;
            // Every digit press restarts the window at 20 update calls.
            pause = 20;
            return;
        }
        // Any non-digit key ends the window, so the next digit starts a new character.
        pause = 0;
        // Key -8 removes the last character and does nothing when the text is empty. Keys -5 and
        // 10 submit.
        if (key == -8 && text.length() > 0) {
            text.setLength(text.length() - 1);
        } else if (key == Canvas.KEY_STAR || key == Canvas.KEY_POUND) {
            // The star and pound key codes equal the character codes of '*' and '#', so the cast
            // appends those characters.
            text.append((char) key);
        } else if (key == -5 || key == 10) {
            // The text is sent even when it is empty, and cleared afterwards.
            ChatScreen.getInstance().handleCommand(getText());
            text.setLength(0);
        }
    }

    public String getText() {
        return text.toString();
    }

    public void paint(Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        int y = MainCanvas.screenHeight - 32;
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, y, MainCanvas.screenWidth, 16);
        graphics.setColor(0);
        // Draws a white strip 16 px tall, 32 px above the bottom, in screen coordinates. The
        // underscore cursor appears only when no letter is pending.
        Fonts.normal.drawString(graphics, pause > 0 ? getText() : getText() + "_", 2, y + 1, 0);
    }
}
