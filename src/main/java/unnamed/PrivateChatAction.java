/*
 * Menu action that opens the player chat view on the ChatScreen it was built with.
 */
package unnamed;

final class PrivateChatAction implements ActionListener {
    private final ChatScreen chat;

    PrivateChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.showPlayerChat();
    }
}
