/*
 * Sends a buy of the held item for ChatScreen's selected player with payment code 1.
 */
package unnamed;

final class BuyWithLuongAction implements ActionListener {
    private final Item item;

    BuyWithLuongAction(Item item) {
        this.item = item;
    }

    public void perform() {
        NetworkClient.getInstance().buy(ChatScreen.selectedPlayer.id, (short) item.id, 1);
    }
}
