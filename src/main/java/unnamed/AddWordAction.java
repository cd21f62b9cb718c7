/*
 * Shows a form with a Vietnamese and an English text field. On OK it passes both strings to
 * Vocabulary.save. Any command then puts the main canvas back on the display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.MainCanvas;

final class AddWordAction implements ActionListener, CommandListener {
    /**
     * The two fields are created once per action object, and every call to perform appends them to
     * a new form.
     */
    private TextField vi = new TextField("Tiếng Việt", "", 40, TextField.ANY);
    private TextField en = new TextField("Tiếng Anh", "", 40, TextField.ANY);

    AddWordAction(ChatScreen chat) {
    }

    public void perform() {
        Form form = new Form("Thêm từ vựng");
        form.append(vi);
        form.append(en);
        SettingsAction.show(form, this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            Vocabulary.save(-1, vi.getString(), en.getString());
        }
        // Every command, OK or not, returns the display to the main canvas with no listener.
        SettingsAction.show(MainCanvas.instance, null);
    }
}
