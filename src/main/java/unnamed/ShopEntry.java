/*
 * Menu row for a catalog item: draws the item's name and its two prices through formatReward.
 * index keeps the row's position in the list it was built for.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

public final class ShopEntry extends MenuItem {
    public ItemData item;
    public int index;
    public ShopEntry(String text, ActionListener action, ItemData item, int index) {
        super(text, action);
        this.item = item;
        this.index = index;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        Animator.drawRow(g, x, y, focused, item.name, MainCanvas.formatReward(item.prices[0], item.prices[1]));
    }
}
