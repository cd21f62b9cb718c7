/*
 * A scene listing pending friend requests above recent chat lines, with soft keys that follow the
 * focused request. open records the scene to return to and clears its notification count, and the
 * close command clears the conversation and goes back there. Chat lines are capped at 50. Requests
 * stay until answered; then the server is told, every request from that player is dropped, and the
 * player joins the friend list if that list is loaded.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/** Chat history, conversations and friend requests. */
public final class ChatLog extends GameScene implements ActionListener {
    private static ChatLog instance;
    /** The player of the open conversation (0: none): the addressee of private chat lines. */
    public static int partner;
    /**
     * The partner's name; when null, all lines are shown under a generic title.
     */
    private String name;
    Vector lines = new Vector();
    Vector requests = new Vector();
    private int focus;
    /**
     * Set by open; the close command shows this scene, so open must have run first.
     */
    private GameScene back;
    private MenuItem chatItem = new MenuItem("Chat", new QuickChatAction());
    private MenuItem closeItem = new MenuItem("Đóng", this);

    public static ChatLog getInstance() {
        if (instance == null) {
            instance = new ChatLog();
        }
        return instance;
    }

    public void open(GameScene scene) {
        back = scene;
        scene.pendingNotifications = 0;
        show();
    }

    public void openConversation(int id, String name) {
        partner = id;
        this.name = name;
    }

    public void addMessage(String text) {
        lines.addElement(text);
        // Once there are more than 50 lines the oldest is dropped, so the 51st message evicts the
        // first.
        if (lines.size() > 50) {
            lines.removeElementAt(0);
        }
    }

    public void addRequest(RequestDialog dialog) {
        requests.addElement(dialog);
    }

    /** Answers the request of that player and removes it. */
    void answer(Player player, boolean accepted) {
        NetworkClient.getInstance().answerFriend(player.id, accepted);
        // Walks backwards so that removals do not skip elements, and every request from the same
        // player is removed.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (((RequestDialog) requests.elementAt(i)).id == player.id) {
                requests.removeElementAt(i);
            }
        }
        // Adds only when the list has been loaded, since FriendList.add appends to the static
        // vector directly.
        if (accepted && FriendList.friends != null) {
            FriendList.getInstance().add(player);
        }
    }

    public void perform() {
        partner = 0;
        name = null;
        back.show();
    }

    public void updateScene() {
        int count = requests.size();
        if (MainCanvas.pressedOnce[2]) {
            focus--;
        }
        if (MainCanvas.pressedOnce[8]) {
            focus++;
        }
        // Clamps the focus to the request range; with no requests, count - 1 is -1 and the focus
        // becomes 0.
        focus = Math.max(0, Math.min(focus, count - 1));
        RequestDialog dialog = count == 0 ? null : (RequestDialog) requests.elementAt(focus);
        // With no request, the keys are chat and close. Otherwise they are the focused request's
        // accept and refuse, and close moves to the centre.
        leftCommand = dialog == null ? chatItem : dialog.accept;
        rightCommand = dialog == null ? closeItem : dialog.refuse;
        centerCommand = dialog == null ? null : closeItem;
    }

    public void paint(Graphics g) {
        // Removes any translation left by earlier drawing, so the log is drawn in screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0x203040);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        g.setColor(0xFFFFFF);
        Fonts.title.drawString(g, name == null ? "Bạn bè" : name, MainCanvas.centerX, 2, 2);
        int y = 24;
        for (int i = 0; i < requests.size(); i++) {
            RequestDialog dialog = (RequestDialog) requests.elementAt(i);
            // Wraps each request at screenWidth / 6 characters, which is 29 on a 176-pixel screen,
            // with 14 pixels per row.
            String[] rows = Fonts.normal.splitLines(dialog.title + ": " + dialog.message, "\n", MainCanvas.screenWidth / 6);
            g.setColor(i == focus ? 0xFFFF00 : 0xFFFFFF);
            for (int j = 0; j < rows.length; j++, y += 14) {
                Fonts.normal.drawString(g, rows[j], 4, y, 0);
            }
        }
        g.setColor(0xFFFFFF);
        // Draws the newest lines upward, starting 48 pixels above the bottom, and stops before
        // reaching the request area.
        for (int i = lines.size() - 1, bottom = MainCanvas.screenHeight - 48; i >= 0 && bottom > y; i--) {
            String line = (String) lines.elementAt(i);
            // In a conversation, only lines that start with the partner's or the player's own name
            // followed by a colon are shown.
            if (name == null || line.startsWith(name + ":") || line.startsWith(GameMidlet.player.name + ":")) {
                Fonts.normal.drawString(g, line, 4, bottom, 0);
                bottom -= 14;
            }
        }
        super.paint(g);
    }
}
