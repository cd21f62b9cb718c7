/*
 * Checks the network flow through the client: logging in, entering areas from the hub scene,
 * movement and leaving frames exchanged with Peer connections, full areas, pending areas and the
 * casino. enter logs in on demand, switches to scene 8 and fires the chosen hub entry; inThePark
 * uses it to reach the chat screen in state 9. logIn closes the connection first and then waits
 * for a new player object.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.GameMidlet;
import main.MainCanvas;

class NetworkTest {
    static HomeScreen home;

    @BeforeAll
    static void start() throws Exception {
        Emu.start();
        home = HomeScreen.getInstance();
    }

    /** From the hub, performs entry i of its list with the fire key. */
    static void enter(int i) throws Exception {
        // Any test may run first, so a missing player triggers a log-in here.
        if (GameMidlet.player == null) {
            logIn();
        }
        MainCanvas.resetMenu();
        SceneManager.getInstance().switchTo(8);
        assertTrue(Emu.waitFor(() -> MainCanvas.overlay.visible));
        MainCanvas.overlay.focus = i;
        Emu.press(-5);
    }

    static void logIn() throws Exception {
        Player old = GameMidlet.player;
        // Closing first forces a new session; comparing with the old object keeps a stale player
        // from satisfying the wait.
        NetworkClient.getInstance().close();
        MainCanvas.resetMenu();
        GameController.getInstance().show();
        GameController.getInstance().logIn();
        assertTrue(Emu.waitFor(() -> GameMidlet.player != old && MainCanvas.currentScene == home));
    }

    static void inThePark() throws Exception {
        enter(0);
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == ChatScreen.getInstance() && GameMidlet.state == 9));
    }

    static Player peerIn(Peer peer) throws Exception {
        peer.send(2, (byte) 0, (byte) 0);
        assertTrue(Emu.waitFor(() -> Scoreboard.findPlayer(peer.id) != null));
        return Scoreboard.findPlayer(peer.id);
    }

    @Test
    void logInFillsThePlayerAndAHubEntryJoinsThePark() throws Exception {
        logIn();
        assertEquals(8, GameMidlet.state);
        assertEquals(1000, GameMidlet.player.getMoney());
        assertEquals(10, GameMidlet.player.currency[1]);
        assertEquals(100, GameMidlet.stats.health);
        assertTrue(GameMidlet.player.name.startsWith("Khách"));
        inThePark();
        assertEquals(0, ChatScreen.parkId);
        assertEquals(0, Scoreboard.mapId);
        assertNull(MainCanvas.activeDialog);
        assertFalse(MainCanvas.overlay.visible);
    }

    @Test
    void aFullAreaIsRefusedAndLeadsBackHome() throws Exception {
        Peer[] peers = new Peer[20];
        for (int i = 0; i < 20; i++) {
            peers[i] = new Peer("P" + i);
            peers[i].send(2, (byte) 15, (byte) 0);
        }
        for (Peer peer : peers) {
            // Reading one kind-2 frame per peer makes sure all twenty joins to area 15 were
            // answered before the game tries entry 5.
            peer.next(2);
        }
        enter(5);
        // The refusal must show as the menu scene, no longer waiting, with the full-area text;
        // confirming it must return home in state 8.
        assertTrue(Emu.waitFor(() -> MainCanvas.activeDialog == MainCanvas.menuScene && !MainCanvas.menuScene.waiting));
        Field text = MenuScene.class.getDeclaredField("text");
        text.setAccessible(true);
        assertEquals("Khu vực đã đầy.", text.get(MainCanvas.menuScene));
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == home && MainCanvas.activeDialog == null));
        assertEquals(8, GameMidlet.state);
        for (Peer peer : peers) {
            peer.close();
        }
    }

    @Test
    void walkingIsSeenByTheOtherGame() throws Exception {
        inThePark();
        Peer peer = new Peer("Lan");
        Player other = peerIn(peer);
        // A kind-3 frame with shorts 50 and 60 moves the peer's player; sendMove must then reach
        // the peer as the own id followed by the two shorts.
        peer.send(3, (short) 50, (short) 60, (byte) 2);
        assertTrue(Emu.waitFor(() -> other.posX == 50 && other.posY == 60));
        ChatScreen.sendMove(70, 80, 1);
        DataInputStream in = peer.next(3);
        assertEquals(GameMidlet.player.id, in.readInt());
        assertEquals(70, in.readShort());
        assertEquals(80, in.readShort());
        peer.close();
    }

    @Test
    void aPlayerWhoLeavesIsRemoved() throws Exception {
        inThePark();
        Peer peer = new Peer("Hoa");
        Player other = peerIn(peer);
        // Closing the peer's connection alone must mark its player removed.
        peer.close();
        assertTrue(Emu.waitFor(() -> other.removed));
    }

    @Test
    void aPendingAreaIsJoinedAtOnceFromTheHub() throws Exception {
        inThePark();
        // Pending action 14 must land in map 14 in state 9 and reset pendingAction to -1.
        ChatScreen.getInstance().startPendingAction((byte) 14);
        assertTrue(Emu.waitFor(() -> Scoreboard.mapId == 14 && GameMidlet.state == 9));
        assertEquals(-1, ChatScreen.pendingAction);
    }

    @Test
    void theCasinoRoomSeatsAtTheChosenTable() throws Exception {
        inThePark();
        // Table 1 must put the player in park slot 7 on map 10.
        ChatScreen.getInstance().enterCasino(1);
        assertTrue(Emu.waitFor(() -> ChatScreen.parkSlot == 7 && Scoreboard.mapId == 10 && GameMidlet.state == 9));
    }
}
