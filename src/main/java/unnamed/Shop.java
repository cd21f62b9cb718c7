package unnamed;

import main.MainCanvas;

/**
 * Lazily created singleton holding a width and height. They are copied from the screen size only
 * when layout runs and are 0 before that.
 */
public final class Shop {
    public static Shop instance;
    public int width;
    public int height;

    public static Shop getInstance() {
        if (instance == null) {
            instance = new Shop();
        }
        return instance;
    }

    public void layout() {
        width = MainCanvas.screenWidth;
        height = MainCanvas.screenHeight;
    }
}
