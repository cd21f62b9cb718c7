/*
 * Computes a scroll position that puts the player in the middle of the screen, limited by the map
 * size. refresh copies the result into both x/y and the offsets, and reset zeroes everything,
 * recomputing only when the map state is non-zero.
 */
package unnamed;

import main.GameMidlet;
import main.MainCanvas;

public final class Camera {
    public static int x;
    public static int y;
    public static int offsetX;
    public static int offsetY;

    public static void refresh() {
        x = fit(GameMidlet.player.posX - MainCanvas.centerX, Scoreboard.width - MainCanvas.screenWidth);
        y = fit(GameMidlet.player.posY - MainCanvas.centerY, Scoreboard.height - MainCanvas.screenHeight);
        offsetX = x;
        offsetY = y;
    }

    private static int fit(int v, int max) {
        // When the map is smaller than the screen, max is negative and half of it centres the map:
        // a 100-pixel map on a 176-pixel screen gives -38. Otherwise the value goes through
        // Scoreboard.clamp with 0 and max.
        return max < 0 ? max / 2 : Scoreboard.clamp(v, 0, max);
    }

    public static void reset(int mapState) {
        x = y = offsetX = offsetY = 0;
        // Map state 0 leaves the camera at the origin without reading the player's position.
        if (mapState != 0) {
            refresh();
        }
    }
}
