/*
 * Sends item operation code 2 with the held inventory item's id to the server.
 */
package unnamed;

final class DiscardItemAction implements ActionListener {
    private final ChatScreen chat;
    private final ItemData item;
    private final InvItem invItem;

    DiscardItemAction(ChatScreen chat, ItemData item, InvItem invItem) {
        this.chat = chat;
        this.item = item;
        this.invItem = invItem;
    }

    public void perform() {
        NetworkClient.getInstance().sendItem(2, invItem.itemId);
    }
}
