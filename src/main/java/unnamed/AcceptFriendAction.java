/*
 * Accepts the held player's friend request through ChatLog.answer.
 */
package unnamed;

final class AcceptFriendAction implements ActionListener {
    private final Player player;

    AcceptFriendAction(Player player) {
        this.player = player;
    }

    public void perform() {
        ChatLog.getInstance().answer(player, true);
    }
}
