/*
 * Sends its slot number, narrowed to a byte, as a ChatScreen action.
 */
package unnamed;

final class SlotAction implements ActionListener {
    private final ChatScreen chat;
    private final int slot;

    SlotAction(ChatScreen chat, int slot) {
        this.chat = chat;
        this.slot = slot;
    }

    public void perform() {
        ChatScreen.sendAction((byte) slot);
    }
}
