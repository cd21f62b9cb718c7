package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopEntry extends MenuItem {
    public ItemData item;
    public int index;
    public ShopEntry(String text, ActionListener action, ItemData item, int index) {
        super(text, action);
        this.item = item;
        this.index = index;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        super.paint(g, x, y, focused);
    }
}
