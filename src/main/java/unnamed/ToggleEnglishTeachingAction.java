package unnamed;

final class ToggleEnglishTeachingAction implements ActionListener {
    private final ChatScreen chat;

    ToggleEnglishTeachingAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
    }
}
