/*
 * Popup list that the caller opens with showMenu or showPopupMenu and then drives with handleKeys.
 * Up and down move the focus; fire or index 12 closes the list and performs the focused item;
 * index 13 only closes it. An optional listener runs whenever the focus moves.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** The popup menus. */
public final class MapScene {
    public boolean visible;
    public int focus;
    private Vector items = new Vector();
    private ActionListener listener;

    public void update() {
    }

    public void handleKeys() {
        int old = focus;
        if (MainCanvas.pressedOnce[2] && focus > 0) {
            focus--;
        }
        if (MainCanvas.pressedOnce[8] && focus < items.size() - 1) {
            focus++;
        }
        // The menu closes before the action runs, so an action can open a new menu that then stays
        // visible.
        boolean fire = MainCanvas.pressedOnce[5] || MainCanvas.pressedOnce[12];
        if (fire || MainCanvas.pressedOnce[13]) {
            visible = false;
        }
        MainCanvas.clearPressedKeys();
        if (focus != old && listener != null) {
            listener.perform();
        }
        if (fire && items.size() > 0) {
            ((MenuItem) items.elementAt(focus)).action.perform();
        }
    }

    public void paint(Graphics g) {
        // Each row takes 18 pixels, plus 4 of margin, and the box sits above an 18-pixel bottom
        // strip. Three items give a 58-pixel box that starts 76 pixels above the bottom of the
        // screen.
        int height = items.size() * 18 + 4;
        int y = MainCanvas.screenHeight - height - 18;
        g.setColor(0x304050);
        g.fillRect(0, y, MainCanvas.centerX + 40, height);
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).paint(g, 4, y + 2 + i * 18, i == focus);
        }
    }

    public void showMenu(Vector items, int focus) {
        this.items = items;
        // A focus past the end of the new list falls back to the first entry. The listener is
        // reset, so a plain menu never inherits the previous popup's listener.
        this.focus = focus < items.size() ? focus : 0;
        listener = null;
        visible = true;
        MainCanvas.clearPressedKeys();
    }

    public void showPopupMenu(Vector items, int focus, ActionListener listener) {
        showMenu(items, focus);
        this.listener = listener;
    }

    /**
     * Icon frames are 16 pixels wide in one strip, so icon 3 is taken from x 48. The label is
     * shifted 18 pixels right to clear the icon.
     */
    public MenuItem createIconItem(String text, ActionListener action, final int icon) {
        return new MenuItem(text, action) {
            public void paint(Graphics g, int x, int y, boolean focused) {
                if (GameScene.icons != null) {
                    g.drawRegion(GameScene.icons, icon * 16, 0, 16, 16, 0, x, y, 0);
                }
                super.paint(g, x + 18, y, focused);
            }
        };
    }
}
