/*
 * Key-value storage in one record store, opened by init, which must run first. find scans every
 * record and leaves the matching record id in lastId, and write and delete then reuse that id to
 * overwrite or remove the record. Every failure is logged and ends in null or no effect. The class
 * also holds the shared random generator.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/** The record store "game": each record is a UTF key followed by its value's bytes. */
public final class DataStore {
    private static RecordStore store;
    private static Random random = new Random();
    /**
     * The id of the last record read by find; it only refers to the matching record right after
     * find returned non-null.
     */
    private static int lastId;

    public static void init() {
        try {
            store = RecordStore.openRecordStore("game", true);
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }

    public static byte[] find(String key) {
        try {
            // An unordered, unfiltered enumeration, so every lookup is a linear scan over all
            // records.
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                lastId = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(lastId)));
                if (in.readUTF().equals(key)) {
                    // The value is whatever follows the key, so its length is the number of bytes
                    // remaining.
                    byte[] value = new byte[in.available()];
                    in.readFully(value);
                    return value;
                }
            }
        } catch (Exception e) {
            Util.log(e.toString());
        }
        // A missing key, an unopened store or a read error all end here with null.
        return null;
    }

    public static String read(String key) {
        byte[] value = find(key);
        try {
            return value == null ? null : new String(value, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void write(String key, String value) {
        try {
            // A null value throws inside the try and is only logged.
            write(key, value.getBytes("UTF-8"));
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }

    public static void write(String key, byte[] value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            out.write(value);
            byte[] record = bytes.toByteArray();
            // find sets lastId, so an existing key is overwritten in place rather than added a
            // second time.
            if (find(key) != null) {
                store.setRecord(lastId, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }

    public static void delete(String key) {
        try {
            if (find(key) != null) {
                store.deleteRecord(lastId);
            }
        } catch (Exception e) {
            Util.log(e.toString());
        }
    }

    public static int random(int n) {
        // Returns a value from 0 to n-1; n must be positive.
        return random.nextInt(n);
    }
}
