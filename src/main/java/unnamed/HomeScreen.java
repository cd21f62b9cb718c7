package unnamed;

public final class HomeScreen extends GameScene {
    private static HomeScreen instance;

    public static HomeScreen getInstance() {
        if (instance == null) {
            instance = new HomeScreen();
        }
        return instance;
    }

    public static void preload() {
    }
}
