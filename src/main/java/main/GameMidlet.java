/*
 * The host entry point, which keeps the program's shared state in static fields and starts the
 * game the first time it is activated. startApp builds the canvas, makes it current, starts its
 * loop, shows the start scene and then runs the licence check. A passing check resets the menu and
 * a failing one opens the error dialog on the canvas. destroyApp closes the network client.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.DataStore;
import unnamed.GameController;
import unnamed.NetworkClient;
import unnamed.Player;
import unnamed.PlayerStats;

/** The start: the host creates it. */
public final class GameMidlet extends MIDlet {
    /**
     * Set by the constructor so other classes can reach the running application.
     */
    public static GameMidlet instance;
    public static int state;
    public static Player player;
    public static PlayerStats stats;
    public static Vector inventory;
    public static String[] musicFiles = { "/music.mid" };
    public static String[] musicTypes = { "audio/midi" };
    private MainCanvas canvas;

    public GameMidlet() {
        instance = this;
    }

    protected void startApp() {
        // The null test runs the setup only once, because the host may call startApp again after a
        // pause.
        if (canvas == null) {
            canvas = new MainCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            canvas.startLoop();
            GameController.getInstance().show();
            checkLicense();
        }
    }

    /** The code stored as "avReg" must pass MainCanvas.checkLicense; else the crack dialog opens. */
    public boolean checkLicense() {
        int code;
        try {
            code = Integer.parseInt(DataStore.read("avReg"));
        } catch (Exception e) {
            code = -1;
        }
        if (MainCanvas.checkLicense(code)) {
            MainCanvas.resetMenu();
            return true;
        }
        canvas.showCrackError();
        return false;
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        NetworkClient.getInstance().close();
    }
}
