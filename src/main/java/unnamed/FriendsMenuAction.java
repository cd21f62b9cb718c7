/*
 * Opens the chat log through ChatScreen.
 */
package unnamed;

final class FriendsMenuAction implements ActionListener {
    public void perform() {
        ChatScreen.openChatLog();
    }
}
