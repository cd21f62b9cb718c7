/*
 * A single-method callback that menu items and dialog buttons run when chosen.
 */
package unnamed;

public interface ActionListener {
    void perform();
}
