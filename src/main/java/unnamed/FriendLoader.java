/*
 * Asks the server for the friend list. The reply handler stores the list in FriendList and then
 * sends a friend request to ChatScreen's selected player.
 */
package unnamed;

import java.util.Vector;

public final class FriendLoader {
    private static FriendLoader instance;

    public static FriendLoader getInstance() {
        if (instance == null) {
            instance = new FriendLoader();
        }
        return instance;
    }

    public void requestFriendList() {
        NetworkClient.getInstance().requestFriendList();
    }

    /** The friends reply: keeps the list, then sends the request that waited for it. */
    public void onFriendList(Vector players) {
        // Replaces any earlier list with the received vector as a whole.
        FriendList.friends = players;
        ChatScreen.sendFriendRequest(ChatScreen.selectedPlayer);
    }
}
