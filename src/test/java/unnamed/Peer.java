/*
 * Acts as another player over a plain socket, framing each message as a command byte, a short
 * payload length and the payload. The constructor logs in with command 1 and the name, then takes
 * the id from the first int of the reply. next skips frames until one has the wanted command.
 */
package unnamed;

import java.io.*;
import java.net.Socket;

/** A second game on a raw socket, speaking the server's frames. */
final class Peer {
    final Socket socket;
    final DataInputStream in;
    final int id;

    Peer(String name) throws IOException {
        socket = new Socket("127.0.0.1", Emu.PORT);
        // The read timeout makes a blocked read throw after 5 s. The clock check in next only ends
        // waits while unrelated frames keep arriving.
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        send(1, name);
        id = next(1).readInt();
    }

    void send(int cmd, Object... fields) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (Object o : fields) {
            if (o instanceof Integer) {
                d.writeInt((Integer) o);
            } else if (o instanceof Short) {
                d.writeShort((Short) o);
            } else if (o instanceof Byte) {
                d.writeByte((Byte) o);
            } else if (o instanceof Boolean) {
                d.writeBoolean((Boolean) o);
            } else {
                // Any type not matched above is cast to String, so it throws ClassCastException.
                // Int literals box to Integer and go out as 4 bytes.
                d.writeUTF((String) o);
            }
        }
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeByte(cmd);
        out.writeShort(b.size());
        b.writeTo(out);
    }

    /** The payload of the next frame with that command; others are skipped. Fails after 5 s. */
    DataInputStream next(int cmd) throws IOException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            int c = in.readByte();
            byte[] p = new byte[in.readShort()];
            in.readFully(p);
            if (c == cmd) {
                return new DataInputStream(new ByteArrayInputStream(p));
            }
        }
        throw new AssertionError("no frame " + cmd);
    }

    void close() throws IOException {
        socket.close();
    }
}
