/*
 * Shows a loading wait dialog, then asks the server for chest data.
 */
package unnamed;

import main.MainCanvas;

final class SelfMenuAction implements ActionListener {
    public void perform() {
        MainCanvas.showWaitDialog("\u0110ang t\u1ea3i...");
        NetworkClient.getInstance().requestChest();
    }
}
