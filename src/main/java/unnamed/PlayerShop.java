package unnamed;

public final class PlayerShop {
    private static PlayerShop instance;

    public static PlayerShop getInstance() {
        if (instance == null) {
            instance = new PlayerShop();
        }
        return instance;
    }

    public void load(int tab, Player player) {
    }

    public void setOwner(Player player) {
    }
}
