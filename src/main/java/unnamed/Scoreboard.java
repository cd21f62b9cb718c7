package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Scoreboard {
    public static int mapId = -1;
    public static Vector players = new Vector();
    public static Player selectedTarget;
    public static MenuItem talkCommand;
    public static int tileSize = 24;
    public static int mapColumns;
    public static int state;
    public boolean loading;

    public static Player findPlayer(int id) {
        return null;
    }

    public void loadMap(int n) {
    }

    public void update() {
    }

    public void paintBackground(Graphics g) {
    }

    public void paintMiddle(Graphics g) {
    }

    public void paintForeground(Graphics g) {
    }
}
