/*
 * Turns off automatic chat on the chat screen it was built with.
 */
package unnamed;

final class DisableAutoChatAction implements ActionListener {
    private final ChatScreen chat;

    DisableAutoChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.autoChat = false;
    }
}
