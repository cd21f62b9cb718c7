/*
 * Checks one stored value at a time and deletes it when it is malformed. A missing value is left
 * alone.
 */
package unnamed;

public final class Saver {
    /** Drops the stored "avImei" when it is not a seven-digit number. */
    public static void verify() {
        String imei = DataStore.read("avImei");
        try {
            // Seven characters parsing to at least 1000000 means seven digits with no leading
            // zero. "0123456" parses to 123456 and is deleted.
            if (imei != null && (imei.length() != 7 || Integer.parseInt(imei) < 1000000)) {
                DataStore.delete("avImei");
            }
        } catch (NumberFormatException e) {
            DataStore.delete("avImei");
        }
    }
}
