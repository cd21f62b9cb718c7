/*
 * A shared static flag and current point; each point holds only an x and a y.
 */
package unnamed;

public final class TeleportTarget {
    public static boolean active;
    public static TeleportTarget point;
    public int x;
    public int y;
}
