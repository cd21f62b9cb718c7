/*
 * Menu row that paints a light panel holding six labelled progress bars, one per PlayerStats
 * value, 16 px apart.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

public final class StatsEntry extends MenuItem {
    /**
     * Matches the values array built in paint, index for index.
     */
    private static final String[] LABELS = { "KN", "Máu", "Hung", "Sạch", "Vui", "No" };
    public PlayerStats stats;
    public StatsEntry(String text, ActionListener action, PlayerStats stats) {
        super(text, action);
        this.stats = stats;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        int[] values = { stats.experience, stats.health, stats.aggression, stats.cleanliness, stats.mood, stats.fullness };
        g.setColor(0xE8E8D8);
        // The panel always spans the full screen width, whatever x is, and is 100 px tall: six
        // rows of 16 plus 4.
        g.fillRect(0, y - 4, MainCanvas.screenWidth, 6 * 16 + 4);
        g.setColor(0);
        for (int i = 0; i < 6; i++) {
            ChatScreen.drawProgressBar(g, LABELS[i], y + i * 16, values[i]);
        }
    }
}
