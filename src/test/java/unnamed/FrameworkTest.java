/*
 * Checks the emulator-hosted UI framework without logging in: key mapping, the frame loop,
 * dialogs, popup menus, touch input, layout, licence storage and text formatting. Each test starts
 * behind the start scene with menus reset, the overlay hidden and held keys cleared. The shared
 * count listener adds to performed each time it runs. Private fields and flags of MainCanvas and
 * MenuScene are read or set through reflection, and changed flags are restored in finally blocks.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.GameMidlet;
import main.MainCanvas;

class FrameworkTest {
    /**
     * JUnit creates a fresh instance for each test method by default, so this counter starts at
     * zero in every test.
     */
    private int performed;
    private final ActionListener count = () -> performed++;

    @BeforeAll
    static void start() throws Exception {
        Emu.start();
    }

    @BeforeEach
    void behindTheCheck() {
        MainCanvas.resetMenu();
        MainCanvas.overlay.visible = false;
        MainCanvas.clearHeldKeys();
        // show runs only when another scene is current.
        if (MainCanvas.currentScene != GameController.instance) {
            GameController.getInstance().show();
        }
    }

    /**
     * Reads a declared field, including a private one; owner is null for static fields.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Sets a static boolean on MainCanvas, which is why the owner is null.
     */
    private static void setFlag(String name, boolean value) throws Exception {
        Field field = MainCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setBoolean(null, value);
    }

    @Test
    void vaoGameRunsTheLicenceCheckAndTheCrackDialogAnswersTheKeys() throws Exception {
        // With avReg deleted, -6 on the start scene must open the menu scene as a dialog whose
        // text holds the computeImei number in brackets and the vendor name.
        DataStore.delete("avReg");
        Player before = GameMidlet.player;
        Emu.press(-6);
        assertTrue(Emu.waitFor(() -> MainCanvas.activeDialog == MainCanvas.menuScene));
        String text = (String) field(MenuScene.class, MainCanvas.menuScene, "text");
        assertTrue(text.contains("(" + MainCanvas.computeImei() + ")") && text.contains("GameSupport"), text);
        // The first item's RetryAction handles the text box. Entering "1" stores it as avReg and
        // returns to the canvas, where the dialog stays up without waiting and no new player is
        // created.
        RetryAction retry = (RetryAction) ((MenuItem) ((Vector) field(MenuScene.class, MainCanvas.menuScene, "items")).elementAt(0)).action;
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> Display.getDisplay(GameMidlet.instance).getCurrent() instanceof TextBox));
        TextBox box = (TextBox) Display.getDisplay(GameMidlet.instance).getCurrent();
        box.setString("1");
        retry.commandAction(null, box);
        assertEquals("1", DataStore.read("avReg"));
        assertTrue(Emu.waitFor(() -> Display.getDisplay(GameMidlet.instance).getCurrent() == MainCanvas.instance));
        Thread.sleep(300);
        assertSame(MainCanvas.menuScene, MainCanvas.activeDialog);
        assertFalse(MainCanvas.menuScene.waiting);
        assertSame(before, GameMidlet.player);
    }

    @Test
    void licenceRefusesAWrongCodeAndAForeignDeviceNumber() {
        String imei = DataStore.read("avImei");
        // avImei must equal computeImei. checkLicense refuses -1, and it also refuses the real
        // number once avImei holds another value.
        assertEquals(imei, String.valueOf(MainCanvas.computeImei()));
        assertFalse(MainCanvas.checkLicense(-1));
        DataStore.write("avImei", "1234567");
        assertFalse(MainCanvas.checkLicense(Integer.parseInt(imei)));
        DataStore.write("avImei", "12");
        // Saver.verify drops an avImei of "12" but keeps the real one, which is written back
        // before the second verify.
        Saver.verify();
        assertNull(DataStore.find("avImei"));
        DataStore.write("avImei", imei);
        Saver.verify();
        assertEquals(imei, DataStore.read("avImei"));
    }

    @Test
    void keysGoToTheSlotsInEachMode() throws Exception {
        // With no flags set, -1 maps to slot 2, and its release sets releasedOnce[2].
        MainCanvas.instance.keyPressed(-1);
        assertTrue(MainCanvas.heldKeys[2]);
        MainCanvas.instance.keyReleased(-1);
        assertFalse(MainCanvas.heldKeys[2]);
        assertTrue(MainCanvas.releasedOnce[2]);
        try {
            setFlag("gameActionKeys", true);
            // With gameActionKeys on, the UP game action key also maps to slot 2, and -22 maps to
            // slot 13.
            MainCanvas.instance.keyPressed(MainCanvas.instance.getKeyCode(Canvas.UP));
            assertTrue(MainCanvas.heldKeys[2]);
            MainCanvas.instance.keyPressed(-22);
            assertTrue(MainCanvas.heldKeys[13]);
            setFlag("gameActionKeys", false);
            setFlag("touchMode", true);
            // In touch mode, 53 sets heldSoft[0], and releasing 27 marks slot 13.
            MainCanvas.instance.keyPressed(53);
            assertTrue(((boolean[]) field(MainCanvas.class, null, "heldSoft"))[0]);
            MainCanvas.instance.keyReleased(27);
            assertTrue(MainCanvas.releasedOnce[13]);
        } finally {
            setFlag("gameActionKeys", false);
            setFlag("touchMode", false);
            MainCanvas.clearHeldKeys();
        }
    }

    @Test
    void frameLoopRunsUpdatersEffectsAndEasesTheScrollerBackFromTheEdge() throws Exception {
        Updater updater = new Updater() {
            public void update() {
                performed++;
            }

            public void paint(javax.microedition.lcdui.Graphics graphics) {
            }
        };
        MainCanvas.updaters.addElement(updater);
        MainCanvas.addTextEffect("+1", 10, 10, 0);
        Scroller.currentX = 0;
        Scroller.targetX = -40;
        MainCanvas.scroller.enabled = true;
        try {
            // While the scroller is enabled, the loop must call the extra updater more than three
            // times, drain the "+1" effect, and bring Scroller back to zero from a target of -40.
            assertTrue(Emu.waitFor(() -> performed > 3));
            assertTrue(Emu.waitFor(() -> MainCanvas.effects.isEmpty()));
            assertTrue(Emu.waitFor(() -> Scroller.currentX == 0 && Scroller.targetX == 0));
        } finally {
            MainCanvas.updaters.removeElement(updater);
            MainCanvas.scroller.enabled = false;
        }
    }

    @Test
    void dialogsPerformTheFocusedItemAndCloseWithTheirButtons() throws Exception {
        MainCanvas.showConfirm("?", count);
        // Fire on a confirm performs it once; -2 and then -5 close the second confirm, and
        // performed stays at 1.
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> performed == 1));
        MainCanvas.showConfirm("?", count);
        Emu.press(-2);
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> MainCanvas.activeDialog == null));
        MainCanvas.showWaitDialog("...");
        // Fire on a wait dialog leaves it up, and -6 closes an alert.
        Emu.press(-5);
        Thread.sleep(200);
        assertSame(MainCanvas.menuScene, MainCanvas.activeDialog);
        MainCanvas.showAlert("!");
        Emu.press(-6);
        assertTrue(Emu.waitFor(() -> MainCanvas.activeDialog == null));
        assertEquals(1, performed);
    }

    @Test
    void popupMenuCallsItsListenerOnFocusAndPerformsOnFire() throws Exception {
        Vector items = new Vector();
        items.addElement(new MenuItem("a", null));
        items.addElement(MainCanvas.overlay.createIconItem("b", count, 3));
        // Focus starts on "a", which has no action. -2 moves to "b" and calls the focus listener;
        // -5 then performs "b" and hides the overlay.
        MainCanvas.overlay.showPopupMenu(items, 0, count);
        Emu.press(-2);
        assertTrue(Emu.waitFor(() -> performed == 1));
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> performed == 2 && !MainCanvas.overlay.visible));
        MainCanvas.overlay.showMenu(items, 1);
        // -7 closes a plain menu without performing, so performed stays at 2.
        Emu.press(-7);
        assertTrue(Emu.waitFor(() -> !MainCanvas.overlay.visible));
        assertEquals(2, performed);
    }

    @Test
    void touchPadTurnsTouchesIntoKeys() {
        TouchPad pad = new TouchPad();
        // A pointer held at x 50, 100 pixels above the bottom, holds slot 2 on the next update;
        // lifting it releases the slot on the following update.
        MainCanvas.pointerDown = true;
        MainCanvas.pointerX = 50;
        MainCanvas.pointerY = MainCanvas.screenHeight - 100;
        pad.update();
        assertTrue(MainCanvas.heldKeys[2]);
        MainCanvas.pointerDown = false;
        pad.update();
        assertFalse(MainCanvas.heldKeys[2]);
    }

    @Test
    void resizeOfOneDimensionRelaysOut() throws Exception {
        int height = MainCanvas.screenHeight;
        Method sizeChanged = MainCanvas.class.getDeclaredMethod("sizeChanged", int.class, int.class);
        sizeChanged.setAccessible(true);
        try {
            // Changing only the height must still recentre: for a height of 320, adding 30 gives a
            // centerY of 175.
            sizeChanged.invoke(MainCanvas.instance, MainCanvas.screenWidth, height + 30);
            assertEquals((height + 30) >> 1, MainCanvas.centerY);
        } finally {
            sizeChanged.invoke(MainCanvas.instance, MainCanvas.screenWidth, height);
        }
    }

    @Test
    void startSceneHasTitleMusicAndLogin() {
        // The start scene must offer "Vào game" on the left command, have a sound player and icons
        // loaded, and report the expected vendor, version and info address.
        assertSame(GameController.instance, MainCanvas.currentScene);
        assertEquals("Vào game", GameController.instance.leftCommand.text);
        assertNotNull(EffectPlayer.getInstance().player);
        assertNotNull(GameScene.icons);
        assertEquals("GameSupport", MainCanvas.getVendorName());
        assertEquals("1.4.7", MainCanvas.getAppVersion());
        assertEquals("http://game.example", MainCanvas.getInfoUrlOrDefault());
    }

    @Test
    void bounceScrollSwingsFromMinusNMinusOneToSix() {
        Range range = new Range(0, 1);
        int low = 0;
        int high = 0;
        for (int i = 0; i < 30; i++) {
            // Starting at first 0, thirty calls with 3 must swing first down to -4 (-3 - 1) and up
            // to 6.
            MainCanvas.bounceScroll(range, 3);
            low = Math.min(low, range.first);
            high = Math.max(high, range.first);
        }
        assertEquals(-4, low);
        assertEquals(6, high);
    }

    @Test
    void moneyIsGroupedWithZeroPaddedThousands() {
        // Groups of thousands are joined by dots and padded to three digits, so 1050 gives
        // "1.050$" and 1002003 keeps its inner zeros; a reward adds " - " and the second amount
        // followed by "lượng".
        assertEquals("1.002.003$", MainCanvas.formatMoney(1002003));
        assertEquals("1.050$", MainCanvas.formatMoney(1050));
        assertEquals("0$", MainCanvas.formatMoney(0));
        assertEquals("1.500$ - 20lượng", MainCanvas.formatReward(1500, 20));
    }
}
