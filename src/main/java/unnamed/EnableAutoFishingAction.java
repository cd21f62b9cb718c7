/*
 * Starts auto fishing by registering the fishing updater.
 */
package unnamed;

final class EnableAutoFishingAction implements ActionListener {
    public void perform() {
        Fishing.set(true);
    }
}
