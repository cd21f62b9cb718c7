/*
 * Menu row that draws a player's name beside their money. The money is formatted with the second
 * entry of the player's currency array, through Animator's shared row drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

public final class PlayerInfoEntry extends MenuItem {
    public Player player;
    public PlayerInfoEntry(String text, ActionListener action, Player player) {
        super(text, action);
        this.player = player;
    }

    public void paint(Graphics g, int x, int y, boolean focused) {
        Animator.drawRow(g, x, y, focused, player.name, MainCanvas.formatReward(player.getMoney(), player.currency[1]));
    }
}
