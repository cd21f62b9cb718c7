/*
 * Sends the lottery purchase request through the network client.
 */
package unnamed;

final class BuyLotteryAction implements ActionListener {
    public void perform() {
        NetworkClient.getInstance().buyLottery();
    }
}
