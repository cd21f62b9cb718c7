/*
 * A default menu action whose only effect is resetting the main canvas menu.
 */
package main;

import unnamed.ActionListener;

final class MenuDefaultAction implements ActionListener {
    public void perform() {
        MainCanvas.resetMenu();
    }
}
