/*
 * Opens the event panel, which shows a wait dialog and queries the server.
 */
package unnamed;

final class EventAction implements ActionListener {
    private final ChatScreen chat;

    EventAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        EventPanel.getInstance().open();
    }
}
