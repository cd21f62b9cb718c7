/*
 * Confirms the held trade offer by sending its id to the server.
 */
package unnamed;

final class ConfirmTradeAction implements ActionListener {
    private final TradeOffer offer;

    ConfirmTradeAction(TradeOffer offer) {
        this.offer = offer;
    }

    public void perform() {
        NetworkClient.getInstance().trade(offer.id);
    }
}
