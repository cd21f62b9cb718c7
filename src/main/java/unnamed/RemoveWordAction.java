/*
 * Shows a native list of the chat screen's vocabulary, one row per index with the Vietnamese word
 * before the English one. On OK, the chosen index goes to Vocabulary.save with null words. Either
 * command then puts the main canvas back on screen.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.MainCanvas;

final class RemoveWordAction implements ActionListener, CommandListener {
    private final ChatScreen chat;
    private List list;

    RemoveWordAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        list = new List("Xóa từ vựng", Choice.EXCLUSIVE);
        for (int i = 0; i < chat.vocabVi.length; i++) {
            list.append(chat.vocabVi[i] + " - " + chat.vocabEn[i], null);
        }
        SettingsAction.show(list, this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // The size check means an empty list never hands getSelectedIndex's -1 to save.
        if (command.getCommandType() == Command.OK && list.size() > 0) {
            Vocabulary.save(list.getSelectedIndex(), null, null);
        }
        SettingsAction.show(MainCanvas.instance, null);
    }
}
