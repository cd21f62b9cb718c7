/*
 * Callbacks that NetworkClient.handle invokes on the game thread, each one after it decodes the
 * payload of one server frame.
 */
package unnamed;

import java.util.Vector;

/** The park's handlers of the server's messages; ChatScreen implements it, NetworkClient calls it. */
public interface ParkHandler {
    /**
     * slot is -1 when the server reports the area full, and the players come from readPlayer.
     */
    void joinPark(byte areaId, byte slot, Vector players);

    void onGiftResult(int senderId, int receiverId, int result, String message);

    void onGiftGiven(int senderId, int receiverId, int result, String message, int amount, int type);

    void showFriendRequest(Player friend);

    void showInfo(int playerId, PlayerStats stats);

    void handleIntList(int[] data);

    void setPlayerList(Vector data);
}
