/*
 * A lazily created singleton that passes an action code straight to the network client, with no
 * checks.
 */
package unnamed;

public final class ActionNotifier {
    private static ActionNotifier instance;

    public static ActionNotifier getInstance() {
        if (instance == null) {
            instance = new ActionNotifier();
        }
        return instance;
    }

    public void notifyAction(int action) {
        NetworkClient.getInstance().sendAction(action);
    }
}
