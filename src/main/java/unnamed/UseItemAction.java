/*
 * Sends the network item request with code 0 for its inventory item's id.
 */
package unnamed;

final class UseItemAction implements ActionListener {
    private final InvItem invItem;

    UseItemAction(InvItem invItem) {
        this.invItem = invItem;
    }

    public void perform() {
        NetworkClient.getInstance().sendItem(0, invItem.itemId);
    }
}
