package unnamed;

public final class Vocabulary {
    public static boolean isTranslation(String[] vi, String[] en, String viWord, String enWord) {
        return false;
    }
}
