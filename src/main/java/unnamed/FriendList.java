/*
 * Holds the friends in a static vector that stays null until the server's list is stored. find
 * scans it by id and returns null if the id is absent, and add appends to it; both need the list
 * to be loaded.
 */
package unnamed;

import java.util.Vector;

public final class FriendList {
    private static FriendList instance;
    public static Vector friends;

    public static FriendList getInstance() {
        if (instance == null) {
            instance = new FriendList();
        }
        return instance;
    }

    public static Player find(int id) {
        for (int i = 0; i < friends.size(); i++) {
            Player friend = (Player) friends.elementAt(i);
            if (friend.id == id) {
                return friend;
            }
        }
        return null;
    }

    public void add(Player player) {
        friends.addElement(player);
    }
}
