/*
 * A MenuItem with no behaviour of its own beyond the base class.
 */
package unnamed;

public final class TabCommand extends MenuItem {
    public TabCommand(String text, ActionListener action) {
        super(text, action);
    }
}
