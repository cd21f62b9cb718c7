/*
 * Runs the game's main canvas. A thread started by startLoop does each frame's work: it ticks the
 * touch pad, ticker, updaters, current scene, scroller easing and effects, then repaints. Key and
 * pointer callbacks only record state in static slot arrays and pointer fields, which scenes poll
 * and reset through the clear methods; dialogs and the current scene also receive raw key codes.
 * paint draws the scene, ticker and updaters, then a dialog or the overlay, then effects and the
 * touch pad shifted by the camera offset. Static helpers open the shared menu dialog, format money
 * text, and derive and check a device-bound number stored in DataStore.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameScene;
import unnamed.SoundPlayer;
import unnamed.Hud;
import unnamed.Overlay;
import unnamed.MenuItem;
import unnamed.Tutorial;
import unnamed.GameController;
import unnamed.EventPanel;
import unnamed.Camera;
import unnamed.ActionListener;
import unnamed.Dialog;
import unnamed.Shop;
import unnamed.MenuScene;
import unnamed.World;
import unnamed.MapScene;
import unnamed.TouchPad;
import unnamed.Saver;
import unnamed.Effect;
import unnamed.Updater;
import unnamed.Range;
import unnamed.Inventory;
import unnamed.Scroller;
import unnamed.Animator;
import unnamed.Quest;
import unnamed.RetryAction;
import unnamed.ExitAction;
import unnamed.NoticeAction;
import unnamed.DataStore;
import unnamed.Scoreboard;
import unnamed.EffectPlayer;
import unnamed.Ticker;

/**
 * Most state is static, so other classes read and write it through MainCanvas fields rather than
 * through the single instance.
 */
