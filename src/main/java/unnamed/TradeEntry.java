/*
 * Menu row that shows the offered item's name beside the offer price formatted as money. index is
 * a stored position and is not used when painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

public final class TradeEntry extends MenuItem {
    public TradeOffer offer;
    public int index;
    public TradeEntry(String text, ActionListener action, TradeOffer offer, int index) {
        super(text, action);
        this.offer = offer;
        this.index = index;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        Animator.drawRow(g, x, y, focused, offer.item.name, MainCanvas.formatMoney(offer.price));
    }
}
