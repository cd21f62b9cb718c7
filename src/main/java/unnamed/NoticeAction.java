/*
 * Action whose only effect is to call MainCanvas.resetMenu().
 */
package unnamed;

import main.MainCanvas;

public final class NoticeAction implements ActionListener {
    public void perform() {
        MainCanvas.resetMenu();
    }
}
