/*
 * Copies the overlay's focused row into ChatScreen's slot menu index.
 */
package unnamed;

import main.MainCanvas;

final class SlotMenuListener implements ActionListener {
    public void perform() {
        ChatScreen.slotMenuIndex = MainCanvas.overlay.focus;
    }
}
