/*
 * Sends a friend request to whichever player ChatScreen has selected at the moment the action
 * runs.
 */
package unnamed;

final class AddFriendAction implements ActionListener {
    private final ChatScreen chat;

    AddFriendAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        ChatScreen.sendFriendRequest(ChatScreen.selectedPlayer);
    }
}
