/*
 * Lazily created single instance that copies the screen's width and height whenever layout is
 * called.
 */
package unnamed;

import main.MainCanvas;

public final class Overlay {
    public static Overlay instance;
    public int width;
    public int height;

    public static Overlay getInstance() {
        if (instance == null) {
            instance = new Overlay();
        }
        return instance;
    }

    public void layout() {
        width = MainCanvas.screenWidth;
        height = MainCanvas.screenHeight;
    }
}
