package unnamed;

final class RemoveWordAction implements ActionListener {
    private final ChatScreen chat;

    RemoveWordAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
    }
}
