/*
 * Sends a buy with target 0, and payment code 0 if the first price is positive, else 1.
 */
package unnamed;

final class BuyItemAction implements ActionListener {
    private final ItemData item;

    BuyItemAction(ItemData item) {
        this.item = item;
    }

    public void perform() {
        NetworkClient.getInstance().buy(0, (short) item.id, item.prices[0] > 0 ? 0 : 1);
    }
}
