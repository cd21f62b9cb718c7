/*
 * Singleton that writes GameMidlet.state and then opens the screen for that state. Any state other
 * than 8 or 3 only changes the value.
 */
package unnamed;

import main.GameMidlet;

public final class SceneManager {
    private static SceneManager instance;

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    /** 8 the hub, 3 the casino room, 9 the park (shown by the join reply). */
    public void switchTo(int state) {
        GameMidlet.state = state;
        if (state == 8) {
            HomeScreen.getInstance().show();
        } else if (state == 3) {
            ChatScreen.joinCasinoRoom();
        }
    }

    /** Leaves state 3, so that the reply joins table n instead of choosing again. */
    public void startGame(int n) {
        GameMidlet.state = 9;
        // Sends request kind 10 with table n. The state is already 9 before the request goes out.
        NetworkClient.getInstance().requestJoin(10, n);
    }
}
