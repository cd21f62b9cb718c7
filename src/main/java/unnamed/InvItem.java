/*
 * Holds one owned item's id, which ItemCatalog resolves to catalogue data.
 */
package unnamed;

public final class InvItem {
    public short itemId;

    public InvItem(short itemId) {
        this.itemId = itemId;
    }
}
