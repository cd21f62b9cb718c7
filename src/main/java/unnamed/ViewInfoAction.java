/*
 * Listener whose perform step calls the static ChatScreen.requestInfo.
 */
package unnamed;

final class ViewInfoAction implements ActionListener {
    private final ChatScreen chat;

    ViewInfoAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        ChatScreen.requestInfo();
    }
}
