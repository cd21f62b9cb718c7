/*
 * Toggles English teaching on the chat screen and always leaves auto chat equal to it. Turning it
 * on loads the words before picking the first one.
 */
package unnamed;

final class ToggleEnglishTeachingAction implements ActionListener {
    private final ChatScreen chat;

    ToggleEnglishTeachingAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        chat.englishTeaching = !chat.englishTeaching;
        if (chat.englishTeaching) {
            ChatScreen.loadWords();
            ChatScreen.chatText = "";
            chat.nextWord();
            SettingsAction.init();
            chat.chatTimer = 0;
            // If turning it on finds no words, it switches back off, so auto chat stays off too.
            chat.englishTeaching = chat.vocabVi.length > 0;
        }
        chat.autoChat = chat.englishTeaching;
    }
}
