/*
 * Lets the user edit the stored quick chat text in a native text box. On OK it saves the text and
 * has the chat screen reload its settings, and any command then returns to the main canvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.MainCanvas;

final class ResetQuickChatAction implements ActionListener, CommandListener {
    private final ChatScreen chat;
    private TextBox box;

    ResetQuickChatAction(ChatScreen chat) {
        this.chat = chat;
    }

    public void perform() {
        // The box starts from the saved text and holds at most 500 characters.
        box = new TextBox("Chat nhanh", Util.loadString("avChatNhanh"), 500, TextField.ANY);
        SettingsAction.show(box, this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            DataStore.write("avChatNhanh", box.getString());
            chat.loadSettings();
        }
        SettingsAction.show(MainCanvas.instance, null);
    }
}
