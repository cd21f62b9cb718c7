/*
 * Menu action that makes its player ChatScreen's selected player and then calls ChatScreen's
 * buyItem, which runs with that player already set.
 */
package unnamed;

final class PlayerInfoAction implements ActionListener {
    private final Player player;

    PlayerInfoAction(Player player) {
        this.player = player;
    }

    public void perform() {
        ChatScreen.selectedPlayer = player;
        ChatScreen.getInstance().buyItem();
    }
}
