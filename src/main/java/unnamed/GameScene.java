/*
 * Base class for screens. show makes this scene MainCanvas.currentScene and calls stopScene on the
 * scene it replaces. update turns soft-key and fire presses into the three command actions. paint
 * draws the command labels along the bottom of the screen, and subclasses fill in the empty hooks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

public abstract class GameScene {
    /** The shared icon strip, 16 pixel frames. */
    public static Image icons;
    public MenuItem leftCommand;
    public MenuItem centerCommand;
    public MenuItem rightCommand;
    public int pendingNotifications;

    /**
     * Must run before any icon is drawn, because icons stays null until then; MapScene checks for
     * that. The pack is closed as soon as its one image is loaded.
     */
    public static void init() {
        ResourcePack.open("/effect.av");
        icons = ResourcePack.loadImage("icons");
        ResourcePack.close();
    }

    public void show() {
        // Showing the scene that is already current skips stopScene, so its state is kept.
        if (MainCanvas.currentScene != null && MainCanvas.currentScene != this) {
            MainCanvas.currentScene.stopScene();
        }
        MainCanvas.currentScene = this;
    }

    public void tick() {
        updateScene();
    }

    /** The input owner: soft keys and fire perform the commands. */
    public void update() {
        // Returns before the keys are cleared, so presses made while the ticker shows stay pending
        // for the next frame.
        if (Ticker.getInstance().visible) {
            return;
        }
        MenuItem item = null;
        if (MainCanvas.pressedOnce[12]) {
            item = leftCommand;
        } else if (MainCanvas.pressedOnce[13]) {
            item = rightCommand;
        } else if (MainCanvas.pressedOnce[5]) {
            item = centerCommand;
        }
        // Keys are cleared before the action runs, so an action that opens another menu or scene
        // does not see the same press again.
        MainCanvas.clearPressedKeys();
        if (item != null && item.action != null) {
            item.action.perform();
        }
    }

    public void updateScene() {
    }

    public void stopScene() {
    }

    public void keyPressed(int key) {
    }

    public void paint(Graphics g) {
        // Undoes any translation left by earlier drawing, so the labels land at absolute screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        int y = MainCanvas.screenHeight - 14;
        g.setColor(0xFFFFFF);
        if (leftCommand != null) {
            Fonts.normal.drawString(g, leftCommand.text, 2, y, 0);
        }
        if (centerCommand != null) {
            Fonts.normal.drawString(g, centerCommand.text, MainCanvas.centerX, y, 2);
        }
        if (rightCommand != null) {
            Fonts.normal.drawString(g, rightCommand.text, MainCanvas.screenWidth - 2, y, 1);
        }
        if (pendingNotifications > 0) {
            Fonts.normal.drawString(g, "(" + pendingNotifications + ")", MainCanvas.screenWidth - 2, y, 1);
        }
    }

    public void onAvatarTap(int id) {
        Scoreboard.selectedTarget = Scoreboard.findPlayer(id);
    }
}
