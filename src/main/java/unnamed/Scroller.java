/*
 * update changes only the static targetY, from the up and down keys and from drag movement.
 */
package unnamed;

import main.MainCanvas;

/** Moves its targets with the up and down keys and pointer drags; MainCanvas eases towards them. */
public final class Scroller {
    public static int currentX;
    public static int currentY;
    public static int targetX;
    public static int targetY;
    public boolean enabled;
    public int velocityX;
    public int velocityY;
    public int fractionX;
    public int fractionY;
    public int maxX;
    public int maxY;
    private int lastY = -1;

    public void update() {
        if (MainCanvas.heldKeys[2]) {
            // Moves 8 px per frame for as long as the key is held.
            targetY -= 8;
        }
        if (MainCanvas.heldKeys[8]) {
            targetY += 8;
        }
        if (MainCanvas.pointerDown) {
            // A lastY of -1 marks the first frame of a drag, which only records where it started.
            // A drag from y 200 to 180 then adds 20 to targetY.
            if (lastY >= 0) {
                targetY += lastY - MainCanvas.pointerY;
            }
            lastY = MainCanvas.pointerY;
        } else {
            lastY = -1;
        }
    }
}
