/*
 * Runs the walkable map. loadMap resets the shared player list to just the local player, at the
 * map's centre. Each frame, update moves the local player from the held keys and reports the move,
 * advances every player along its queued path, picks the nearest other player as the target and
 * dispatches a tap. The three paint methods draw floor tiles, players sorted by depth, and the
 * target marker, all in map coordinates offset by Camera. The static players vector is shared by
 * update, which removes entries, and paintMiddle, which copies it under its lock.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

public final class Scoreboard {
    /**
     * -1 until a map is loaded. loadMap stores n-1, so map 11 gives mapId 10.
     */
    public static int mapId = -1;
    public static Vector players = new Vector();
    public static Player selectedTarget;
    public static MenuItem talkCommand = new MenuItem("Nói chuyện", AvatarMenu.getInstance());
    /**
     * Pixel size of each square tile. A map is mapColumns by 14 tiles.
     */
    public static int tileSize = 24;
    public static int mapColumns;
    public static int state;
    static int width;
    static int height;
    public boolean loading;
    private boolean moving;
    private int steps;

    /**
     * Linear search that returns the first player with this id, or null.
     */
    public static Player findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    /**
     * For example, clamp(3, 8, 472) gives 8 and clamp(500, 8, 472) gives 472.
     */
    static int clamp(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    public void loadMap(int n) {
        mapId = n - 1;
        // mapId 10 is 26x14 tiles, 624x336 px at a tile size of 24. Every other map is 20x14
        // tiles, 480x336 px, so the player starts at (240, 168).
        mapColumns = mapId == 10 ? 26 : 20;
        width = mapColumns * tileSize;
        height = 14 * tileSize;
        // Players from the previous map are dropped, and only the local player remains until
        // others are added.
        players.removeAllElements();
        players.addElement(GameMidlet.player);
        GameMidlet.player.setPosition(width / 2, height / 2);
        state = 1;
        Camera.reset(state);
    }

    public void update() {
        Player me = GameMidlet.player;
        // Movement and taps are ignored while a dialog or the overlay is up.
        boolean free = MainCanvas.activeDialog == null && !MainCanvas.overlay.visible;
        boolean[] keys = MainCanvas.heldKeys;
        // Keys 4/6 and 2/8 give -3, 0 or +3 px per frame on each axis. Holding opposite keys
        // cancels to 0.
        int dx = free ? (keys[6] ? 3 : 0) - (keys[4] ? 3 : 0) : 0;
        int dy = free ? (keys[8] ? 3 : 0) - (keys[2] ? 3 : 0) : 0;
        if (dx != 0 || dy != 0) {
            // Direction 0 is right and 1 is left. A move straight up or down keeps the current
            // facing.
            int dir = dx > 0 ? 0 : dx < 0 ? 1 : me.direction;
            // Keeps the player 8 px from each side, at least 36 px down from the top and 2 px up
            // from the bottom. A width of 480 allows x from 8 to 472.
            me.targetX = clamp(me.posX + dx, 8, width - 8);
            me.targetY = clamp(me.posY + dy, 36, height - 2);
            moving = true;
            // A move is sent on every turn and on every 8th frame of moving. Because ||
            // short-circuits, steps only counts up on frames where the facing does not change.
            if (dir != me.direction || ++steps % 8 == 0) {
                me.direction = dir;
                ChatScreen.sendMove(me.targetX, me.targetY, dir);
            }
        } else if (moving) {
            moving = false;
            ChatScreen.sendPosition();
        }
        Player near = null;
        Player tapped = null;
        // Only players whose Manhattan distance is below 50 can become the target. On a tie, the
        // earlier player in the list stays the target.
        int best = 50;
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            if (p.removed) {
                // Stepping i back keeps the loop on the element that slid into this slot.
                players.removeElementAt(i--);
                continue;
            }
            // A player takes its next queued step only after reaching its current target. The
            // step's third value becomes the player's facing.
            if (p.posX == p.targetX && p.posY == p.targetY && p.path.size() > 0) {
                Range r = (Range) p.path.elementAt(0);
                p.path.removeElementAt(0);
                p.targetX = r.first;
                p.targetY = r.second;
                p.direction = r.third;
            }
            // Passes 6 when more than two steps are queued and 3 otherwise, so a player with a
            // backlog moves at the larger value.
            p.update(p.path.size() > 2 ? 6 : 3);
            int d = Math.abs(p.posX - me.posX) + Math.abs(p.posY - me.posY);
            if (p != me && d < best) {
                best = d;
                near = p;
            }
            // Screen pointer plus camera offset gives map coordinates. The hit box is 20 px wide
            // and covers the 36 px above the player's feet, from posY-36 to posY, exclusive. If
            // several players are hit, the last one in list order wins.
            if (p != me && free && MainCanvas.pointerUp && Math.abs(MainCanvas.pointerX + Camera.x - p.posX) < 10
                    && Math.abs(MainCanvas.pointerY + Camera.y - p.posY + 18) < 18) {
                tapped = p;
            }
        }
        // Becomes null when nobody is within range.
        selectedTarget = near;
        Camera.refresh();
        if (tapped != null) {
            // At most one tap is handled per frame, after the whole list and the camera have been
            // updated.
            MainCanvas.currentScene.onAvatarTap(tapped.id);
        }
    }

    /**
     * Cancels any earlier translation, then shifts by the camera so that map coordinates land
     * relative to the view.
     */
    private static void toMap(Graphics g) {
        g.translate(-g.getTranslateX() - Camera.x, -g.getTranslateY() - Camera.y);
    }

    public void paintBackground(Graphics g) {
        // The screen is cleared in screen coordinates before switching to map coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        toMap(g);
        // The base colour changes with the map and repeats every 8 maps. Both column counts are
        // even, so adding the row to i flips parity on each row and column, which gives a
        // checkerboard of the base colour and a slightly lighter shade.
        int c = 0x306030 + mapId % 8 * 0x100810;
        for (int i = 0; i < mapColumns * 14; i++) {
            g.setColor((i + i / mapColumns & 1) == 0 ? c : c + 0x080808);
            g.fillRect(i % mapColumns * tileSize, i / mapColumns * tileSize, tileSize, tileSize);
        }
    }

    public void paintMiddle(Graphics g) {
        toMap(g);
        Player[] list;
        // The copy is taken under the vector's lock, so sorting and painting work on a fixed
        // snapshot.
        synchronized (players) {
            list = new Player[players.size()];
            players.copyInto(list);
        }
        // Stable insertion sort by posY. Players lower on the map are drawn later and overlap
        // those above them.
        for (int i = 1; i < list.length; i++) {
            for (int j = i; j > 0 && list[j].posY < list[j - 1].posY; j--) {
                Player p = list[j];
                list[j] = list[j - 1];
                list[j - 1] = p;
            }
        }
        for (int i = 0; i < list.length; i++) {
            list[i].paint(g);
        }
        g.setColor(0xFFFFFF);
    }

    public void paintForeground(Graphics g) {
        Player t = selectedTarget;
        if (t != null) {
            toMap(g);
            // Draws the focus arrow image just below the target's feet, then a yellow triangle 3
            // to 10 px below them.
            g.drawImage(ChatScreen.arrowFocusIcon, t.posX, t.posY + 2, Graphics.HCENTER | Graphics.TOP);
            g.setColor(0xFFFF00);
            g.fillTriangle(t.posX - 5, t.posY + 10, t.posX + 5, t.posY + 10, t.posX, t.posY + 3);
        }
    }
}
