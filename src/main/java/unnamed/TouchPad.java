/*
 * update turns a held touch into one of five virtual keys and changes the MainCanvas key arrays
 * only when the touched button changes. paint draws the button outlines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** Drawn arrows and fire whose touches act as the keys. */
public final class TouchPad {
    /**
     * Parallel arrays for up, down, left, right and fire, as key indices 2, 8, 4, 6 and 5, placed
     * on a 3x3 grid by column and row.
     */
    private static final int[] KEYS = { 2, 8, 4, 6, 5 };
    private static final int[] COLUMNS = { 1, 1, 0, 2, 1 };
    private static final int[] ROWS = { 0, 2, 1, 1, 1 };
    private int pressed = -1;

    private static int left(int i) {
        // Buttons are 28 px squares in a 30 px grid starting at x 8. Right, in column 2, starts at
        // x 68.
        return 8 + COLUMNS[i] * 30;
    }

    private static int top(int i) {
        // The grid starts 110 px above the bottom edge, so the bottom row ends 22 px above it.
        return MainCanvas.screenHeight - 110 + ROWS[i] * 30;
    }

    public void update() {
        int hit = -1;
        for (int i = 0; i < KEYS.length; i++) {
            // Buttons are 2 px apart and never overlap, so at most one is hit.
            if (MainCanvas.pointerDown && MainCanvas.isPointerInRect(left(i), top(i), 28, 28)) {
                hit = i;
            }
        }
        // Leaving a button, or sliding onto another, releases its key and flags a one-shot
        // release. Entering a button sets the key as held and flags a one-shot press.
        if (hit != pressed) {
            if (pressed >= 0) {
                MainCanvas.heldKeys[KEYS[pressed]] = false;
                MainCanvas.releasedOnce[KEYS[pressed]] = true;
            }
            if (hit >= 0) {
                MainCanvas.heldKeys[KEYS[hit]] = true;
                MainCanvas.pressedOnce[KEYS[hit]] = true;
            }
            pressed = hit;
        }
    }

    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0x808080);
        for (int i = 0; i < KEYS.length; i++) {
            g.drawRect(left(i), top(i), 28, 28);
        }
    }
}
