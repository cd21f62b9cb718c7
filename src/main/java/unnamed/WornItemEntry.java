/*
 * Menu entry that carries an item, its inventory record and an index; it paints one row through
 * Animator.drawRow with the item's name and an empty second column.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WornItemEntry extends MenuItem {
    public Item item;
    public InvItem invItem;
    public int index;
    public WornItemEntry(String text, ActionListener action, Item item, InvItem invItem, int index) {
        super(text, action);
        this.item = item;
        this.invItem = invItem;
        this.index = index;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        Animator.drawRow(g, x, y, focused, item.name, "");
    }
}
