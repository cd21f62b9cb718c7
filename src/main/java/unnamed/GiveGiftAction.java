/*
 * Menu action that calls the static ChatScreen.giveGift when it is performed.
 */
package unnamed;

final class GiveGiftAction implements ActionListener {
    private final ChatScreen chat;

    GiveGiftAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        ChatScreen.giveGift();
    }
}
