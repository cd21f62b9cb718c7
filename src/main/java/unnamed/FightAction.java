/*
 * Starts a fight through ChatScreen's static fightPlayer.
 */
package unnamed;

final class FightAction implements ActionListener {
    private final ChatScreen chat;

    FightAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        ChatScreen.fightPlayer();
    }
}
