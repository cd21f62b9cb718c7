/*
 * Menu action that asks its chat screen to confirm the offer it was built with.
 */
package unnamed;

final class TradeAction implements ActionListener {
    private final ChatScreen chat;
    private final TradeOffer offer;

    TradeAction(ChatScreen chat, TradeOffer offer) {
        this.chat = chat;
        this.offer = offer;
    }

    public void perform() {
        chat.confirmTrade(offer);
    }
}
