package unnamed;

public final class Camera {
    public static int x;
    public static int y;
    public static int offsetX;
    public static int offsetY;

    public static void refresh() {
    }

    public static void reset(int mapState) {
    }
}
