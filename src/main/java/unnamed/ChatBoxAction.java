/*
 * Opens the action menu of the chat screen it was built with.
 */
package unnamed;

final class ChatBoxAction implements ActionListener {
    private final ChatScreen chat;

    ChatBoxAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.buildActionMenu();
    }
}
