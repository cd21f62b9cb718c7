/*
 * Two shared fonts, small plain and large bold, each with top-anchored drawing and line splitting
 * by character count.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Fonts {
    public static Fonts normal = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    public static Fonts title = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
    private final Font font;

    private Fonts(Font font) {
        this.font = font;
    }

    /** align: 0 left, 1 right, 2 centre. */
    public void drawString(Graphics g, String text, int x, int y, int align) {
        g.setFont(font);
        // Any align value other than 0 or 1 centres the text.
        g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    /** Breaks at the separator and at '\n', then cuts lines longer than length. */
    public String[] splitLines(String text, String separator, int length) {
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            // An empty separator never matches, so then only newlines and the length limit split
            // the text.
            boolean atSeparator = separator.length() > 0 && text.startsWith(separator, i);
            // The i == length test comes first, which avoids charAt past the end and flushes the
            // last line.
            if (i == text.length() || atSeparator || text.charAt(i) == '\n') {
                String line = text.substring(start, i);
                // Cuts the line into pieces of length characters: a 10-character line with length
                // 4 gives 4, 4 and 2.
                for (; line.length() > length; line = line.substring(length)) {
                    lines.addElement(line.substring(0, length));
                }
                lines.addElement(line);
                // Skips past the separator or newline; i is set one lower because the loop then
                // increments it. Empty text gives one empty line, and "a|" with "|" gives "a" and
                // "".
                start = i + (atSeparator ? separator.length() : 1);
                i = start - 1;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
