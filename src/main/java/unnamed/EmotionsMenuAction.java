/*
 * Opens the emotion menu of the chat screen it was built with.
 */
package unnamed;

final class EmotionsMenuAction implements ActionListener {
    private final ChatScreen chat;

    EmotionsMenuAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.buildEmotionMenu();
    }
}
