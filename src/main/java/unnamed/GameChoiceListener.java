/*
 * Stores the overlay's focused index as ChatScreen's item menu index.
 */
package unnamed;

import main.MainCanvas;

final class GameChoiceListener implements ActionListener {
    public void perform() {
        ChatScreen.itemMenuIndex = MainCanvas.overlay.focus;
    }
}
