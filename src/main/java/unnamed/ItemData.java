/*
 * Catalogue item that adds shopType, which the loader reads from a line's seventh field.
 */
package unnamed;

public final class ItemData extends Item {
    public int shopType;
}
