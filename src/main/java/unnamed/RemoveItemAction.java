/*
 * Sends the network item request with code 1 for the inventory item's id. UseItemAction sends code
 * 0 for the same kind of id.
 */
package unnamed;

final class RemoveItemAction implements ActionListener {
    private final ChatScreen chat;
    private final Item item;
    private final InvItem invItem;

    RemoveItemAction(ChatScreen chat, Item item, InvItem invItem) {
        this.chat = chat;
        this.item = item;
        this.invItem = invItem;
    }

    public void perform() {
        NetworkClient.getInstance().sendItem(1, invItem.itemId);
    }
}
