package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerInfoEntry extends MenuItem {
    public Player player;
    public PlayerInfoEntry(String text, ActionListener action, Player player) {
        super(text, action);
        this.player = player;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        super.paint(g, x, y, focused);
    }
}
