package unnamed;

public final class NetworkClient {
    private static NetworkClient instance;

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /** Connects to the Server attribute and logs in; the reply fills GameMidlet.player/stats, then HomeScreen. */
    public void login() {
    }

    public void close() {
    }

    public void requestJoin(int area, int slot) {
    }

    public void sendMove(int x, int y, int dir) {
    }

    public void sendChat(String text) {
    }

    /** ActionNotifier: action(id, a) to the others. */
    public void sendAction(int action) {
    }

    /** type 0 gift of flowers, 100 fight, 101 kiss. */
    public void sendInteraction(int target, int type) {
    }

    public void sendFriendRequest(int id) {
    }

    public void answerFriend(int id, boolean accepted) {
    }

    public void requestFriendList() {
    }

    public void requestPlayerInfo(int id) {
    }

    /** The own chest: the reply goes to setPlayerList. */
    public void requestChest() {
    }

    /** op: 0 use (wear from the chest), 1 take off (worn item back to the chest), 2 discard from the chest. */
    public void sendItem(int op, short itemId) {
    }

    /** seller: 0 the shop, else that player's id; currency: 0 xu, 1 lượng. */
    public void buy(int seller, short itemId, int currency) {
    }

    public void trade(short tradeId) {
    }

    public void requestStats() {
    }

    /** events, lottery ticket, fish caught, fish sold: the reply is an alert. */
    public void requestEvents() {
    }

    public void buyLottery() {
    }

    public void fishCaught() {
    }

    public void sellFish() {
    }
}
