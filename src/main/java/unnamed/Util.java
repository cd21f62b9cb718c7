/*
 * Static helpers that forward to DataStore for storage and random numbers, and to MainCanvas for
 * logging.
 */
package unnamed;

import main.MainCanvas;

public final class Util {
    public static String loadString(String key) {
        return DataStore.read(key);
    }

    public static byte[] loadBytes(String key) {
        return DataStore.find(key);
    }

    public static void log(String text) {
        MainCanvas.printLog(text);
    }

    public static int randomInt(int n) {
        return DataStore.random(n);
    }

    /** -n..n */
    public static int randomOffset(int n) {
        // For n 3 it asks for random(7). If that gives 0 to 6, the result is 0-3 up to 6-3.
        return DataStore.random(2 * n + 1) - n;
    }
}
