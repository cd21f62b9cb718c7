/*
 * Menu row that ties an owned item to its catalogue data and a list index. paint draws item.name
 * through Animator.drawRow and ignores the text, so item must not be null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InventoryEntry extends MenuItem {
    public ItemData item;
    public InvItem invItem;
    public int index;
    public InventoryEntry(String text, ActionListener action, ItemData item, InvItem invItem, int index) {
        super(text, action);
        this.item = item;
        this.invItem = invItem;
        this.index = index;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        Animator.drawRow(g, x, y, focused, item.name, "");
    }
}
