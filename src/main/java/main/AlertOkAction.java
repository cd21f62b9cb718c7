/*
 * A dialog action whose only effect is resetting the main canvas menu.
 */
package main;

import unnamed.ActionListener;

final class AlertOkAction implements ActionListener {
    public void perform() {
        MainCanvas.resetMenu();
    }
}
