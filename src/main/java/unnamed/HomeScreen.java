/*
 * Lazily created hub screen whose update keeps the overlay showing its eight entries. Every entry
 * performs back into this object, which reads the overlay's focus to choose between joining an
 * area and opening the shop. Joining only shows a wait dialog and sends a request; the server's
 * join reply is handled elsewhere.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** The hub: its list stays open; an entry joins its area, the last opens the shop. */
public final class HomeScreen extends GameScene implements ActionListener {
    private static HomeScreen instance;
    /**
     * Area ids for the first seven entries, by position. The eighth entry, focus 7, falls past the
     * end of this array and so opens the shop.
     */
    private static final byte[] areas = { 0, 6, 11, 13, 14, 15, 16 };
    Vector items = new Vector();

    public static HomeScreen getInstance() {
        if (instance == null) {
            instance = new HomeScreen();
        }
        return instance;
    }

    private HomeScreen() {
        String[] names = { "Công viên", "Lớp tiếng Anh", "Xổ số", "Hồ câu cá", "Chỗ câu 1", "Chỗ câu 2", "Chỗ câu 3",
                "Cửa hàng" };
        for (int i = 0; i < names.length; i++) {
            items.addElement(new MenuItem(names[i], this));
        }
    }

    public static void preload() {
    }

    public void show() {
        super.show();
        MainCanvas.resetMenu();
        // A join that ChatScreen queued as pendingAction runs once when the hub shows, and is then
        // cleared back to -1.
        if (ChatScreen.pendingAction != -1) {
            join(ChatScreen.pendingAction);
            ChatScreen.pendingAction = -1;
        }
    }

    public void update() {
        // Shown again every frame with the current focus, so the list stays open and keeps its
        // place.
        MainCanvas.overlay.showMenu(items, MainCanvas.overlay.focus);
    }

    public void stopScene() {
        MainCanvas.overlay.visible = false;
    }

    public void perform() {
        int i = MainCanvas.overlay.focus;
        if (i < areas.length) {
            join(areas[i]);
        } else {
            ChatScreen.getInstance().showShop(0, "Cửa hàng", null);
        }
    }

    private static void join(int area) {
        MainCanvas.showWaitDialog("Đang vào...");
        NetworkClient.getInstance().requestJoin(area, 0);
    }

    public void paint(Graphics g) {
        g.setColor(0x102030);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        g.setColor(0xFFFF80);
        Fonts.title.drawString(g, "Khu vui chơi", MainCanvas.centerX, 4, 2);
        super.paint(g);
    }
}
