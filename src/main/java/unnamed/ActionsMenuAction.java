/*
 * Opens the slot menu of the chat screen it was built with.
 */
package unnamed;

final class ActionsMenuAction implements ActionListener {
    private final ChatScreen chat;

    ActionsMenuAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.buildSlotMenu();
    }
}
