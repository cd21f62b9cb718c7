/*
 * A short-lived visual effect held in MainCanvas.effects. Each update moves it up one pixel and
 * counts down its life, and it removes itself at zero. paint draws an image, a coloured text, or a
 * white ring whose size comes from type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

/** Rises and ends after its life: an image, a text, or a ring mark of the type's size. */
public final class Effect {
    private int x;
    private int y;
    private int type;
    private int life;
    private int color;
    private Image image;
    private String text;

    public Effect(int x, int y, int type, int life, Image image) {
        this.x = x;
        this.y = y;
        this.type = type;
        // A negative life becomes 30 updates; a life of 0 is kept, so that effect is removed on
        // its first update.
        this.life = life < 0 ? 30 : life;
        this.image = image;
    }

    public Effect(int x, int y, String text, int life, int color) {
        // Text effects use type 0 and no image, so paint reaches the text branch.
        this(x, y, 0, life, null);
        this.text = text;
        this.color = color;
    }

    public void update() {
        y--;
        if (--life <= 0) {
            MainCanvas.effects.removeElement(this);
        }
    }

    public void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        } else if (text != null) {
            g.setColor(color);
            Fonts.normal.drawString(g, text, x, y, 2);
        } else {
            g.setColor(0xFFFFFF);
            // The ring has radius type + 2 around x,y; type 3 gives a 10-pixel box starting at x -
            // 5.
            g.drawArc(x - type - 2, y - type - 2, 2 * type + 4, 2 * type + 4, 0, 360);
        }
    }
}
