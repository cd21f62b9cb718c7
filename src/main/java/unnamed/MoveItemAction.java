/*
 * Sends the server op 1 with an owned item's id. It does so only when the owner is the local
 * player and the item's type is not one of the fixed body types; otherwise nothing is sent.
 */
package unnamed;

import main.GameMidlet;

final class MoveItemAction implements ActionListener {
    private final int ownerId;
    private final Item item;
    private final InvItem invItem;

    MoveItemAction(int ownerId, Item item, InvItem invItem) {
        this.ownerId = ownerId;
        this.item = item;
        this.invItem = invItem;
    }

    public void perform() {
        if (ownerId == GameMidlet.player.id && !ItemCatalog.isFixedType(item.type)) {
            NetworkClient.getInstance().sendItem(1, invItem.itemId);
        }
    }
}
