/*
 * Menu action that calls the static ChatScreen.kissPlayer when it is performed.
 */
package unnamed;

final class KissAction implements ActionListener {
    private final ChatScreen chat;

    KissAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        ChatScreen.kissPlayer();
    }
}
