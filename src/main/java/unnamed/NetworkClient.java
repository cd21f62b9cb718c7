/*
 * Client side of the game's framed socket protocol. login opens one connection and starts a reader
 * thread that only cuts the stream into frames and queues them. getInstance registers the client
 * in MainCanvas.updaters, and on the game thread update drains that queue through handle. handle
 * decodes each frame and calls ChatScreen, the ParkHandler or other screens. Every outgoing
 * request goes through one send that writes a command byte, a short payload length and then the
 * payload.
 */
package unnamed;

import java.io.*;
import java.util.Vector;

import javax.microedition.io.*;

import main.GameMidlet;
import main.MainCanvas;

/*
 * Server to client, [b cmd][s length][payload]: int unless b byte, s short; list: b n, n values;
 * player: id, UTF name, s x, s y, b dir, b gender, list of s items.
 * 1 login: player, xu, lượng, 6 stats
 * 2 join: b area, b slot or -1 (full), list of players
 * 3 move: id, s x, s y, b dir
 * 4 chat: id, UTF text
 * 5 action: id, action
 * 6 interaction: sender, target, type, UTF message
 * 7 friendRequest: player
 * 8 friendAnswer: player, boolean accepted
 * 9 friends: list of players
 * 10 info: id or -1, 6 stats
 * 11 chest: list of s items
 * 12 use: id, s item
 * 13 money: xu, lượng
 * 14 trade: s trade id or -1, xu
 * 15 ints: list of ints
 * 16 alert: UTF text
 * 17 add: player
 * 18 remove: id
 * 19 gift: sender, target, result or -1, UTF message, money, type
 */
public final class NetworkClient implements Runnable, Updater {
    private static NetworkClient instance;
    private StreamConnection link;
    private DataInputStream in;
    private DataOutputStream out;
    /**
     * Shared by the reader thread, which appends, and the game thread, which removes; Vector
     * synchronizes each call.
     */
    private Vector queue = new Vector();

    public static NetworkClient getInstance() {
        if (instance == null) {
            MainCanvas.updaters.addElement(instance = new NetworkClient());
        }
        return instance;
    }

    public void login() {
        try {
            // The connection is opened only once. A repeat login reuses it and just sends the
            // login frame again, while close sets link back to null so the next login reconnects.
            if (link == null) {
                link = (StreamConnection) Connector.open(GameMidlet.instance.getAppProperty("Server"));
                in = link.openDataInputStream();
                out = link.openDataOutputStream();
                new Thread(this).start();
            }
            // The login frame has no numeric fields, only a UTF name built from a fixed prefix and
            // Util.randomInt(1000).
            send(1, "", 0, 0, 0, "Khách" + Util.randomInt(1000));
        } catch (Exception e) {
            // A failure to open the connection or its streams shows an error instead of
            // propagating.
            MainCanvas.showError("Không kết nối được máy chủ.");
        }
    }

    public void close() {
        try {
            in.close();
            out.close();
            link.close();
        } catch (Exception e) {
        }
        link = null;
    }

    /** sizes: bytes per value (4, 2, 1); then the text. */
    private synchronized void send(int cmd, String sizes, int a, int b, int c, String text) {
        try {
            // The payload is built in memory first, because its length has to be written ahead of
            // it.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(bytes);
            int[] v = { a, b, c };
            for (int i = 0; i < sizes.length(); i++) {
                // The size digit sets how many bytes go out, highest byte first: '4' gives shifts
                // 24, 16, 8 and 0, '2' gives 8 and 0, and '1' gives 0. writeByte keeps the low 8
                // bits, so x = 300 with size 2 sends 0x01 and then 0x2C.
                for (int shift = (sizes.charAt(i) - '1') * 8; shift >= 0; shift -= 8) {
                    data.writeByte(v[i] >> shift);
                }
            }
            if (text != null) {
                data.writeUTF(text);
            }
            // The method is synchronized, so threads sending at the same time can't interleave
            // header and payload bytes. Any write error is swallowed and the message is lost
            // without notice.
            out.writeByte(cmd);
            out.writeShort(bytes.size());
            bytes.writeTo(out);
            out.flush();
        } catch (Exception e) {
        }
    }

    private void send(int cmd, String sizes, int a) {
        send(cmd, sizes, a, 0, 0, null);
    }

    public void requestJoin(int area, int slot) {
        // Two one-byte fields, area and then slot; HomeScreen always passes slot 0.
        send(2, "11", area, slot, 0, null);
    }

    public void sendMove(int x, int y, int dir) {
        // Five-byte payload: x and y as shorts, then the direction as one byte.
        send(3, "221", x, y, dir, null);
    }

    public void sendChat(String text) {
        // ChatLog.partner goes out as a four-byte id ahead of the UTF text.
        send(4, "4", ChatLog.partner, 0, 0, text);
    }

    public void sendAction(int action) {
        send(5, "4", action);
    }

    public void sendInteraction(int target, int type) {
        send(6, "44", target, type, 0, null);
    }

    public void sendFriendRequest(int id) {
        send(7, "4", id);
    }

    public void answerFriend(int id, boolean accepted) {
        send(8, "41", id, accepted ? 1 : 0, 0, null);
    }

    public void requestFriendList() {
        send(9, "", 0);
    }

    public void requestPlayerInfo(int id) {
        send(10, "4", id);
    }

    public void requestChest() {
        send(11, "", 0);
    }

    public void sendItem(int op, short itemId) {
        send(12, "12", op, itemId, 0, null);
    }

    public void buy(int seller, short itemId, int currency) {
        send(13, "421", seller, itemId, currency, null);
    }

