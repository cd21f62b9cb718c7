/*
 * A singleton whose size is copied from the screen by layout; open shows a waiting dialog and then
 * asks the network client for the events.
 */
package unnamed;

import main.MainCanvas;

/** The events: asks the server, whose text comes back as an alert. */
public final class EventPanel {
    public static EventPanel instance;
    public int width;
    public int height;

    public static EventPanel getInstance() {
        if (instance == null) {
            instance = new EventPanel();
        }
        return instance;
    }

    public void layout() {
        width = MainCanvas.screenWidth;
        height = MainCanvas.screenHeight;
    }

    public void open() {
        // The dialog goes up before the request is sent, so it is on screen while the reply is
        // pending.
        MainCanvas.showWaitDialog("Sự kiện...");
        NetworkClient.getInstance().requestEvents();
    }
}
