/*
 * Dialog that open fills and lays out. update moves the focus and picks either the focused list
 * entry on fire, or the soft-key item on index 12 or on fire with an empty list. It performs the
 * choice unless waiting is set. While waiting, paint hides the list and animates dots instead of
 * the item's label.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** The dialog box: wrapped text, a list of items, and an item on the left soft key. */
public final class MenuScene extends Dialog {
    public boolean waiting;
    private String text = "";
    private MenuItem item;
    private Vector items;
    private int focus;
    private String[] lines = {};
    private int x;
    private int width;

    public void open(String text, MenuItem item, Vector items) {
        this.text = text;
        this.item = item;
        this.items = items;
        focus = 0;
        MainCanvas.clearPressedKeys();
        layout();
    }

    public void layout() {
        x = 8;
        width = MainCanvas.screenWidth - 16;
        // Wraps to a character count that assumes 6 pixels per character. A 240-pixel screen gives
        // 224 pixels, which is 37 characters per line.
        lines = Fonts.normal.splitLines(text, "\n", width / 6);
    }

    public void update() {
        int count = items == null ? 0 : items.size();
        if (MainCanvas.pressedOnce[2] && focus > 0) {
            focus--;
        }
        if (MainCanvas.pressedOnce[8] && focus < count - 1) {
            focus++;
        }
        MenuItem chosen = null;
        if (MainCanvas.pressedOnce[5] && count > 0) {
            chosen = (MenuItem) items.elementAt(focus);
        } else if (MainCanvas.pressedOnce[12] || MainCanvas.pressedOnce[5]) {
            chosen = item;
        }
        MainCanvas.clearPressedKeys();
        // Keys were already cleared, so presses made while waiting are dropped rather than kept.
        if (chosen != null && !waiting) {
            chosen.action.perform();
        }
    }

    public void paint(Graphics g) {
        int count = items == null || waiting ? 0 : items.size();
        // One 14-pixel row for each text line and each entry, plus one spare row and 8 pixels of
        // padding. Two lines and three entries give 6 * 14 + 8 = 92.
        int height = (lines.length + count + 1) * 14 + 8;
        int y = MainCanvas.screenHeight - height - 18;
        g.setColor(0x203040);
        g.fillRect(x, y, width, height);
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, width, height);
        for (int i = 0; i < lines.length; i++) {
            Fonts.normal.drawString(g, lines[i], x + 4, y + 4 + i * 14, 0);
        }
        for (int i = 0; i < count; i++) {
            ((MenuItem) items.elementAt(i)).paint(g, x + 12, y + 4 + (lines.length + i) * 14, i == focus);
        }
        g.setColor(0x203040);
        g.fillRect(0, MainCanvas.screenHeight - 16, MainCanvas.screenWidth, 16);
        g.setColor(0xFFFFFF);
        if (waiting) {
            // frameCount / 10 % 3 cycles through 0, 1 and 2, changing every ten frames, so one to
            // three dots show.
            Fonts.normal.drawString(g, "...".substring(0, 1 + MainCanvas.frameCount / 10 % 3), MainCanvas.centerX, y + height - 16, 2);
        } else if (item != null) {
            Fonts.normal.drawString(g, item.text, 2, MainCanvas.screenHeight - 14, 0);
        }
    }
}
