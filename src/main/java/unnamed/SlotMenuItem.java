package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SlotMenuItem extends MenuItem {
    public int slot;
    public SlotMenuItem(String text, ActionListener action, int slot) {
        super(text, action);
        this.slot = slot;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        super.paint(g, x, y, focused);
    }
}
