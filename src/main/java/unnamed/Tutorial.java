package unnamed;

import main.MainCanvas;

/**
 * Lazily created singleton that stores the screen size when layout is called. Both values stay 0
 * until then.
 */
public final class Tutorial {
    public static Tutorial instance;
    public int width;
    public int height;

    public static Tutorial getInstance() {
        if (instance == null) {
            instance = new Tutorial();
        }
        return instance;
    }

    public void layout() {
        width = MainCanvas.screenWidth;
        height = MainCanvas.screenHeight;
    }
}
