package unnamed;

import java.util.Vector;

/** A GameScene of tabs of MenuItem rows. */
public final class Animator extends GameScene {
    public static Animator instance;
    public static int currentTab;
    public Vector[] tabCommands = new Vector[0];
    public boolean detailMode;

    public static Animator getInstance() {
        if (instance == null) {
            instance = new Animator();
        }
        return instance;
    }

    public static void layout() {
    }

    /** The focused row of the current tab. */
    public MenuItem focusedItem() {
        return null;
    }

    public void setTabs(String[] titles, Vector[] rows, Vector info) {
    }

    public void setTabCommands(Vector commands, int tab) {
    }

    public void refreshCommands() {
    }
}
