package unnamed;

public final class AvatarMenu {
    private static AvatarMenu instance;

    public static AvatarMenu getInstance() {
        if (instance == null) {
            instance = new AvatarMenu();
        }
        return instance;
    }

    public void open(int id, ChatScreen scene) {
    }
}
