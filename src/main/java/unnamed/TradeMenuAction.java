/*
 * Menu action whose perform opens the chat screen's trade list with a fixed title and 0.
 */
package unnamed;

final class TradeMenuAction implements ActionListener {
    private final ChatScreen chat;

    TradeMenuAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.showTradeList("Giao d\u1ecbch", 0);
    }
}
