/*
 * Sends a buy of the held item for ChatScreen's selected player with payment code 0.
 */
package unnamed;

final class BuyWithXuAction implements ActionListener {
    private final Item item;

    BuyWithXuAction(Item item) {
        this.item = item;
    }

    public void perform() {
        NetworkClient.getInstance().buy(ChatScreen.selectedPlayer.id, (short) item.id, 0);
    }
}
