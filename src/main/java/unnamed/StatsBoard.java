package unnamed;

public final class StatsBoard extends GameScene {
    private static StatsBoard instance;

    public static StatsBoard getInstance() {
        if (instance == null) {
            instance = new StatsBoard();
        }
        return instance;
    }

    public void setValues(int[] values) {
    }

    public void open(GameScene scene) {
    }
}
