/*
 * Menu row with a dot whose colour shifts with the slot number, next to that slot's name from
 * Player.ACTIONS. The name turns yellow when the row has focus. slot must be a valid index into
 * ACTIONS.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlotMenuItem extends MenuItem {
    public int slot;
    public SlotMenuItem(String text, ActionListener action, int slot) {
        super(text, action);
        this.slot = slot;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        g.setColor(0x40A0FF + slot * 0x181000);
        g.fillArc(x, y + 2, 12, 12, 0, 360);
        g.setColor(focused ? 0xFFFF00 : 0xFFFFFF);
        Fonts.normal.drawString(g, Player.ACTIONS[slot], x + 16, y, 0);
    }
}
