package unnamed;

public final class GameChoices {
    public static String[] labels = { "", "", "", "" };
    public static String[] tableTexts = {};
}
