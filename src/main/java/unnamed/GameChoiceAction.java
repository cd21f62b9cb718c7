/*
 * Enters the casino game chosen by index on the chat screen it was built with.
 */
package unnamed;

final class GameChoiceAction implements ActionListener {
    private final ChatScreen chat;
    private final int choice;

    GameChoiceAction(ChatScreen chat, int choice) {
        this.chat = chat;
        this.choice = choice;
    }

    public void perform() {
        chat.enterCasino(choice);
    }
}
