/*
 * Holds avatar state for one player. Server data fills in the name, position, gender and items.
 * Each frame, update moves the player a bounded step toward its target and counts down the speech
 * bubble and the action label. paint draws a simple figure from rectangles, with the name, label
 * and bubble stacked above it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Player extends Actor {
    static final String[] ACTIONS = { "Chào", "Vẫy tay", "Nhảy", "Ngồi", "Cười", "Khóc", "Múa", "Ngủ", "Hát" };
    private static final String[] EMOTES = { ":)", ":D", ":(", ":P", ";)", ":O", ":*", "<3", "zZ", "^^", "-_-", "><", "T_T" };
    public static int lastFightTime;
    public String name;
    public int posX;
    public int posY;
    public int targetX;
    public int targetY;
    public int direction;
    public int facing;
    public int animation;
    public int baseAnimation;
    public int frame;
    public int actionState;
    public int actionTimer;
    public int locationType;
    public boolean needsPlacement;
    public Vector path = new Vector();
    public Vector items = new Vector();
    public int gender;
    public int giftItemId;
    public int interactionSource;
    public int interactionTarget;
    public boolean removed;
    public int chestId = -1;
    public int[] currency = new int[3];
    /** The action shown, or 100 + the emote. */
    public int mark;
    private int color;

    public void playAction(byte action) {
        mark = action;
        // Shows for 60 calls of update; when the timer reaches zero, resetState clears the label.
        actionTimer = 60;
    }

    public void setEmote(int emote) {
        mark = emote + 100;
        actionTimer = 60;
    }

    public void resetState() {
        actionState = 0;
        actionTimer = 0;
        animation = baseAnimation;
        frame = 0;
    }

    public void dispose() {
        path.removeAllElements();
        chatBubble = null;
    }

    public void setPosition(int x, int y) {
        // The target moves too, so a player who is placed stands still instead of walking there.
        posX = targetX = x;
        posY = targetY = y;
    }

    public void updateAppearance() {
        // Gender picks the base colour, then each item id adds id * 0x10307. Gender 0 with item 2
        // gives 0x3366CC + 0x2060E = 0x356CDA. Sums can run past 24 bits, which paint masks off.
        color = gender == 0 ? 0x3366CC : 0xCC3377;
        for (int i = 0; i < items.size(); i++) {
            color += ((InvItem) items.elementAt(i)).itemId * 0x10307;
        }
    }

    public int getMoney() {
        return currency[0];
    }

    public void setMoney(int money) {
        currency[0] = money;
    }

    public void addItem(InvItem item) {
        items.addElement(item);
    }

    public void equipItem(InvItem item) {
        Item data = ItemCatalog.getItem(item.itemId);
        if (data != null) {
            // Removes the first owned item of the same type, so only one per type remains; an id
            // missing from the catalogue is simply appended.
            items.removeElement(ItemCatalog.findInvItemOfType(data.type, items));
        }
        items.addElement(item);
    }

    void update(int step) {
        // Each axis moves at most step toward the target. With x = 40, target 50 and step 3, x
        // becomes 43.
        posX += Scoreboard.clamp(targetX - posX, -step, step);
        posY += Scoreboard.clamp(targetY - posY, -step, step);
        if (posX != targetX || posY != targetY) {
            // The frame only advances while the player is moving, and it drives the leg swing in
            // paint.
            frame++;
        }
        if (chatBubble != null && --chatBubble.time <= 0) {
            chatBubble = null;
        }
        if (actionTimer > 0) {
            if (--actionTimer == 0) {
                // State 8 syncs with ChatScreen just before the state is cleared.
                if (actionState == 8) {
                    ChatScreen.syncFriend(this);
                }
                resetState();
            }
        } else if (actionState != 0) {
            // A state set without a timer is given 90 frames before it is cleared.
            actionTimer = 90;
        }
    }

    void paint(Graphics g) {
        int x = posX;
        int y = posY;
        // frame & 4 is either 0 or 4 and flips every four frames, so the leg heights go 8 and 6
        // and then swap.
        int leg = frame & 4;
        g.setColor(0x303030);
        g.fillRect(x - 5, y - 8, 4, 8 - leg / 2);
        g.fillRect(x + 1, y - 8, 4, 6 + leg / 2);
        g.setColor(color & 0xFFFFFF);
        g.fillRect(x - 6, y - 22, 12, 14);
        g.setColor(0xF0C090);
        g.fillArc(x - 6, y - 34, 12, 12, 0, 360);
        g.setColor(0);
        // Direction 0 puts the eye on the right side of the head, and any other value puts it on
        // the left.
        g.fillRect(direction == 0 ? x + 2 : x - 4, y - 30, 2, 2);
        g.setColor(0xFFFFFF);
        Fonts.normal.drawString(g, name, x, y - 48, 2);
        if (actionTimer > 0) {
            g.setColor(0xFFFF00);
            // The % 9 and % 13 keep the index inside the label tables, and the action states below
            // replace the text.
            String text = mark < 100 ? ACTIONS[mark % 9] : EMOTES[(mark - 100) % 13];
            switch (actionState) {
            case -3:
                text = "Tặng hoa";
                break;
            case -2:
                text = "Đánh";
                break;
            case 11:
                text = "Hôn";
                break;
            case 9:
                text = "Tặng quà";
                break;
            case 8:
                text = "Nhận quà";
            }
            Fonts.normal.drawString(g, text, x, y - 62, 2);
        }
        if (chatBubble != null) {
            int w = g.getFont().stringWidth(chatBubble.text) + 6;
            g.setColor(0xFFFFFF);
            g.fillRoundRect(x - w / 2, y - 80, w, 16, 6, 6);
            g.setColor(0);
            Fonts.normal.drawString(g, chatBubble.text, x, y - 79, 2);
        }
    }
}
