/*
 * Singleton pairing a visibility flag, false at first, with one TextInput.
 */
package unnamed;

/** The chat input line. */
public final class Ticker {
    private static Ticker instance;
    public boolean visible;
    public TextInput content = new TextInput();

    public static Ticker getInstance() {
        if (instance == null) {
            instance = new Ticker();
        }
        return instance;
    }
}
