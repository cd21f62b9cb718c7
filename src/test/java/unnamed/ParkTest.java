/*
 * Runs end-to-end checks of the park screens against a logged-in client, with a raw second
 * connection (Peer) acting as another player. start logs in once, joins area 0, and opens peers
 * until one appears on the scoreboard with a gender different from the own player's. chat, peer
 * and me are then shared by every test. inThePark clears menus and rejoins area 0 when a test left
 * it, so one test's moves don't leak into the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.GameMidlet;
import main.MainCanvas;

class ParkTest {
    static ChatScreen chat;
    static Peer peer;
    static Player me;

    @BeforeAll
    static void start() throws Exception {
        Emu.logIn();
        me = GameMidlet.player;
        chat = ChatScreen.getInstance();
        join(0);
        // Each round opens a new connection, and peers from earlier rounds stay connected. The
        // loop ends only when the latest peer's scoreboard entry differs in gender from me.
        do {
            peer = new Peer("Mai");
            // Command 2 carries an area byte and a slot byte, here area 0 and slot 0, the area the
            // own client has just joined.
            peer.send(2, (byte) 0, (byte) 0);
            assertTrue(Emu.waitFor(() -> Scoreboard.findPlayer(peer.id) != null));
        } while (other().gender == me.gender);
    }

    @BeforeEach
    void inThePark() throws Exception {
        MainCanvas.resetMenu();
        MainCanvas.overlay.visible = false;
        if (Scoreboard.mapId != 0) {
            join(0);
        }
    }

    static void join(int area) throws Exception {
        NetworkClient.getInstance().requestJoin(area, 0);
        // Waiting on both the map id and the current scene means a test starts only once the chat
        // screen shows that area.
        assertTrue(Emu.waitFor(() -> Scoreboard.mapId == area && MainCanvas.currentScene == chat));
    }

    static Player other() {
        // Looked up on each call rather than cached, so waitFor lambdas see the current entry.
        // Gives null while the peer is not listed.
        return Scoreboard.findPlayer(peer.id);
    }

    static Object field(Class<?> type, Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared on exactly that class, not inherited
            // ones. Checked reflection errors are rethrown unchecked so the helper fits inside
            // expressions.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String alert() {
        // Gives an empty string when no dialog is open, so callers can use contains without a null
        // check. The text is read from menuScene, not from activeDialog.
        return MainCanvas.activeDialog == null ? "" : (String) field(MenuScene.class, MainCanvas.menuScene, "text");
    }

    @Test
    void arrowKeysWalkTheOwnCharacterAndThePeerGetsTheMove() throws Exception {
        int x = me.posX;
        MainCanvas.instance.keyPressed(-4);
        Thread.sleep(300);
        MainCanvas.instance.keyReleased(-4);
        Thread.sleep(200);
        int x1 = me.posX;
        assertTrue(x1 > x);
        DataInputStream in;
        // Move frames (command 3) start with the mover's id, then x as a short. Frames for earlier
        // steps are skipped until one carries the final x1. next fails if none arrives in time.
        do {
            in = peer.next(3);
            assertEquals(me.id, in.readInt());
        } while (in.readShort() != x1);
    }

    @Test
    void peerActionAndEmoteShowOnItsCharacter() throws Exception {
        // An int argument goes out as 4 bytes. Code 3 must set the mark and start the action
        // timer, while 107 only has to set the mark.
        peer.send(5, 3);
        assertTrue(Emu.waitFor(() -> other().mark == 3 && other().actionTimer > 0));
        peer.send(5, 107);
        assertTrue(Emu.waitFor(() -> other().mark == 107));
    }

    @Test
    void casinoChoiceJoinsItsTable() throws Exception {
        new GameChoiceAction(chat, 0).perform();
        assertTrue(Emu.waitFor(() -> Scoreboard.mapId == 10 && ChatScreen.parkSlot == 3));
    }

    @Test
    void autoFishingTellsTheServerAndShowsTheCatch() throws Exception {
        join(14);
        new EnableAutoFishingAction().perform();
        try {
            assertTrue(Emu.waitFor(() -> Fishing.findSprite(me.id) != null));
            assertTrue(Emu.waitFor(() -> alert().contains("câu được")));
        } finally {
            // Disabling in finally keeps auto fishing from running on into later tests, even when
            // an assertion above fails.
            new DisableAutoFishingAction().perform();
        }
        // Checked without waiting, so disabling must remove the sprite at once.
        assertNull(Fishing.findSprite(me.id));
    }

    @Test
    void chatMenuEntriesFollowTheMap() throws Exception {
        String[] menus = new String[3];
        int[] maps = { 13, 11, 6 };
        for (int i = 0; i < 3; i++) {
            join(maps[i]);
            Emu.press(-6);
            assertTrue(MainCanvas.overlay.visible);
            Vector items = (Vector) field(MapScene.class, MainCanvas.overlay, "items");
            menus[i] = "";
            for (int j = 0; j < items.size(); j++) {
                // A trailing | after each text lets contains match whole, adjacent entries, as in
                // "Câu cá|Bán cá|".
                menus[i] += ((MenuItem) items.elementAt(j)).text + "|";
            }
            // Hidden before the next round, so the next visibility check cannot pass on this
            // round's menu.
            MainCanvas.overlay.visible = false;
        }
        assertTrue(menus[0].contains("Câu cá|Bán cá|"));
        assertFalse(menus[0].contains("vé số") || menus[0].contains("trả lời"));
        assertTrue(menus[1].contains("Mua vé số") && !menus[1].contains("Câu cá"));
        assertTrue(menus[2].contains("auto trả lời") && !menus[2].contains("vé số"));
    }

    @Test
    void talkCommandOpensThePlayerMenuAndFightIsRefusedWhenHungry() throws Exception {
        // An x 10 pixels right of the own character, with direction byte 1, should make the peer
        // the selected target with the talk command in the centre.
        peer.send(3, (short) (me.posX + 10), (short) me.posY, (byte) 1);
        assertTrue(Emu.waitFor(() -> Scoreboard.selectedTarget == other() && chat.centerCommand == Scoreboard.talkCommand));
        // Index 0 and fullness 5 make the second press pick the first entry while hungry. Fullness
        // is reset to 100 in finally, not to its earlier value.
        ChatScreen.friendMenuIndex = 0;
        GameMidlet.stats.fullness = 5;
        try {
            Emu.press(-5);
            assertTrue(MainCanvas.overlay.visible);
            assertSame(other(), ChatScreen.selectedPlayer);
            Emu.press(-5);
            assertEquals("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.", alert());
        } finally {
            GameMidlet.stats.fullness = 100;
        }
    }

    @Test
    void aJoiningPlayerStandsWhereItIsAndTheOwnFigureHasItsColour() throws Exception {
        Peer hoa = new Peer("Hoa");
        // The position is sent before the join and no move follows, so 150,200 can only reach the
        // client with the join itself.
        hoa.send(3, (short) 150, (short) 200, (byte) 0);
        hoa.send(2, (byte) 0, (byte) 0);
        assertTrue(Emu.waitFor(() -> Scoreboard.findPlayer(hoa.id) != null));
        Thread.sleep(300);
        assertEquals(150, Scoreboard.findPlayer(hoa.id).posX);
        assertEquals(200, Scoreboard.findPlayer(hoa.id).posY);
        assertNotEquals(0, field(Player.class, me, "color"));
        hoa.close();
    }

    @Test
    void aTypedEmoteNextToAPlayerGoesOutAndOpensNoMenu() throws Exception {
        me.setPosition(100, 100);
        peer.send(3, (short) 110, (short) 100, (byte) 1);
        assertTrue(Emu.waitFor(() -> other().posX == 110 && other().posY == 100 && Scoreboard.selectedTarget == other()));
        new QuickChatAction().perform();
        Emu.press(42);
        Emu.press(50);
        Emu.press(50);
        assertEquals("*b", Ticker.getInstance().content.getText());
        Emu.press(-5);
        Thread.sleep(200);
        assertFalse(MainCanvas.overlay.visible);
        DataInputStream in;
        // The || short-circuits, so the second int is read only after a matching id. The loop
        // waits for the own id with 105.
        do {
            in = peer.next(5);
        } while (in.readInt() != me.id || in.readInt() != 105);
    }

    @Test
    void aStatChangeShowsItsEffectOverTheOwnCharacter() throws Exception {
        PlayerStats stats = GameMidlet.stats;
        GameMidlet.stats = new PlayerStats();
        chat.showInfo(me.id, stats);
        // The newest effect is the last element. Its x and y minus the camera offset are screen
        // coordinates and must fall inside the screen.
        Effect effect = (Effect) MainCanvas.effects.lastElement();
        int x = (Integer) field(Effect.class, effect, "x") - Camera.offsetX;
        int y = (Integer) field(Effect.class, effect, "y") - Camera.offsetY;
        assertTrue(x >= 0 && x < MainCanvas.screenWidth && y >= 0 && y < MainCanvas.screenHeight, x + "," + y);
    }

    @Test
    void theMenuLeadsBackToTheHub() throws Exception {
        join(14);
        chat.buildChatMenu();
        Vector items = (Vector) field(MapScene.class, MainCanvas.overlay, "items");
        MainCanvas.overlay.focus = items.size() - 2;
        assertEquals("Về khu vui chơi", ((MenuItem) items.elementAt(items.size() - 2)).text);
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == HomeScreen.getInstance() && GameMidlet.state == 8));
    }

    @Test
    void kissResolvesForBothAndShowsTheBanner() throws Exception {
        AvatarMenu.getInstance().open(peer.id, chat);
        new KissAction(chat).perform();
        // The Vector is fetched once and then polled, so the check sees new messages only while
        // the field keeps that same object.
        Vector banner = (Vector) field(ChatScreen.class, chat, "pendingMessages");
        assertTrue(Emu.waitFor(() -> other().actionState == 11 && me.actionState == 11
                && banner.contains(me.name + " hôn " + other().name)));
        assertTrue(Emu.waitFor(() -> me.actionTimer > 0));
    }
}
