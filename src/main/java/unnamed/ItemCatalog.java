/*
 * Loads the item catalogue and the trade offers from the "/items" resource once, when the class is
 * first used, and then answers lookups by id and searches of owned-item lists. Items are stored in
 * an array indexed by their id, so a lookup is direct, and ids that were never loaded map to null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public final class ItemCatalog {
    public static ItemData[] allItems = new ItemData[0];
    public static Vector tradeOffers = new Vector();

    static {
        try {
            InputStream in = ItemCatalog.class.getResourceAsStream("/items");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads one byte at a time into memory, so the whole file can be decoded as UTF-8 in
            // one step.
            for (int c; (c = in.read()) >= 0;) {
                out.write(c);
            }
            in.close();
            // ';' and '\n' both end a field; items come before the trade offers
            String[] f = Fonts.normal.splitLines(new String(out.toByteArray(), "UTF-8"), ";", 999);
            // The loop test only guarantees five fields. A seven-field item record that is cut
            // short throws, and the catch below logs it while keeping every record parsed before
            // it.
            for (int i = 0; i + 4 < f.length;) {
                if (f[i].equals("t")) {
                    TradeOffer offer = new TradeOffer();
                    offer.id = Short.parseShort(f[i + 1]);
                    offer.category = Integer.parseInt(f[i + 2]);
                    offer.item = getItem(Integer.parseInt(f[i + 3]));
                    offer.price = Integer.parseInt(f[i + 4]);
                    tradeOffers.addElement(offer);
                    i += 5;
                } else {
                    ItemData item = new ItemData();
                    item.id = Integer.parseInt(f[i]);
                    item.name = f[i + 1];
                    item.type = Integer.parseInt(f[i + 2]);
                    item.gender = Integer.parseInt(f[i + 3]);
                    item.prices[0] = Integer.parseInt(f[i + 4]);
                    item.prices[1] = Integer.parseInt(f[i + 5]);
                    item.shopType = Integer.parseInt(f[i + 6]);
                    // Grows the array to exactly id + 1. An item with id 57 arriving when the
                    // array holds 10 makes it 58 long, with slots 10 to 56 left null until they
                    // are filled.
                    if (item.id >= allItems.length) {
                        ItemData[] grown = new ItemData[item.id + 1];
                        System.arraycopy(allItems, 0, grown, 0, allItems.length);
                        allItems = grown;
                    }
                    allItems[item.id] = item;
                    i += 7;
                }
            }
        } catch (Exception e) {
            Util.log("items: " + e);
        }
    }

    public static Item getItem(int id) {
        return getItemData(id);
    }

    public static ItemData getItemData(int id) {
        return id >= 0 && id < allItems.length ? allItems[id] : null;
    }

    public static Item findItemOfType(Vector items, int type) {
        InvItem invItem = findInvItemOfType(type, items);
        return invItem == null ? null : getItem(invItem.itemId);
    }

    public static InvItem findInvItem(Vector items, short itemId) {
        return find(items, itemId, -1);
    }

    public static InvItem findInvItemOfType(int type, Vector items) {
        return find(items, -1, type);
    }

    /**
     * Matches by id or by type, and callers pass -1 for the criterion they don't use. The first
     * match in list order wins.
     */
    private static InvItem find(Vector items, int itemId, int type) {
        for (int i = 0; i < items.size(); i++) {
            InvItem invItem = (InvItem) items.elementAt(i);
            Item item = getItem(invItem.itemId);
            if (invItem.itemId == itemId || item != null && item.type == type) {
                return invItem;
            }
        }
        return null;
    }

    /** Body types: they can't be taken off. */
    public static boolean isFixedType(int type) {
        // Integer division puts types 20 through 29 in this group; for example 23 / 10 = 2.
        return type / 10 == 2;
    }
}
