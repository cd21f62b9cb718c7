/*
 * Lazily created single instance that copies the screen's width and height whenever layout is
 * called, so the cached size is only as fresh as the last layout call.
 */
package unnamed;

import main.MainCanvas;

public final class Inventory {
    public static Inventory instance;
    public int width;
    public int height;

    public static Inventory getInstance() {
        if (instance == null) {
            instance = new Inventory();
        }
        return instance;
    }

    public void layout() {
        width = MainCanvas.screenWidth;
        height = MainCanvas.screenHeight;
    }
}
