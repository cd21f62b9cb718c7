/*
 * Menu action that sends the sell fish request through the network client.
 */
package unnamed;

final class SellFishAction implements ActionListener {
    public void perform() {
        NetworkClient.getInstance().sellFish();
    }
}
