/*
 * Calls buildChatMenu on the ChatScreen it was created with.
 */
package unnamed;

final class OpenMenuAction implements ActionListener {
    private final ChatScreen chat;

    OpenMenuAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.buildChatMenu();
    }
}
