/*
 * Closes the application: it stops the given scene if there is one, runs destroyApp, which closes
 * the network client, then tells the host the MIDlet has ended.
 */
package unnamed;

import main.GameMidlet;

public final class ExitAction implements ActionListener {
    private GameScene scene;

    public ExitAction() {
    }

    public ExitAction(ChatScreen scene) {
        this.scene = scene;
    }

    public void perform() {
        if (scene != null) {
            scene.stopScene();
        }
        GameMidlet.instance.destroyApp(true);
        GameMidlet.instance.notifyDestroyed();
    }
}
