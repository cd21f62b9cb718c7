/*
 * The same four game names in two orders: menu labels and table signs.
 */
package unnamed;

public final class GameChoices {
    public static String[] labels = { "Tiến lên", "Phỏm", "Xì dách", "Ba cây" };
    /** The signs of tables 1, 3, 5 and 7. */
    public static String[] tableTexts = { "Ba cây", "Tiến lên", "Xì dách", "Phỏm" };
}
