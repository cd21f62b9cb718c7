package unnamed;

final class AddWordAction implements ActionListener {
    private final ChatScreen chat;

    AddWordAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
    }
}
