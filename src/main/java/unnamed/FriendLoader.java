package unnamed;

public final class FriendLoader {
    private static FriendLoader instance;

    public static FriendLoader getInstance() {
        if (instance == null) {
            instance = new FriendLoader();
        }
        return instance;
    }

    public void requestFriendList() {
    }
}
