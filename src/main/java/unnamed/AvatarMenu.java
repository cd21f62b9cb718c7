/*
 * A singleton that looks up a player by id through Scoreboard, stores it as ChatScreen's selected
 * player and builds that screen's player menu. As an action it uses the current Scoreboard target
 * and the ChatScreen instance.
 */
package unnamed;

/** Opens the player menu; as an action, for the selected target. */
public final class AvatarMenu implements ActionListener {
    private static AvatarMenu instance;

    public static AvatarMenu getInstance() {
        if (instance == null) {
            instance = new AvatarMenu();
        }
        return instance;
    }

    public void open(int id, ChatScreen scene) {
        ChatScreen.selectedPlayer = Scoreboard.findPlayer(id);
        scene.buildPlayerMenu();
    }

    public void perform() {
        open(Scoreboard.selectedTarget.id, ChatScreen.getInstance());
    }
}
