package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TradeEntry extends MenuItem {
    public TradeOffer offer;
    public int index;
    public TradeEntry(String text, ActionListener action, TradeOffer offer, int index) {
        super(text, action);
        this.offer = offer;
        this.index = index;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        super.paint(g, x, y, focused);
    }
}
