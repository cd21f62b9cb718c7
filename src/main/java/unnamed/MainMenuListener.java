/*
 * Copies the overlay's current focus into ChatScreen.actionMenuIndex when performed.
 */
package unnamed;

import main.MainCanvas;

final class MainMenuListener implements ActionListener {
    public void perform() {
        ChatScreen.actionMenuIndex = MainCanvas.overlay.focus;
    }
}
