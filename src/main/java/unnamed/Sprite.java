/*
 * Each frame, looks up the player with the stored id in Scoreboard's list and draws a rod and line
 * from them. Nothing is drawn once that player is no longer in the list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A fishing rod shown for a fishing player. */
public final class Sprite {
    public int playerId;
    int time;

    Sprite(int playerId) {
        this.playerId = playerId;
    }

    public void update() {
        time++;
    }

    public void paint(Graphics graphics) {
        Player p = Scoreboard.findPlayer(playerId);
        if (p != null) {
            // The rod tip sits 30 px out on the side the player faces and 30 px above the rod's
            // base.
            int x = p.posX + (p.direction == 0 ? 30 : -30);
            graphics.setColor(0x804020);
            graphics.drawLine(p.posX, p.posY - 16, x, p.posY - 30);
            graphics.setColor(0xFFFFFF);
            // For the first 20 ticks, the line end drops from 20 px above the feet down to the
            // feet. After that it bobs between 0 and 2 px below them, switching every 8 ticks.
            int y = p.posY + (time < 20 ? time - 20 : (time >> 3 & 1) * 2);
            graphics.drawLine(x, p.posY - 30, x, y);
            graphics.setColor(0xFF0000);
            graphics.fillRect(x - 1, y, 3, 3);
        }
    }
}
