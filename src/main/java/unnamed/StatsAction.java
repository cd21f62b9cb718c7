/*
 * Menu action that asks the network client for stats; it shows nothing itself.
 */
package unnamed;

final class StatsAction implements ActionListener {
    public void perform() {
        NetworkClient.getInstance().requestStats();
    }
}