public final class MainCanvas
extends Canvas
implements Runnable, CommandListener {
    /**
     * Set by the constructor, so it is null until the canvas has been built.
     */
    public static MainCanvas instance;
    private static boolean running;
    /**
     * pressedOnce is set on a press and stays set until clearPressedKeys; heldKeys follows a key
     * from press to release; releasedOnce is set on a release in the shared mapping. Slots 2, 8,
     * 4, 6 and 5 hold up, down, left, right and fire, 12 and 13 the left and right soft keys, 10
     * star and 11 pound.
     */
    public static boolean[] pressedOnce = new boolean[14];
    public static boolean[] releasedOnce = new boolean[14];
    public static boolean[] heldKeys = new boolean[14];
    /**
     * Written only in touch mode, for number keys 5, 2, 8, 4 and 6 in slots 0 to 4.
     */
    private static boolean[] pressedSoft = new boolean[5];
    private static boolean[] releasedSoft = new boolean[5];
    private static boolean[] heldSoft = new boolean[5];
    /**
     * pointerDown lasts from press to release; pointerUp lasts from a release until the end of the
     * next run-loop frame or a clear call.
     */
    public static boolean pointerDown;
    public static boolean pointerUp;
    public static int pointerX;
    public static int pointerY;
    /**
     * The press point is kept here while pointerX and pointerY follow drags.
     */
    public static int pressX;
    public static int pressY;
    /**
     * Counts frames and drops back to 0 after 10000, which paces the idle check in run.
     */
    public static int frameCount;
    public static int screenWidth = 0;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /**
     * Chosen once in the constructor from the code the device reports for FIRE.
     */
    private static boolean gameActionKeys;
    public static GameScene currentScene;
    public static MenuScene menuScene = new MenuScene();
    public static MapScene overlay = new MapScene();
    public static Hud hud;
    public static Dialog activeDialog;
    /**
     * Every entry is updated in run and painted in paint, each time inside a try that swallows
     * exceptions.
     */
    public static Vector updaters = new Vector();
    public static int spareInt;
    public static World world;
    public static Scoreboard scoreboard;
    public static Scroller scroller;
    private static TouchPad touchPad;
    private static boolean touchMode;
    private static Command menuCommand;
    /**
     * In touch mode, run waits on this lock until paint sets painted and notifies.
     */
    private static Object pauseLock = new Object();
    private static boolean painted;
    /**
     * Counted down once per frame in run; no shown code sets it above zero.
     */
    private int vibrateTicks;
    /**
     * Starts at 0, so before the first key press the idle gap in run is always far above 20
     * seconds.
     */
    private long lastKeyTime;
    /**
     * Effects are updated in run and painted in camera space in paint.
     */
    public static Vector effects = new Vector();
    /**
     * One shared item that every confirm menu places as its second choice.
     */
    public static MenuItem cancelItem = new MenuItem("Kh\u00f4ng", new DeclineAction());
    /**
     * Working value for the license check: verifyImei loads it and checkLicense transforms it in
     * place.
     */
    public static int licenseCode;
    /**
     * Each property contributes one digit to computeImei.
     */
    private static String[] platformKeys = new String[]{"microedition.platform", "microedition.encoding", "microedition.locale"};

    public MainCanvas() {
        String[] storeKeys = {"avImei", "avNumAcc", "avReg", "avXXXX", "avatarImgBig", "avatarImgFarm",
                "avatarImgMap", "avatarImgTiles"};
        this.lastKeyTime = 0L;
        instance = this;
        // Full-screen mode is set before getWidth and getHeight are read, so the first layout uses
        // the full-screen size.
        this.setFullScreenMode(true);
        System.gc();
        // A FIRE code of -20 selects the getGameAction mapping. A code of -8 selects touch mode
        // and adds a Menu command, whose action marks the left-soft slot.
        MainCanvas.gameActionKeys = this.getKeyCode(FIRE) == -20;
        MainCanvas.touchMode = this.getKeyCode(FIRE) == -8;
        if (MainCanvas.touchMode) {
            this.setCommandListener(this);
            MainCanvas.menuCommand = new Command("Menu", Command.SCREEN, 1);
            this.addCommand(MainCanvas.menuCommand);
        }
        // resize runs before hud is created, which is why resize checks hud for null.
        this.resize(this.getWidth(), this.getHeight());
        // DataStore is initialised before World, Hud, Scoreboard and Scroller are built, and
        // before GameScene.init runs.
        DataStore.init();
        MainCanvas.world = new World();
        MainCanvas.hud = new Hud();
        MainCanvas.scoreboard = new Scoreboard();
        MainCanvas.scroller = new Scroller();
        GameScene.init();
    }

    /**
     * Forwarding to super keeps the platform's own handling after the relayout.
     */
    protected final void sizeChanged(int width, int height) {
        // A change in either dimension relayouts, as full-screen mode changes only the height.
        if (screenWidth != width || screenHeight != height) {
            this.resize(width, height);
        }
        super.sizeChanged(width, height);
    }

    private void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // A touch pad is made only with pointer events and a portrait or square screen; a pad made
        // earlier is kept if a later size is landscape.
        if (this.hasPointerEvents() && screenHeight >= screenWidth) {
            touchPad = new TouchPad();
        }
        // A shift by one halves the size, so a width of 240 gives centerX 120.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        // Each optional singleton is laid out only once it exists, so resize can run before those
        // screens have been opened.
        GameController.getInstance().layout();
        Camera.reset(Scoreboard.state);
        if (Animator.instance != null) {
            Animator.layout();
        }
        if (Shop.instance != null) {
            Shop.getInstance().layout();
        }
        if (Overlay.instance != null) {
            Overlay.instance.layout();
        }
        menuScene.layout();
        if (EventPanel.instance != null) {
            EventPanel.getInstance().layout();
        }
        if (Quest.instance != null) {
            Quest.getInstance().layout();
        }
        if (Inventory.instance != null) {
            Inventory.getInstance().layout();
        }
        if (Tutorial.instance != null) {
            Tutorial.getInstance().layout();
        }
        if (hud != null) {
            hud.layout();
        }
    }

    /**
     * Looks up the file and type by the controller's current musicIndex in GameMidlet's parallel
     * arrays, loads them, then starts playback.
     */
    public static void playCurrentMusic() {
        EffectPlayer.getInstance().load(GameMidlet.musicFiles[GameController.getInstance().musicIndex], GameMidlet.musicTypes[GameController.getInstance().musicIndex]);
        SoundPlayer.getInstance().play();
    }

    /**
     * Each call starts another thread over the same run loop.
     */
    public final void startLoop() {
        new Thread(this).start();
    }

    /**
     * Reads the MIDlet-2 property from the application descriptor.
     */
    public static String getMidletName() {
        return GameMidlet.instance.getAppProperty("MIDlet-2");
    }

    public final void run() {
        running = true;
        while (running) {
            long elapsed;
            int n;
            // The count drops only while it is positive; the frame on which it reaches zero calls
            // vibrate(0), which stops vibration.
            if (this.vibrateTicks > 0 && --this.vibrateTicks == 0) {
                Display.getDisplay(GameMidlet.instance).vibrate(0);
            }
            long frameStart = System.currentTimeMillis();
            ++frameCount;
            // The idle check runs once per 10001 frames. At 25 ms or more per frame outside touch
            // mode, that is over four minutes between checks, so quitting can come long after the
            // 20-second idle time.
            if (frameCount > 10000) {
                // quit when left idle for 20 seconds on the start scene or the menu dialog
                if (System.currentTimeMillis() - this.lastKeyTime > 20000L && (currentScene == GameController.instance || activeDialog == menuScene)) {
                    GameMidlet.instance.notifyDestroyed();
                }
                frameCount = 0;
            }
            if (touchPad != null) {
                touchPad.update();
            }
            if (currentScene != null) {
                // The ticker's content is updated before the updaters and the scene on every
                // frame.
                Ticker ticker = Ticker.getInstance();
                if (ticker.visible) {
                    ticker.content.update();
                }
                // Because the whole loop sits inside the try, one updater that throws skips the
                // rest of the list for this frame.
                try {
                    for (n = 0; n < updaters.size(); ++n) {
                        ((Updater)updaters.elementAt(n)).update();
                    }
                }
                catch (Exception exception) {}
                // tick runs every frame, even while a dialog or the overlay has focus; update
                // below runs only when neither does.
                currentScene.tick();
                if (MainCanvas.scroller.enabled) {
                    if (!overlay.visible && MainCanvas.activeDialog == null) {
                        // ease the current position towards the target in 1/16 steps
                        if (Scroller.currentX != Scroller.targetX) {
                            // Velocity is four times the gap, and the fraction keeps the low four
                            // bits, so each frame covers about a quarter of the gap. From 0 toward
                            // 100, currentX goes to 25, then 300 >> 4 = 18 takes it to 43 with 12
                            // carried. A negative gap behaves the same way, since >> rounds down
                            // and & 15 leaves a non-negative remainder.
                            scroller.velocityX = Scroller.targetX - Scroller.currentX << 2;
                            scroller.fractionX += scroller.velocityX;
                            Scroller.currentX += scroller.fractionX >> 4;
                            scroller.fractionX &= 15;
                        }
                        if (Scroller.currentY != Scroller.targetY) {
                            scroller.velocityY = Scroller.targetY - Scroller.currentY << 2;
                            scroller.fractionY += scroller.velocityY;
                            Scroller.currentY += scroller.fractionY >> 4;
                            scroller.fractionY &= 15;
                        }
                        // Once the position has nearly settled past an edge, the target is moved
                        // back to that edge, so an overscroll springs back. The margin is 15 at
                        // the zero edge and 10 at the max edge.
                        if (Math.abs(Scroller.targetX - Scroller.currentX) < 15 && Scroller.currentX < 0) {
                            Scroller.targetX = 0;
                        }
                        if (Math.abs(Scroller.targetX - Scroller.currentX) < 10 && Scroller.currentX > scroller.maxX) {
                            Scroller.targetX = scroller.maxX;
                        }
                        if (Math.abs(Scroller.targetY - Scroller.currentY) < 15 && Scroller.currentY < 0) {
                            Scroller.targetY = 0;
                        }
                        if (Math.abs(Scroller.targetY - Scroller.currentY) < 10 && Scroller.currentY > scroller.maxY) {
                            Scroller.targetY = scroller.maxY;
                        }
                    }
                }
                // Only one of these takes focus per frame: a dialog first, then the overlay, then
                // the scene and scroller.
                if (activeDialog != null) {
                    activeDialog.update();
                } else if (overlay.visible) {
                    overlay.update();
                    overlay.handleKeys();
                } else {
                    currentScene.update();
                    if (MainCanvas.scroller.enabled) {
                        MainCanvas.scroller.update();
                    }
                }
            }
            // Cleared after the updates, so a release is seen by the updates of the next frame
            // only.
            pointerUp = false;
            // Effects are updated even when there is no current scene.
            for (n = 0; n < effects.size(); ++n) {
                ((Effect)effects.elementAt(n)).update();
            }
            this.repaint();
            // Touch mode paces frames by paint instead of a fixed sleep, and it skips
            // serviceRepaints.
            if (touchMode) {
                try {
                    // woken by paint once the frame is painted
                    synchronized (pauseLock) {
                        if (!painted) {
                            // The one-second timeout keeps the loop running if a repaint never
                            // calls paint.
                            pauseLock.wait(1000L);
                        }
                        // Reset under the lock, so the next frame waits for its own paint.
                        painted = false;
                    }
                }
                catch (InterruptedException interruptedException) {
                    // An interrupt ends the game loop in touch mode; in the other mode an
                    // interrupted sleep is ignored.
                    break;
                }
                continue;
            }
            // serviceRepaints makes paint run before the timing is taken. The loop then sleeps out
            // the rest of 25 ms, so a frame that took 10 ms sleeps 15 ms.
            this.serviceRepaints();
            if ((elapsed = System.currentTimeMillis() - frameStart) < 25L) {
                try {
                    Thread.sleep(25L - elapsed);
                }
                catch (InterruptedException interruptedException) {}
            }
        }
    }

    /**
     * In the game-action and touch branches, a matched direction or fire key returns at once.
     * Those keys set only the slot arrays and never reach the dialog or scene keyPressed. Other
     * keys fall through to dispatch and then to the shared mapping, unless the ticker takes them.
     */
    public final void keyPressed(int keyCode) {
        // Refreshed on every press, and on repeats through keyRepeated, which keeps the idle quit
        // in run from firing.
        this.lastKeyTime = System.currentTimeMillis();
        if (gameActionKeys) {
            switch (this.getGameAction(keyCode)) {
                case UP: {
                    MainCanvas.heldKeys[2] = true;
                    MainCanvas.pressedOnce[2] = true;
                    return;
                }
                case DOWN: {
                    MainCanvas.heldKeys[8] = true;
                    MainCanvas.pressedOnce[8] = true;
                    return;
                }
                case FIRE: {
                    MainCanvas.heldKeys[5] = true;
                    MainCanvas.pressedOnce[5] = true;
                    return;
                }
                case LEFT: {
                    MainCanvas.heldKeys[4] = true;
                    MainCanvas.pressedOnce[4] = true;
                    return;
                }
                case RIGHT: {
                    MainCanvas.heldKeys[6] = true;
                    MainCanvas.pressedOnce[6] = true;
                    return;
                }
                default: {
                    // Remapped so that the dialog and the scene receive -6 and -7. The shared
                    // switch below already treats -21 and -22 like -6 and -7.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                }
            }
        } else if (touchMode) {
            // In touch mode these raw codes stand for fire and the four directions.
            switch (keyCode) {
                case -8: {
                    MainCanvas.heldKeys[5] = true;
                    MainCanvas.pressedOnce[5] = true;
                    return;
                }
                case 1: {
                    MainCanvas.heldKeys[2] = true;
                    MainCanvas.pressedOnce[2] = true;
                    return;
                }
                case 6: {
                    MainCanvas.heldKeys[8] = true;
                    MainCanvas.pressedOnce[8] = true;
                    return;
                }
                case 2: {
                    MainCanvas.heldKeys[4] = true;
                    MainCanvas.pressedOnce[4] = true;
                    return;
                }
                case 5: {
                    MainCanvas.heldKeys[6] = true;
                    MainCanvas.pressedOnce[6] = true;
                    return;
                }
            }
        }
        // A dialog takes keys first. While the overlay is visible, no handler gets the raw key.
        // Otherwise currentScene must be non-null unless the ticker is showing. A key the ticker
        // takes reaches nothing else.
        if (activeDialog != null) {
            MainCanvas.activeDialog.keyPressed(keyCode);
        } else if (!MainCanvas.overlay.visible) {
            if (Ticker.getInstance().visible) {
                Ticker ticker = Ticker.getInstance();
                if (ticker.visible) {
                    ticker.content.keyPressed(keyCode);
                }
                // Once a key has emptied the ticker's text, the ticker is hidden, and its key sets
                // no slot.
                if (ticker.content.getText().equals("")) {
                    ticker.visible = false;
                }
                return;
            } else {
                currentScene.keyPressed(keyCode);
            }
        }
        // Runs after the dialog or scene has handled the key, so the same press reaches both the
        // handler and the slot arrays.
        switch (keyCode) {
            case -39: 
            case -2: {
                MainCanvas.heldKeys[8] = true;
                MainCanvas.pressedOnce[8] = true;
                return;
            }
            case -38: 
            case -1: {
                MainCanvas.heldKeys[2] = true;
                MainCanvas.pressedOnce[2] = true;
                return;
            }
            case -22: 
            case -7: {
                MainCanvas.heldKeys[13] = true;
                MainCanvas.pressedOnce[13] = true;
                return;
            }
            case -21: 
            case -6: {
                MainCanvas.heldKeys[12] = true;
                MainCanvas.pressedOnce[12] = true;
                return;
            }
            case -5: 
            case 10: {
                MainCanvas.heldKeys[5] = true;
                MainCanvas.pressedOnce[5] = true;
                return;
            }
            case -4: {
                MainCanvas.heldKeys[6] = true;
                MainCanvas.pressedOnce[6] = true;
                return;
            }
            case -3: {
                MainCanvas.heldKeys[4] = true;
                MainCanvas.pressedOnce[4] = true;
                return;
            }
            case KEY_POUND: {
                MainCanvas.heldKeys[11] = true;
                MainCanvas.pressedOnce[11] = true;
                return;
            }
            case KEY_STAR: {
                MainCanvas.heldKeys[10] = true;
                MainCanvas.pressedOnce[10] = true;
                return;
            }
            default: {
                // Outside touch mode, unmapped keys set no slot; in touch mode, number keys feed
                // the separate soft arrays.
                if (!touchMode) return;
                {
                    switch (keyCode) {
                        case KEY_NUM5: {
                            MainCanvas.heldSoft[0] = true;
                            MainCanvas.pressedSoft[0] = true;
                            return;
                        }
                        case KEY_NUM2: {
                            MainCanvas.heldSoft[1] = true;
                            MainCanvas.pressedSoft[1] = true;
                            return;
                        }
                        case KEY_NUM8: {
                            MainCanvas.heldSoft[2] = true;
                            MainCanvas.pressedSoft[2] = true;
                            return;
                        }
                        case KEY_NUM4: {
                            MainCanvas.heldSoft[3] = true;
                            MainCanvas.pressedSoft[3] = true;
                            return;
                        }
                        case KEY_NUM6: {
                            MainCanvas.heldSoft[4] = true;
                            MainCanvas.pressedSoft[4] = true;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each repeat counts as a fresh press: it sets pressedOnce again and reaches the dialog or
     * scene again.
     */
    public final void keyRepeated(int keyCode) {
        this.keyPressed(keyCode);
    }

    /**
     * The game-action and touch branches clear heldKeys but set no releasedOnce slot. No branch
     * passes releases to a dialog or scene.
     */
    public final void keyReleased(int keyCode) {
        if (gameActionKeys) {
            switch (this.getGameAction(keyCode)) {
                case UP: {
                    MainCanvas.heldKeys[2] = false;
                    return;
                }
                case DOWN: {
                    MainCanvas.heldKeys[8] = false;
                    return;
                }
                case FIRE: {
                    MainCanvas.heldKeys[5] = false;
                    return;
                }
                case LEFT: {
                    MainCanvas.heldKeys[4] = false;
                    return;
                }
                case RIGHT: {
                    MainCanvas.heldKeys[6] = false;
                    return;
                }
                default: {
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                }
            }
        } else if (touchMode) {
            switch (keyCode) {
                case -8: {
                    MainCanvas.heldKeys[5] = false;
                    return;
                }
                case 1: {
                    MainCanvas.heldKeys[2] = false;
                    return;
                }
                case 6: {
                    MainCanvas.heldKeys[8] = false;
                    return;
                }
                case 2: {
                    MainCanvas.heldKeys[4] = false;
                    return;
                }
                case 5: {
                    MainCanvas.heldKeys[6] = false;
                    return;
                }
                default: {
                    // In touch mode, code 27 is released as the right soft key (slot 13), though
                    // keyPressed does not map 27 to it.
                    if (keyCode != 27) break;
                    keyCode = -7;
                }
            }
        }
        switch (keyCode) {
            case -39: 
            case -2: {
                MainCanvas.heldKeys[8] = false;
                MainCanvas.releasedOnce[8] = true;
                return;
            }
            case -38: 
            case -1: {
                MainCanvas.heldKeys[2] = false;
                MainCanvas.releasedOnce[2] = true;
                return;
            }
            case -22: 
            case -7: {
                MainCanvas.heldKeys[13] = false;
                MainCanvas.releasedOnce[13] = true;
                return;
            }
            case -21: 
            case -6: {
                MainCanvas.heldKeys[12] = false;
                MainCanvas.releasedOnce[12] = true;
                return;
            }
            case -5: 
            case 10: {
                MainCanvas.heldKeys[5] = false;
                MainCanvas.releasedOnce[5] = true;
                return;
            }
            case -4: {
                MainCanvas.heldKeys[6] = false;
                MainCanvas.releasedOnce[6] = true;
                return;
            }
            case -3: {
                MainCanvas.heldKeys[4] = false;
                MainCanvas.releasedOnce[4] = true;
                return;
            }
            case KEY_POUND: {
                MainCanvas.heldKeys[11] = false;
                MainCanvas.releasedOnce[11] = true;
                return;
            }
            case KEY_STAR: {
                MainCanvas.heldKeys[10] = false;
                MainCanvas.releasedOnce[10] = true;
                return;
            }
            default: {
                if (!touchMode) return;
                {
                    switch (keyCode) {
                        case KEY_NUM5: {
                            MainCanvas.heldSoft[0] = false;
                            MainCanvas.releasedSoft[0] = true;
                            return;
                        }
                        case KEY_NUM2: {
                            MainCanvas.heldSoft[1] = false;
                            MainCanvas.releasedSoft[1] = true;
                            return;
                        }
                        case KEY_NUM8: {
                            MainCanvas.heldSoft[2] = false;
                            MainCanvas.releasedSoft[2] = true;
                            return;
                        }
                        case KEY_NUM4: {
                            MainCanvas.heldSoft[3] = false;
                            MainCanvas.releasedSoft[3] = true;
                            return;
                        }
                        case KEY_NUM6: {
                            MainCanvas.heldSoft[4] = false;
                            MainCanvas.releasedSoft[4] = true;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drags only move the pointer position; pressX and pressY stay at the press point.
     */
    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        pointerDown = true;
        MainCanvas.pressX = x;
        MainCanvas.pressY = y;
        pointerX = x;
        pointerY = y;
    }

    /**
     * pointerUp stays true until the end of the next run-loop frame, or until clearPressedKeys or
     * clearHeldKeys resets it.
     */
    protected final void pointerReleased(int x, int y) {
        pointerDown = false;
        pointerUp = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Also drops pointerUp, so a release already consumed is not seen again this frame.
     */
    public static void clearPressedKeys() {
        pointerUp = false;
        for (int i = 0; i < 14; ++i) {
            MainCanvas.pressedOnce[i] = false;
        }
        if (touchMode) {
            for (int i = 0; i < 5; ++i) {
                MainCanvas.pressedSoft[i] = false;
            }
        }
    }

    /**
     * Drops both pointer flags along with every held key.
     */
    public static void clearHeldKeys() {
        pointerDown = pointerUp = false;
        for (int i = 0; i < 14; ++i) {
            MainCanvas.heldKeys[i] = false;
        }
        if (touchMode) {
            for (int i = 0; i < 5; ++i) {
                MainCanvas.heldSoft[i] = false;
            }
        }
    }

    /**
     * Clears pointerDown but not pointerUp.
     */
    public static void clearReleasedKeys() {
        pointerDown = false;
        for (int i = 0; i < 14; ++i) {
            MainCanvas.releasedOnce[i] = false;
        }
        if (touchMode) {
            for (int i = 0; i < 5; ++i) {
                MainCanvas.releasedSoft[i] = false;
            }
        }
    }

    /**
     * Parameter order differs from the Effect constructor: type goes third, and x and y go first.
     */
    public static void addEffect(int type, int x, int y) {
        effects.addElement(new Effect(x, y, type, -1, null));
    }

    /**
     * Same argument order as addEffect; the image is passed where addEffect passes null.
     */
    public static void addImageEffect(int type, int x, int y, Image image) {
        effects.addElement(new Effect(x, y, type, -1, image));
    }

    /**
     * The text and colour go to a different Effect constructor, with the same -1 in fourth place.
     */
    public static void addTextEffect(String text, int x, int y, int color) {
        effects.addElement(new Effect(x, y, text, -1, color));
    }

    protected final void paint(Graphics graphics) {
        if (currentScene != null) {
            currentScene.paint(graphics);
            Ticker ticker = Ticker.getInstance();
            if (ticker.visible) {
                ticker.content.paint(graphics);
            }
            // The clip is reset because the scene or the ticker may have narrowed it.
            graphics.setClip(0, 0, screenWidth, screenHeight);
        }
        try {
            for (int i = 0; i < updaters.size(); ++i) {
                ((Updater)updaters.elementAt(i)).paint(graphics);
            }
        }
        catch (Exception exception) {}
        // Moves the translation back to the screen origin, whatever offset the scene or updaters
        // left behind, so dialogs and the overlay draw in screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, screenWidth, screenHeight);
        if (activeDialog != null) {
            activeDialog.paint(graphics);
        } else if (overlay.visible) {
            overlay.paint(graphics);
        }
        // Effects and the touch pad are drawn shifted by the camera offset, so their coordinates
        // are world positions.
        graphics.translate(-Camera.offsetX, -Camera.offsetY);
        for (int i = 0; i < effects.size(); ++i) {
            ((Effect)effects.elementAt(i)).paint(graphics);
        }
        if (touchPad != null) {
            touchPad.paint(graphics);
        }
        if (touchMode) {
            // Wakes run, which waits for this before it starts the next frame in touch mode.
            synchronized (pauseLock) {
                painted = true;
                pauseLock.notify();
            }
        }
    }

    /**
     * first becomes n / n2 * n3 when n is positive. When range.second times n2 exceeds n5 - n2,
     * second becomes first + n5 / n2 * n3 + n3, capped at n4. With n = 45, n2 = 20, n3 = 1, n5 =
     * 60 and second 10: first is 2, 200 > 40, so second is 2 + 3 + 1 = 6.
     */
    public static Range makeRange(int n, int n2, int n3, int n4, int n5) {
        Range range = new Range(0, n4);
        if (n > 0) {
            range.first = n / n2 * n3;
        }
        if (range.second * n2 > n5 - n2) {
            range.second = range.first + n5 / n2 * n3 + n3;
            if (range.second > n4) {
                range.second = n4;
            }
        }
        return range;
    }

    /**
     * Clears the waiting flag and drops the active dialog; every show method calls this before
     * opening menuScene.
     */
    public static void resetMenu() {
        menuScene.waiting = false;
        activeDialog = null;
    }

    /**
     * activeDialog is set after open, so from the next frame menuScene takes keys, updates and
     * painting ahead of the scene.
     */
    public static void showAlert(String text) {
        MainCanvas.resetMenu();
        menuScene.open(text, new MenuItem("OK", new AlertOkAction()), null);
        activeDialog = menuScene;
    }

    public static void showNotice(String text) {
        MainCanvas.resetMenu();
        menuScene.open(text, new MenuItem("OK", new NoticeAction()), null);
        activeDialog = menuScene;
    }

    /**
     * The default item has an empty label; the caller's items make up the choices.
     */
    public static void showMenu(String text, Vector items) {
        MainCanvas.resetMenu();
        menuScene.open(text, new MenuItem("", new MenuDefaultAction()), items);
        activeDialog = menuScene;
    }

    /**
     * A second confirm reuses the same cancelItem object rather than a new one.
     */
    public static void showConfirm(String text, ActionListener actionListener) {
        Vector<MenuItem> items = new Vector<MenuItem>();
        items.addElement(new MenuItem("C\u00f3", actionListener));
        items.addElement(cancelItem);
        MainCanvas.showMenu(text, items);
    }

    public static void showOkDialog(String text, ActionListener actionListener) {
        Vector<MenuItem> items = new Vector<MenuItem>();
        items.addElement(new MenuItem("OK", actionListener));
        MainCanvas.showMenu(text, items);
    }

    /**
     * No item and no list are passed; waiting marks menuScene as a wait dialog.
     */
    public static void showWaitDialog(String text) {
        MainCanvas.resetMenu();
        menuScene.waiting = true;
        menuScene.open(text, null, null);
        activeDialog = menuScene;
    }

    public static void showCancelDialog(String text) {
        MainCanvas.resetMenu();
        menuScene.open(text, new MenuItem("Cancel", new CancelAction()), null);
        activeDialog = menuScene;
    }

    public static void showError(String text) {
        MainCanvas.showAlert(text);
    }

    /**
     * Only opens a wait dialog with a fixed text.
     */
    public static void openHomePage() {
        MainCanvas.showWaitDialog("http://game.example...");
    }

    /**
     * Returns an empty string when both amounts are zero or less. With xu = 1500 and luong = 3, it
     * gives "1.500$ - 3" followed by the suffix.
     */
    public static String formatReward(int xu, int luong) {
        String text = "";
        if (xu > 0) {
            text += MainCanvas.formatMoney(xu);
        }
        if (luong > 0) {
            if (xu > 0) {
                text += " - ";
            }
            text += luong + "l\u01b0\u1ee3ng";
        }
        return text;
    }

    /**
     * Builds the text from the right in dot-separated groups of three, padding inner groups with
     * zeros. 1234567 goes ".567", then ".234567", then "1.234.567$"; 1005 gives "1.005$". Values
     * under 1000, negatives included, print plainly with "$".
     */
    public static String formatMoney(int amount) {
        String text = "";
        // This only bounds the loop; the break ends it as soon as the leading group is reached.
        int groups = amount / 1000 + 1;
        for (int i = 0; i < groups; ++i) {
            if (amount < 1000) {
                text = amount + text;
                break;
            }
            int group = amount % 1000;
            if (group == 0) {
                text = ".000" + text;
            } else if (group < 10) {
                text = ".00" + group + text;
            } else if (group < 100) {
                text = ".0" + group + text;
            } else {
                text = "." + group + text;
            }
            amount /= 1000;
        }
        return text + "$";
    }

    /**
     * second is a step of 1 or -1 that reverses once first passes -limit or rises above 5. With
     * limit = 3, first swings between -4 and 6.
     */
    public static Range bounceScroll(Range range, int limit) {
        // The Range is changed in place, and the same object is returned.
        range.first += range.second;
        if (range.second == -1 && range.first < -limit) {
            range.second = - range.second;
        }
        if (range.second == 1 && range.first > 5) {
            range.second = - range.second;
        }
        return range;
    }

    /**
     * The Menu command marks the left-soft slot as pressed without setting heldKeys, so code that
     * polls pressedOnce[12] sees it like a soft-key press.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == menuCommand) {
            MainCanvas.pressedOnce[12] = true;
        }
    }

    /**
     * Only true during a press or on the frame right after a release. Both edges count, so x = 10
     * and width = 20 match pointerX from 10 to 30.
     */
    public static boolean isPointerInRect(int x, int y, int width, int height) {
        if (!pointerDown && !pointerUp) {
            return false;
        }
        if (pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height) {
            return true;
        }
        return false;
    }

    public static void printLog(String text) {
        System.out.println(text);
    }

    public static String getVendorName() {
        return GameMidlet.instance.getAppProperty("MIDlet-Vendor");
    }

    public static String getAppVersion() {
        return GameMidlet.instance.getAppProperty("MIDlet-Version");
    }

    /**
     * Returns the literal whether or not the descriptor value matches it. The same holds for the
     * two lookups that follow.
     */
    public static String getVersionOrDefault() {
        String value = GameMidlet.instance.getAppProperty("MIDlet-Version");
        if (value.equals("1.4.7")) {
            return value;
        }
        return "1.4.7";
    }

    public static String getInfoUrlOrDefault() {
        String value = GameMidlet.instance.getAppProperty("MIDlet-Info-URL");
        if (value.equals("http://game.example")) {
            return value;
        }
        return "http://game.example";
    }

    public static String getContact() {
        String string = GameMidlet.instance.getAppProperty("Contact");
        if (string.equals("GameSupport")) {
            return string;
        }
        return "GameSupport";
    }

    /**
     * licenseCode must first be loaded by verifyImei. Each round then adds a constant, scales the
     * value, and folds it back into 1000000 to 9999999, so the result is always a seven-digit
     * number.
     */
    public static boolean checkLicense(int n) {
        if (!MainCanvas.verifyImei()) {
            return false;
        }
        // derive the expected code from the device number, kept within seven digits
        MainCanvas.licenseCode += 6511;
        MainCanvas.licenseCode <<= 1;
        // Folding subtracts or adds whole millions: 29922996 becomes 9922996, and 251042 becomes
        // 1251042.
        while (MainCanvas.licenseCode >= 10000000) {
            MainCanvas.licenseCode -= 10000000;
        }
        while (MainCanvas.licenseCode < 1000000) {
            MainCanvas.licenseCode += 1000000;
        }
        // Saver.verify runs between the first and second rounds on every check that gets this far.
        Saver.verify();
        MainCanvas.licenseCode += 7382;
        MainCanvas.licenseCode <<= 2;
        while (MainCanvas.licenseCode >= 10000000) {
            MainCanvas.licenseCode -= 10000000;
        }
        while (MainCanvas.licenseCode < 1000000) {
            MainCanvas.licenseCode += 1000000;
        }
        MainCanvas.licenseCode += 16180;
        MainCanvas.licenseCode *= 3;
        while (MainCanvas.licenseCode >= 10000000) {
            MainCanvas.licenseCode -= 10000000;
        }
        while (MainCanvas.licenseCode < 1000000) {
            MainCanvas.licenseCode += 1000000;
        }
        // Besides a matching number, the stored entry must still be present in DataStore.
        if (n == MainCanvas.licenseCode && DataStore.find("avImei") != null) {
            return true;
        }
        return false;
    }

    /**
     * True only when the stored number parses and equals a fresh computeImei. It leaves that
     * number in licenseCode for checkLicense.
     */
    private static boolean verifyImei() {
        int n;
        try {
            n = Integer.parseInt(DataStore.read("avImei"));
        }
        catch (Exception exception) {
            return false;
        }
        if (MainCanvas.computeImei() == n) {
            MainCanvas.licenseCode = n;
            return true;
        }
        return false;
    }

    /**
     * Property lengths 12, 5 and 5 give the digits "255". A random 42 is lifted to 1042, giving
     * 2551042. A stored "2551042" yields substring(3, 7) = "1042", so a later call on the same
     * device rebuilds the same number.
     */
    public static int computeImei() {
        int n;
        String string = "";
        String string2 = null;
        // one digit per platform property, followed by four stored or random digits
        for (n = 0; n < platformKeys.length; ++n) {
            try {
                string2 = System.getProperty(platformKeys[n]);
            }
            catch (Exception exception) {
                // A lookup that throws counts as the four-letter "null". A property that comes
                // back null makes length() throw, and that digit is skipped.
                string2 = "null";
            }
            try {
                string = String.valueOf(string) + (string2.length() % 10);
            }
            catch (Exception exception) {}
        }
        string2 = DataStore.read("avImei");
        if (string2 == null) {
            // Values under 1000 are lifted so that the tail always has four digits.
            n = DataStore.random(10000);
            if (n < 1000) {
                n += 1000;
            }
            string = String.valueOf(string) + n;
        } else {
            string = String.valueOf(string) + string2.substring(3, 7);
        }
        // Fewer than three property digits leave the number short, and the loop below lifts it
        // past 1000000.
        n = Integer.parseInt(string);
        while (n < 1000000) {
            n += 1000000;
        }
        if (string2 == null) {
            // Written only the first time, so later calls reuse the stored tail.
            DataStore.write("avImei", String.valueOf(n));
        }
        return n;
    }

    /**
     * Shows a two-item menu (retry on this canvas, or exit) whose message includes the computed
     * number and the contact string.
     */
    public final void showCrackError() {
        Vector<MenuItem> vector = new Vector<MenuItem>();
        vector.addElement(new MenuItem("OK", new RetryAction(this)));
        vector.addElement(new MenuItem("Tho\u00e1t", new ExitAction()));
        int n = MainCanvas.computeImei();
        MainCanvas.showMenu("Phi\u00ean b\u1ea3n crack l\u1ed7i ! B\u1ea1n g\u1eedi m\u00e3 s\u1ed1 n\u00e0y (" + n + ") v\u00e0 th\u00f4ng b\u00e1o \u0111\u1ebfn " + MainCanvas.getContact() + " \u0111\u1ec3 fix l\u1ed7i.", vector);
    }
}
