/*
 * Makes the shared chat input line visible; nothing here hides it again.
 */
package unnamed;

final class QuickChatAction implements ActionListener {
    public void perform() {
        Ticker.getInstance().visible = true;
    }
}
