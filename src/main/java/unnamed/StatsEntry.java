package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StatsEntry extends MenuItem {
    public PlayerStats stats;
    public StatsEntry(String text, ActionListener action, PlayerStats stats) {
        super(text, action);
        this.stats = stats;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        super.paint(g, x, y, focused);
    }
}
