/*
 * A singleton start scene. show also starts the current music, and layout places the title a third
 * of the way down the screen. The left command runs the licence check and, only if it passes,
 * shows a connecting dialog and starts the login. paint draws the title with the version text 24
 * pixels below it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/** The start scene: title, music, and "Vào game" that connects and logs in. */
public final class GameController extends GameScene implements ActionListener {
    public static GameController instance;
    public int musicIndex;
    private int titleY;

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    private GameController() {
        leftCommand = new MenuItem("Vào game", this);
    }

    public void layout() {
        // Until layout runs, titleY is 0, so the title is drawn at the top.
        titleY = MainCanvas.screenHeight / 3;
    }

    public void show() {
        super.show();
        MainCanvas.playCurrentMusic();
    }

    public void perform() {
        // A failing check has already opened the error dialog inside checkLicense, so nothing more
        // happens here.
        if (GameMidlet.instance.checkLicense()) {
            logIn();
        }
    }

    /** What a passing licence check leads to: connect and log in. */
    public void logIn() {
        MainCanvas.showWaitDialog("Đang kết nối...");
        // The dialog is shown before login so that it is visible while the connection is made.
        NetworkClient.getInstance().login();
    }

    public void paint(Graphics g) {
        g.setColor(0x102030);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        g.setColor(0xFFFF80);
        Fonts.title.drawString(g, "Công viên", MainCanvas.centerX, titleY, 2);
        g.setColor(0xFFFFFF);
        Fonts.normal.drawString(g, MainCanvas.getVersionOrDefault(), MainCanvas.centerX, titleY + 24, 2);
        super.paint(g);
    }
}
