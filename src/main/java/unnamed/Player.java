package unnamed;

import java.util.Vector;

public final class Player extends Actor {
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

    public void playAction(byte action) {
    }

    public void setEmote(int emote) {
    }

    public void resetState() {
    }

    public void dispose() {
    }

    public void setPosition(int x, int y) {
    }

    public void updateAppearance() {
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
    }
}
