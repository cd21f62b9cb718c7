/*
 * Copies the overlay's focused row into ChatScreen's friend menu index.
 */
package unnamed;

import main.MainCanvas;

final class PlayerMenuListener implements ActionListener {
    public void perform() {
        ChatScreen.friendMenuIndex = MainCanvas.overlay.focus;
    }
}
