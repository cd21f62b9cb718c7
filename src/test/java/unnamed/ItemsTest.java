/*
 * Exercises shops, trades, chests and stats while logged in and in the park. inThePark joins map 0
 * once, and each test restarts from the chat screen with a reset menu. The item scenes all show
 * inside the single Animator held in tabs, so tests drive its left and right commands and then
 * check money, currency[1] and worn items. Money checks compare with a value read at the start of
 * each test, so earlier purchases do not disturb them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.GameMidlet;
import main.MainCanvas;

class ItemsTest {
    private final Animator tabs = Animator.getInstance();

    @BeforeAll
    static void inThePark() throws Exception {
        Emu.logIn();
        // Setting -1 first makes the wait meaningful, because the map id becomes 0 only once the
        // join is answered.
        Scoreboard.mapId = -1;
        NetworkClient.getInstance().requestJoin(0, 0);
        assertTrue(Emu.waitFor(() -> Scoreboard.mapId == 0));
        Thread.sleep(200);
    }

    @BeforeEach
    void back() {
        MainCanvas.resetMenu();
        ChatScreen.getInstance().show();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * An item counts as worn when findInvItem finds its id, narrowed to short, among the player's
     * items.
     */
    private static boolean wears(int id) {
        return ItemCatalog.findInvItem(GameMidlet.player.items, (short) id) != null;
    }

    @Test
    void shopBuyPaysAndWearsTheItem() throws Exception {
        int money = GameMidlet.player.getMoney();
        HomeScreen.getInstance().show();
        // Focus 7 on the home list opens the shop in tabs; buying its first row must cost 500, put
        // item 0 on the player and return home.
        MainCanvas.overlay.focus = 7;
        HomeScreen.getInstance().perform();
        assertSame(tabs, MainCanvas.currentScene);
        assertEquals("Mua", tabs.leftCommand.text);
        tabs.leftCommand.action.perform();
        assertTrue(Emu.waitFor(() -> GameMidlet.player.getMoney() == money - 500 && wears(0)));
        assertSame(HomeScreen.getInstance(), MainCanvas.currentScene);
    }

    @Test
    void buyFromAPlayersChest() throws Exception {
        Peer peer = new Peer("Bán");
        peer.send(2, (byte) 0, (byte) 0);
        // A kind-13 frame from the peer puts item 1 in its items; the wait also sets
        // ChatScreen.selectedPlayer as a side effect.
        peer.send(13, 0, (short) 1, (byte) 1);
        assertTrue(Emu.waitFor(() -> (ChatScreen.selectedPlayer = Scoreboard.findPlayer(peer.id)) != null
                && ItemCatalog.findInvItem(ChatScreen.selectedPlayer.items, (short) 1) != null));
        new ViewInfoAction(ChatScreen.getInstance()).perform();
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == tabs && MainCanvas.activeDialog == null));
        tabs.leftCommand.action.perform();
        assertEquals(1, ((ShopEntry) tabs.focusedItem()).item.id);
        assertEquals("Mua", tabs.rightCommand.text);
        int luong = GameMidlet.player.currency[1];
        // Buying with the right command and -5 must take 5 from currency[1] and make the own
        // player wear item 1.
        tabs.rightCommand.action.perform();
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> GameMidlet.player.currency[1] == luong - 5 && wears(1)));
        peer.close();
    }

    @Test
    void tradeAndRefusedTrade() throws Exception {
        int money = GameMidlet.player.getMoney();
        new TradeMenuAction(ChatScreen.getInstance()).perform();
        tabs.leftCommand.action.perform();
        Emu.press(-5);
        // The first trade costs 100; two presses of -2 then move to the offer with id 3.
        assertTrue(Emu.waitFor(() -> GameMidlet.player.getMoney() == money - 100 && MainCanvas.activeDialog == null));
        Emu.press(-2);
        Emu.press(-2);
        assertEquals(3, ((TradeEntry) tabs.leftCommand).offer.id);
        tabs.leftCommand.action.perform();
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> MainCanvas.activeDialog != null));
        // That trade must fail with the message dialog and leave money unchanged.
        assertEquals("Giao dịch không thành công.", field(MainCanvas.menuScene, "text"));
        assertEquals(money - 100, GameMidlet.player.getMoney());
    }

    @Test
    void ownChestTabsCarryRowCommandsAndUseWearsTheItem() throws Exception {
        int money = GameMidlet.player.getMoney();
        // Trading for item 2 directly costs 50 and gives the chest something to show.
        NetworkClient.getInstance().trade((short) 2);
        assertTrue(Emu.waitFor(() -> GameMidlet.player.getMoney() == money - 50));
        new SelfMenuAction().perform();
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == tabs && MainCanvas.activeDialog == null));
        for (int i = 0; i < 3; i++) {
            // Three presses of -4 reach the tab whose rows carry "Sử dụng" and "Bỏ"; using the
            // entry must make the player wear it while tabs stays current.
            Emu.press(-4);
        }
        assertEquals("Bỏ", tabs.rightCommand.text);
        InventoryEntry entry = (InventoryEntry) tabs.leftCommand;
        assertEquals("Sử dụng", entry.text);
        entry.action.perform();
        assertTrue(Emu.waitFor(() -> wears(entry.item.id) && MainCanvas.currentScene == tabs));
    }

    @Test
    void statsBoardListsTheServersValues() throws Exception {
        new StatsAction().perform();
        StatsBoard board = StatsBoard.getInstance();
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == board));
        // The board must list exactly these six values, and its centre command must return to the
        // chat screen.
        assertArrayEquals(new int[] { 0, 100, 0, 100, 100, 100 }, board.values);
        board.centerCommand.action.perform();
        assertSame(ChatScreen.getInstance(), MainCanvas.currentScene);
    }

    @Test
    void shopListsThePricedItemsOfItsType() {
        ChatScreen.getInstance().showShop(1, "Cửa hàng", null);
        String ids = "";
        for (Object entry : tabs.rows[0]) {
            ids += ((ShopEntry) entry).item.id + " ";
        }
        // The type 1 shop must list items 5, 6, 9 and 10 in that order.
        assertEquals("5 6 9 10 ", ids);
    }

    @Test
    void purchaseMenuOffersThePricedCurrencies() throws Exception {
        ChatScreen.selectedPlayer = GameMidlet.player;
        // Item 2 offers both currencies, while items 0 and 1 each offer a single "Có" choice with
        // one currency.
        assertEquals("xu:Xu lượng:Luong Không:Decline ", choices(2));
        assertEquals("Có:Xu Không:Decline ", choices(0));
        assertEquals("Có:Luong Không:Decline ", choices(1));
    }

    private static String choices(int item) throws Exception {
        ChatScreen.getInstance().showPurchaseMenu(item);
        String text = "";
        for (Object o : (Vector) field(MainCanvas.menuScene, "items")) {
            MenuItem choice = (MenuItem) o;
            // Each choice is written as its text and the action's class name with any "BuyWith" or
            // "Action" removed.
            text += choice.text + ":" + choice.action.getClass().getSimpleName().replaceAll("BuyWith|Action", "") + " ";
        }
        return text;
    }
}
