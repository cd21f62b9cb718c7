/*
 * Interface for objects that are advanced by update and drawn through a Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Updater {
    void update();

    void paint(Graphics graphics);
}
