/*
 * Stops auto fishing and removes the player's fishing sprite.
 */
package unnamed;

final class DisableAutoFishingAction implements ActionListener {
    public void perform() {
        Fishing.set(false);
    }
}
