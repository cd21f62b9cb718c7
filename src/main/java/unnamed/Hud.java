/*
 * Caches the screen width each time layout is called.
 */
package unnamed;

import main.MainCanvas;

public final class Hud {
    public int width;

    public void layout() {
        width = MainCanvas.screenWidth;
    }
}
