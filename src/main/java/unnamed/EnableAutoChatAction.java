/*
 * Initialises settings and loads them into the chat screen, then enables auto chat with its timer
 * set to 0.
 */
package unnamed;

final class EnableAutoChatAction implements ActionListener {
    private final ChatScreen chat;

    EnableAutoChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        SettingsAction.init();
        chat.loadSettings();
        chat.autoChat = true;
        chat.chatTimer = 0;
    }
}
