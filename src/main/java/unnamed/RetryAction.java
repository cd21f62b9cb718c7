/*
 * Prompts for a numeric registration code, writes it under "avReg", returns to the canvas and runs
 * the midlet's license check again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;
import main.MainCanvas;

/** The crack dialog's "OK": asks for the code, stores it as "avReg" and runs the same check again. */
public final class RetryAction implements ActionListener, CommandListener {
    private final MainCanvas canvas;
    private TextBox box;

    public RetryAction(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public void perform() {
        // The box takes at most seven characters, digits only. Its only command is OK.
        box = new TextBox("Mã đăng ký", "", 7, TextField.NUMERIC);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(this);
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /**
     * No command type is checked, so any command stores the text, even when it is empty. The
     * canvas is made current before checkLicense runs.
     */
    public void commandAction(Command command, Displayable displayable) {
        DataStore.write("avReg", box.getString());
        Display.getDisplay(GameMidlet.instance).setCurrent(canvas);
        GameMidlet.instance.checkLicense();
    }
}
