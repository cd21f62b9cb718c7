/*
 * Lazily created singleton that only records the screen size. width and height stay 0 until layout
 * is called.
 */
package unnamed;

import main.MainCanvas;

public final class Quest {
    public static Quest instance;
    public int width;
    public int height;

    public static Quest getInstance() {
        if (instance == null) {
            instance = new Quest();
        }
        return instance;
    }

    public void layout() {
        width = MainCanvas.screenWidth;
        height = MainCanvas.screenHeight;
    }
}
