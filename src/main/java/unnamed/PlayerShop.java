/*
 * Builds one tab of sale rows from a player's inventory and installs it in the shared Animator,
 * keeping the tabs before it.
 */
package unnamed;

import java.util.Vector;

/** A player's priced items for sale, as a tab of ShopEntry rows in the Animator. */
public final class PlayerShop {
    private static PlayerShop instance;

    public static PlayerShop getInstance() {
        if (instance == null) {
            instance = new PlayerShop();
        }
        return instance;
    }

    /**
     * Tabs 0..tab-1 are copied and any tabs after tab are dropped, so tab 2 gives three tabs. The
     * new tab's title slot starts as null until something such as setOwner fills it.
     */
    public void load(int tab, Player player) {
        Vector list = new Vector();
        for (int i = 0; i < player.items.size(); i++) {
            ItemData item = ItemCatalog.getItemData(((InvItem) player.items.elementAt(i)).itemId);
            // Item ids with no catalog entry, and items whose two prices sum to 0, are skipped.
            // Each index is list.size() at the time it is added, so kept rows are numbered 0, 1, 2
            // with no gaps.
            if (item != null && item.prices[0] + item.prices[1] > 0) {
                list.addElement(new ShopEntry("", null, item, list.size()));
            }
        }
        Animator animator = Animator.getInstance();
        String[] titles = new String[tab + 1];
        Vector[] rows = new Vector[tab + 1];
        System.arraycopy(animator.titles, 0, titles, 0, tab);
        System.arraycopy(animator.rows, 0, rows, 0, tab);
        rows[tab] = list;
        animator.setTabs(titles, rows, animator.info);
        animator.select(tab);
    }

    /** Names the tab after the owner. */
    public void setOwner(Player player) {
        Animator.getInstance().titles[Animator.currentTab] = "Rương " + player.name;
    }
}
