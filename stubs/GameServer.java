// A stand-in for the game's server: plain, no game rules beyond the replies. Frames: [byte cmd][short length][payload].
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class GameServer extends Thread {
    static final List<GameServer> all = new ArrayList<>();
    static final Map<Integer, int[]> prices = new HashMap<>(), trades = new HashMap<>();
    static int next = 1;
    final Socket s;
    DataOutputStream out;
    int id, area = -1, slot, x = 120, y = 120, dir, gender, xu = 1000, luong = 10, fish;
    String name;
    int[] st = { 0, 100, 0, 100, 100, 100 };
    List<Short> worn = new ArrayList<>(), chest = new ArrayList<>();
    Set<GameServer> friends = new LinkedHashSet<>();

    GameServer(Socket s) {
        this.s = s;
    }

    public static void main(String[] a) throws Exception {
        try {
            for (String l : Files.readAllLines(Paths.get("src/main/resources/items"))) {
                String[] f = l.split(";");
                if (f[0].equals("t")) {
                    trades.put(Integer.valueOf(f[1]), new int[] { Integer.parseInt(f[3]), Integer.parseInt(f[4]) });
                } else if (f.length > 5) {
                    prices.put(Integer.valueOf(f[0]), new int[] { Integer.parseInt(f[4]), Integer.parseInt(f[5]) });
                }
            }
        } catch (Exception e) {
            System.out.println("no item prices: " + e);
        }
        ServerSocket ss = new ServerSocket(a.length > 0 ? Integer.parseInt(a[0]) : 19190, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                for (;;) {
                    new GameServer(ss.accept()).start();
                }
            } catch (IOException e) {
            }
        }).start();
        // The English class's teacher (area 6), with no connection: asks a word, then gives its answer.
        GameServer teacher = new GameServer(null) {
            public void run() {
                String[] words = { "con bò", "cow", "con mèo", "cat" };
                try {
                    for (int i = 0;; i++) {
                        Thread.sleep(2000);
                        String vi = words[i / 2 % 2 * 2], en = words[i / 2 % 2 * 2 + 1];
                        synchronized (all) {
                            toArea(false, 4, id, i % 2 == 0 ? vi + "... tiếng Anh là gì ?" : "Đáp án: " + vi + " tiếng anh là " + en);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        teacher.id = 2000000001;
        teacher.name = "Cô giáo";
        teacher.area = 6;
        teacher.out = new DataOutputStream(OutputStream.nullOutputStream());
        all.add(teacher);
        teacher.start();
    }

    static void w(DataOutputStream d, Object o) throws IOException {
        if (o instanceof Integer) {
            d.writeInt((Integer) o);
        } else if (o instanceof Short) {
            d.writeShort((Short) o);
        } else if (o instanceof Byte) {
            d.writeByte((Byte) o);
        } else if (o instanceof Boolean) {
            d.writeBoolean((Boolean) o);
        } else if (o instanceof String) {
            d.writeUTF((String) o);
        } else if (o instanceof int[]) {
            for (int v : (int[]) o) {
                d.writeInt(v);
            }
        } else if (o instanceof GameServer) {
            GameServer p = (GameServer) o;
            for (Object v : new Object[] { p.id, p.name, (short) p.x, (short) p.y, (byte) p.dir, (byte) p.gender, p.worn }) {
                w(d, v);
            }
        } else {
            Collection<?> c = (Collection<?>) o;
            d.writeByte(c.size());
            for (Object v : c) {
                w(d, v);
            }
        }
    }

    static byte[] frame(int cmd, Object... v) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        for (Object o : v) {
            w(d, o);
        }
        byte[] p = b.toByteArray();
        b = new ByteArrayOutputStream();
        d = new DataOutputStream(b);
        d.writeByte(cmd);
        d.writeShort(p.length);
        d.write(p);
        return b.toByteArray();
    }

    void send(byte[] f) {
        try {
            out.write(f);
        } catch (IOException e) {
        }
    }

    void send(int cmd, Object... v) throws IOException {
        send(frame(cmd, v));
    }

    /** To the players in the same area and slot; the sender too when self. */
    void toArea(boolean self, int cmd, Object... v) throws IOException {
        byte[] f = frame(cmd, v);
        for (GameServer p : all) {
            if (p == this ? self : area >= 0 && p.area == area && p.slot == slot) {
                p.send(f);
            }
        }
    }

    List<GameServer> group(int a, int sl) {
        List<GameServer> g = new ArrayList<>();
        for (GameServer p : all) {
            if (p.area == a && p.slot == sl) {
                g.add(p);
            }
        }
        return g;
    }

    static GameServer find(int id) {
        for (GameServer p : all) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    void money() throws IOException {
        send(13, xu, luong);
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(s.getOutputStream());
            for (;;) {
                int cmd = in.readByte();
                byte[] p = new byte[in.readShort()];
                in.readFully(p);
                synchronized (all) {
                    handle(cmd, new DataInputStream(new ByteArrayInputStream(p)));
                }
            }
        } catch (Exception e) {
        }
        synchronized (all) {
            all.remove(this);
            try {
                s.close();
                toArea(false, 18, id);
            } catch (IOException e) {
            }
        }
    }

    void handle(int cmd, DataInputStream in) throws IOException {
        switch (cmd) {
        case 1:
            name = in.readUTF();
            if (id == 0) {
                id = next++;
                gender = id % 2;
                all.add(this);
            }
            send(1, this, xu, luong, st);
            break;
        case 2:
            int a = in.readByte(), sl = Math.max(in.readByte(), 0);
            if (group(a, sl).size() >= 20) {
                send(2, (byte) a, (byte) -1, List.of());
                break;
            }
            toArea(false, 18, id);
            area = a;
            slot = sl;
            send(2, (byte) a, (byte) sl, group(a, sl));
            toArea(false, 17, this);
            break;
        case 3:
            x = in.readShort();
            y = in.readShort();
            dir = in.readByte();
            toArea(false, 3, id, (short) x, (short) y, (byte) dir);
            break;
        case 4:
            GameServer to = find(in.readInt());
            String text = in.readUTF();
            if (to == null) {
                toArea(true, 4, id, text);
            } else {
                to.send(4, id, text);
                send(4, id, text);
            }
            break;
        case 5:
            toArea(false, 5, id, in.readInt());
            break;
        case 6:
            int t = in.readInt(), type = in.readInt();
            if (type != 0) {
                toArea(true, 6, id, t, type, "");
            } else if (xu < 10) {
                send(19, id, t, -1, "Bạn không đủ tiền", xu, 1);
            } else {
                xu -= 10;
                toArea(true, 19, id, t, 0, name + " tặng hoa", xu, 1);
            }
            break;
        case 7:
            to = find(in.readInt());
            if (to != null) {
                to.send(7, this);
            }
            break;
        case 8:
            to = find(in.readInt());
            boolean ok = in.readBoolean();
            if (to != null) {
                if (ok) {
                    friends.add(to);
                    to.friends.add(this);
                }
                to.send(8, this, ok);
            }
            break;
        case 9:
            send(9, friends);
            break;
        case 10:
            to = find(in.readInt());
            send(10, to == null ? -1 : to.id, to == null ? new int[6] : to.st);
            break;
        case 11:
            send(11, chest);
            break;
        case 12:
            int op = in.readByte();
            Short item = in.readShort();
            if (op == 1 ? worn.remove(item) : chest.remove(item)) {
                if (op == 0) {
                    worn.add(item);
                } else if (op == 1) {
                    chest.add(item);
                }
                if (op < 2) {
                    toArea(true, 12, id, item);
                }
                send(11, chest);
            }
            break;
        case 13:
            in.readInt();
            item = in.readShort();
            int c = in.readByte();
            int[] pr = prices.getOrDefault((int) item, new int[2]);
            if ((c == 0 ? xu : luong) < pr[c]) {
                send(16, "Bạn không đủ tiền.");
                break;
            }
            if (c == 0) {
                xu -= pr[0];
            } else {
                luong -= pr[1];
            }
            worn.add(item);
            money();
            toArea(true, 12, id, item);
            break;
        case 14:
            short tid = in.readShort();
            int[] tr = trades.get((int) tid);
            if (tr == null || xu < tr[1]) {
                tid = -1;
            } else {
                xu -= tr[1];
                chest.add((short) tr[0]);
            }
            send(14, tid, xu);
            break;
        case 15:
            send(15, (byte) 6, st);
            break;
        case 16:
            send(16, "Sự kiện: tuần này câu cá được thưởng gấp đôi.");
            break;
        case 17:
            if (xu < 100) {
                send(16, "Bạn không đủ tiền.");
                break;
            }
            xu -= 100;
            money();
            send(16, "Bạn đã mua vé số " + (10000 + new Random().nextInt(90000)) + ".");
            break;
        case 18:
            send(16, "Bạn câu được một con cá. Số cá: " + ++fish);
            break;
        case 19:
            xu += fish * 50;
            money();
            send(16, "Bạn bán " + fish + " con cá được " + fish * 50 + " xu.");
            fish = 0;
        }
    }
}
