/*
 * Flips the chat screen's auto answer flag each time it runs.
 */
package unnamed;

final class ToggleAutoAnswerAction implements ActionListener {
    private final ChatScreen chat;

    ToggleAutoAnswerAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.autoAnswer = !chat.autoAnswer;
    }
}
