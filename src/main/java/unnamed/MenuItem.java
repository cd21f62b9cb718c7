/*
 * A label paired with the action a menu performs when it is chosen. The default paint draws yellow
 * when focused and white otherwise, and subclasses override it to draw richer rows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuItem {
    public String text;
    public ActionListener action;

    public MenuItem(String text, ActionListener action) {
        this.text = text;
        this.action = action;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        g.setColor(focused ? 0xFFFF00 : 0xFFFFFF);
        Fonts.normal.drawString(g, text, x, y, 0);
    }
}
