/*
 * Opens the purchase menu for the item of the ShopEntry focused in Animator.
 */
package unnamed;

final class BuyAction implements ActionListener {
    private final ChatScreen chat;

    BuyAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.showPurchaseMenu(((ShopEntry) Animator.getInstance().focusedItem()).item.id);
    }
}
