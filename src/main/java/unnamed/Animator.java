/*
 * A full-screen tabbed list scene. setTabs supplies the tab titles, one row vector per tab, and
 * per-tab info items that are shown when a tab's row vector is null. Left and right keys switch
 * tabs and up and down keys move the focus; each change recomputes the scroll range and the
 * soft-key commands. show remembers the scene it replaced, and the centre command returns to it.
 * The instance and currentTab are static, so the tab can outlast one opening.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** A GameScene of tabs of MenuItem rows; its own action is "Đóng". */
public final class Animator extends GameScene implements ActionListener {
    /**
     * Pixel offset of the first row below the title; ROW is the height of each row.
     */
    private static final int TOP = 24;
    private static final int ROW = 16;
    public static Animator instance;
    public static int currentTab;
    /**
     * One command vector per tab; every setTabs call replaces them with empty vectors.
     */
    public Vector[] tabCommands = new Vector[0];
    public boolean detailMode;
    String[] titles;
    Vector[] rows;
    /**
     * Per-tab item that is painted and focused instead of rows when that tab's row vector is null.
     */
    Vector info;
    private int focus;
    /**
     * The scene the close command returns to; it is only set when this scene is shown from another
     * scene.
     */
    private GameScene previous;

    private Animator() {
        centerCommand = new MenuItem("Đóng", this);
    }

    public static Animator getInstance() {
        if (instance == null) {
            instance = new Animator();
        }
        return instance;
    }

    /** Turns the scroller on when the current tab's rows don't fit. */
    public static void layout() {
        Vector list = instance.rows == null ? null : instance.rows[currentTab];
        // Visible height is the screen minus the title area and the 18 pixels kept at the bottom,
        // which is the same area paint clips to.
        int height = MainCanvas.screenHeight - TOP - 18;
        // maxY is the content height minus the visible height. For example, 10 rows on a 160-pixel
        // screen give 160 - 118 = 42, so scrolling turns on; an info-only tab gives a negative
        // value.
        MainCanvas.scroller.maxY = (list == null ? 0 : list.size() * ROW) - height;
        MainCanvas.scroller.enabled = MainCanvas.scroller.maxY > 0;
        // Aims to keep the focused row near mid-screen, clamped to 0..maxY. With focus 6 this
        // gives 96 - 59 = 37; a negative maxY makes it 0.
        Scroller.targetY = Math.max(0, Math.min(instance.focus * ROW - height / 2, MainCanvas.scroller.maxY));
    }

    /** The focused row of the current tab. */
    public MenuItem focusedItem() {
        Vector list = rows[currentTab];
        if (list == null) {
            // A tab without rows yields its info item, so that item becomes the left command.
            return (MenuItem) info.elementAt(currentTab);
        }
        // An empty row list gives null, which leaves both soft keys unset in refreshCommands.
        return focus < list.size() ? (MenuItem) list.elementAt(focus) : null;
    }

    /** A refresh while shown keeps the tab. */
    public void setTabs(String[] titles, Vector[] rows, Vector info) {
        this.titles = titles;
        this.rows = rows;
        this.info = info;
        // The command lists are reset on every call, so callers must set them again with
        // setTabCommands after setTabs.
        tabCommands = new Vector[titles.length];
        for (int i = 0; i < titles.length; i++) {
            tabCommands[i] = new Vector();
        }
        // The tab is kept only while this scene is showing and the index still exists in the new
        // titles; otherwise the view starts at tab 0.
        select(MainCanvas.currentScene == this && currentTab < titles.length ? currentTab : 0);
    }

    void select(int tab) {
        currentTab = tab;
        // Focus and scroll are reset before layout reads them.
        focus = 0;
        Scroller.currentY = 0;
        layout();
        refreshCommands();
    }

    public void setTabCommands(Vector commands, int tab) {
        tabCommands[tab] = commands;
        refreshCommands();
    }

    /** Left: the focused entry; right: its row's tab command (a TabCommand serves every row). */
    public void refreshCommands() {
        leftCommand = focusedItem();
        rightCommand = null;
        Vector commands = tabCommands[currentTab];
        // Runs only when an entry is focused, and the last match wins. With [TabCommand A, B] and
        // focus 1 the result is B; with [X, TabCommand T] and focus 0 it is T.
        for (int i = 0; leftCommand != null && i < commands.size(); i++) {
            MenuItem command = (MenuItem) commands.elementAt(i);
            if (i == focus || command instanceof TabCommand) {
                rightCommand = command;
            }
        }
    }

    public void show() {
        if (MainCanvas.currentScene != this) {
            // Showing again while already current keeps the earlier return scene, so the scene
            // never points back to itself.
            previous = MainCanvas.currentScene;
        }
        MainCanvas.resetMenu();
        super.show();
    }

    public void perform() {
        previous.show();
    }

    public void stopScene() {
        // Turns off the shared scroller that layout may have enabled.
        MainCanvas.scroller.enabled = false;
    }

    public void update() {
        Vector list = rows[currentTab];
        // Index 4 moves to the previous tab and 6 to the next; 2 and 8 move the focus up and down.
        // Only one move happens per update, and a tab change takes priority.
        if (MainCanvas.pressedOnce[4] && currentTab > 0) {
            select(currentTab - 1);
        } else if (MainCanvas.pressedOnce[6] && currentTab < titles.length - 1) {
            select(currentTab + 1);
        } else if (list != null && (MainCanvas.pressedOnce[2] && focus > 0 || MainCanvas.pressedOnce[8] && focus < list.size() - 1)) {
            focus += MainCanvas.pressedOnce[2] ? -1 : 1;
            layout();
            refreshCommands();
        }
        super.update();
    }

    public void paint(Graphics g) {
        // Arrows appear only where a neighbouring tab exists; the middle one of three tabs shows
        // "< Title >".
        drawTitle(g, (currentTab > 0 ? "< " : "") + titles[currentTab] + (currentTab < titles.length - 1 ? " >" : ""));
        Vector list = rows[currentTab];
        if (list == null) {
            ((MenuItem) info.elementAt(currentTab)).paint(g, 4, TOP, true);
        } else {
            // Rows are clipped to the area between the title and the bottom strip and shifted up
            // by the current scroll position.
            g.setClip(0, TOP, MainCanvas.screenWidth, MainCanvas.screenHeight - TOP - 18);
            for (int i = 0; i < list.size(); i++) {
                ((MenuItem) list.elementAt(i)).paint(g, 4, TOP + i * ROW - Scroller.currentY, i == focus);
            }
        }
        super.paint(g);
    }

    static void drawTitle(Graphics g, String title) {
        g.setColor(0x102030);
        // Also clears the whole screen, so it must be drawn before anything else.
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        g.setColor(0xFFFFFF);
        Fonts.title.drawString(g, title, MainCanvas.centerX, 2, 2);
    }

    /** An entry's row: its name on the left, a value on the right. */
    static void drawRow(Graphics g, int x, int y, boolean focused, String name, String value) {
        g.setColor(focused ? 0xFFFF00 : 0xFFFFFF);
        // The name is left-aligned at x and the value is right-aligned 4 pixels from the right
        // edge.
        Fonts.normal.drawString(g, name, x, y, 0);
        Fonts.normal.drawString(g, value, MainCanvas.screenWidth - 4, y, 1);
    }
}