    public void trade(short tradeId) {
        send(14, "2", tradeId);
    }

    public void requestStats() {
        send(15, "", 0);
    }

    public void requestEvents() {
        send(16, "", 0);
    }

    public void buyLottery() {
        send(17, "", 0);
    }

    public void fishCaught() {
        send(18, "", 0);
    }

    public void sellFish() {
        send(19, "", 0);
    }

    /** Queues frames for the game's thread. */
    public void run() {
        // Loops until a read fails. Any error, including the server closing the stream, ends the
        // thread without notice.
        try {
            for (;;) {
                byte cmd = in.readByte();
                // The command byte is stored at index 0, so handle reads it back first; a payload
                // of 10 bytes becomes an 11-byte frame.
                byte[] frame = new byte[in.readShort() + 1];
                frame[0] = cmd;
                in.readFully(frame, 1, frame.length - 1);
                queue.addElement(frame);
            }
        } catch (Exception e) {
        }
    }

    public void update() {
        while (queue.size() > 0) {
            DataInputStream d = new DataInputStream(new ByteArrayInputStream((byte[]) queue.elementAt(0)));
            queue.removeElementAt(0);
            try {
                // An exception while decoding drops only the rest of that frame, and later frames
                // are still handled.
                handle(d.readByte(), d);
            } catch (Exception e) {
            }
        }
    }

    public void paint(javax.microedition.lcdui.Graphics g) {
    }

    /**
     * The field order must match the server's player layout: id, name, x, y, direction, gender,
     * then the item list. updateAppearance runs last because the colour depends on the items.
     */
    private static Player readPlayer(DataInputStream d) throws Exception {
        Player p = new Player();
        p.id = d.readInt();
        p.name = d.readUTF();
        p.setPosition(d.readShort(), d.readShort());
        p.direction = d.readByte();
        p.gender = d.readByte();
        p.items = readList(d, false);
        p.updateAppearance();
        return p;
    }

    private static Vector readList(DataInputStream d, boolean players) throws Exception {
        Vector v = new Vector();
        // The count is a signed byte, so a count of 0 or a negative count gives an empty list.
        for (int n = d.readByte(); n > 0; n--) {
            v.addElement(players ? readPlayer(d) : new InvItem(d.readShort()));
        }
        return v;
    }

    private static PlayerStats readStats(DataInputStream d) throws Exception {
        PlayerStats s = new PlayerStats();
        s.experience = d.readInt();
        s.health = d.readInt();
        s.aggression = d.readInt();
        s.cleanliness = d.readInt();
        s.mood = d.readInt();
        s.fullness = d.readInt();
        return s;
    }

    private void handle(int cmd, DataInputStream d) throws Exception {
        // Java evaluates arguments left to right, so the chained d.read calls in each call below
        // take the fields in protocol order.
        ParkHandler park = ChatScreen.getInstance();
        switch (cmd) {
        case 1:
            Scoreboard.players.addElement(GameMidlet.player = readPlayer(d));
        // The login case falls through to this one. After the player it carries the same two money
        // ints as command 13, then the stats, and then the scene switches to 8.
        case 13:
            GameMidlet.player.setMoney(d.readInt());
            GameMidlet.player.currency[1] = d.readInt();
            if (cmd == 1) {
                GameMidlet.stats = readStats(d);
                SceneManager.getInstance().switchTo(8);
            }
            break;
        case 2:
            byte area = d.readByte(), slot = d.readByte();
            // A slot of -1 leaves the state as it is, and joinPark still receives -1.
            if (slot != -1) {
                // In state 3 the reply opens the casino game instead, and the player list is left
                // unread.
                if (GameMidlet.state == 3) {
                    ChatScreen.openCasinoGame();
                    break;
                }
                GameMidlet.state = 9;
            }
            park.joinPark(area, slot, readList(d, true));
            break;
        case 3:
            ChatScreen.queueMoveStep(d.readInt(), d.readShort(), d.readShort(), d.readByte());
            break;
        case 4:
            ChatScreen.receiveChat(d.readInt(), d.readUTF());
            break;
        case 5:
            ChatScreen.onPlayerAction(d.readInt(), (byte) d.readInt());
            break;
        case 6:
            park.onGiftResult(d.readInt(), d.readInt(), d.readInt(), d.readUTF());
            break;
        case 7:
            park.showFriendRequest(readPlayer(d));
            break;
        case 8:
            ChatScreen.onFriendResponse(readPlayer(d), d.readBoolean());
            break;
        case 9:
            FriendLoader.getInstance().onFriendList(readList(d, true));
            break;
        case 10:
            MainCanvas.resetMenu();
            park.showInfo(d.readInt(), readStats(d));
            break;
        case 11:
            park.setPlayerList(readList(d, false));
            break;
        case 12:
            ChatScreen.useItem(d.readInt(), d.readShort());
            break;
        case 14:
            ChatScreen.onTradeResult(d.readShort(), d.readInt());
            break;
        case 15:
            // A count byte is followed by that many ints; a negative count throws and drops the
            // frame.
            int[] ints = new int[d.readByte()];
            for (int i = 0; i < ints.length; i++) {
                ints[i] = d.readInt();
            }
            park.handleIntList(ints);
            break;
        case 16:
            MainCanvas.showAlert(d.readUTF());
            break;
        case 17:
            ChatScreen.addPlayer(readPlayer(d));
            break;
        case 18:
            ChatScreen.removePlayer(d.readInt());
            break;
        case 19:
            park.onGiftGiven(d.readInt(), d.readInt(), d.readInt(), d.readUTF(), d.readInt(), d.readInt());
        }
    }
}
