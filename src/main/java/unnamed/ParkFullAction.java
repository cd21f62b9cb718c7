/*
 * Menu action that calls ChatScreen.cancelAction when it is performed.
 */
package unnamed;

final class ParkFullAction implements ActionListener {
    public void perform() {
        ChatScreen.cancelAction();
    }
}
