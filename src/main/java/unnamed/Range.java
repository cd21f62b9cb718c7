/*
 * Holds two or three ints, which Scoreboard reads as a path step's x, y and facing direction.
 */
package unnamed;

public final class Range {
    public int first;
    public int second;
    public int third;

    public Range(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public Range(int x, int y, int angle) {
        this(x, y);
        this.third = angle;
    }
}
