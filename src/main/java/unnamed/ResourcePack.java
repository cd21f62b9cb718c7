/*
 * Reads a packed resource file into a table from names to bytes, then decodes images from that
 * table on demand. close discards the table.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** A pack: short count, then per entry its UTF name, int length and PNG bytes. */
public final class ResourcePack {
    private static Hashtable entries = new Hashtable();

    public static void open(String path) {
        // The table is replaced before reading. A read that fails partway keeps the entries stored
        // before the error, and they stay loadable.
        entries = new Hashtable();
        try {
            DataInputStream in = new DataInputStream(ResourcePack.class.getResourceAsStream(path));
            for (int n = in.readShort(); n > 0; n--) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                entries.put(name, data);
            }
            in.close();
        } catch (Exception e) {
            Util.log(path + ": " + e);
        }
    }

    public static Image loadImage(String name) {
        byte[] data = (byte[]) entries.get(name);
        // Unknown names give null. Every call decodes a new Image from the stored bytes.
        return data == null ? null : Image.createImage(data, 0, data.length);
    }

    public static void close() {
        entries = new Hashtable();
    }
}
