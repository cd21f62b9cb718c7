package unnamed;

import java.util.Vector;

public final class ItemCatalog {
    public static ItemData[] allItems = new ItemData[0];
    public static Vector tradeOffers = new Vector();

    public static Item getItem(int id) {
        return getItemData(id);
    }

    public static ItemData getItemData(int id) {
        return null;
    }

    public static Item findItemOfType(Vector items, int type) {
        return null;
    }

    public static InvItem findInvItem(Vector items, short itemId) {
        return null;
    }

    public static InvItem findInvItemOfType(int type, Vector items) {
        return null;
    }

    public static boolean isFixedType(int type) {
        return false;
    }
}
