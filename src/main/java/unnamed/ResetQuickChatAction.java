package unnamed;

final class ResetQuickChatAction implements ActionListener {
    private final ChatScreen chat;

    ResetQuickChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
    }
}
