/*
 * Answers the given player's request through ChatLog with false, a refusal.
 */
package unnamed;

final class RejectFriendAction implements ActionListener {
    private final Player player;

    RejectFriendAction(Player player) {
        this.player = player;
    }

    public void perform() {
        ChatLog.getInstance().answer(player, false);
    }
}
