/*
 * Holds the chat settings form and a shared show helper. The form has three text fields, matched
 * by position to three stored keys. Other actions use show to put native screens up and wire their
 * OK and back commands. On OK, each field that passes its check is written back to storage.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.MainCanvas;

final class SettingsAction implements ActionListener, CommandListener {
    /**
     * Same order as the form fields: chat interval, line break text, line length.
     */
    private static final String[] KEYS = { "avTimeChat", "avEnter", "avLengChat" };
    private Form form;

    /** Stores the default auto chat interval (frames) when none is saved. */
    static void init() {
        if (Util.loadString(KEYS[0]) == null) {
            // Written only when the key is missing, so a saved value is never overwritten.
            DataStore.write(KEYS[0], "80");
        }
    }

    /** Shows a MIDP screen; with a listener, adds OK and back commands. */
    static void show(Displayable screen, CommandListener listener) {
        // Without a listener the screen is shown as it is, which is how callers return to the main
        // canvas.
        if (listener != null) {
            screen.addCommand(new Command("OK", Command.OK, 1));
            screen.addCommand(new Command("Trở về", Command.BACK, 1));
            screen.setCommandListener(listener);
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(screen);
    }

    public void perform() {
        init();
        String[] labels = { "Thời gian chat", "Ký tự xuống dòng", "Độ dài dòng" };
        // The separator and the length come from ChatScreen's current values, not from storage.
        String[] values = { Util.loadString(KEYS[0]), ChatScreen.chatSeparator, String.valueOf(ChatScreen.chatLength) };
        form = new Form("Cài đặt");
        for (int i = 0; i < 3; i++) {
            // Field 2 allows 2 characters and the others 5. Only field 1 accepts any text; the
            // other two are numeric.
            form.append(new TextField(labels[i], values[i], i == 2 ? 2 : 5, i == 1 ? TextField.ANY : TextField.NUMERIC));
        }
        show(form, this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            for (int i = 0; i < 3; i++) {
                String value = ((TextField) form.get(i)).getString();
                // the interval and the length are kept unless the new one is a number above 0
                if (i == 1 || value.length() > 0 && value.charAt(0) != '-' && Integer.parseInt(value) > 0) {
                    DataStore.write(KEYS[i], value);
                }
            }
        }
        // OK and back both end here, and the main canvas is shown again with no commands added.
        show(MainCanvas.instance, null);
    }
}
