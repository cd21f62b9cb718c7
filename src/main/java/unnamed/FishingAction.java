/*
 * Starts pending action 14 on the ChatScreen instance.
 */
package unnamed;

final class FishingAction implements ActionListener {
    public void perform() {
        ChatScreen.getInstance().startPendingAction((byte) 14);
    }
}
