/*
 * Runs the main play scene of the park: it keeps the local and remote players on the current map,
 * paints the map, sprites and a sliding banner, and builds the popup menus for chat, actions,
 * players, shops and trades. Network callbacks such as joinPark, queueMoveStep, receiveChat,
 * onGiftGiven and showInfo update the shared Scoreboard player list. The local player's moves and
 * emotes go out through NetworkClient. A single instance from getInstance holds the menu items,
 * the banner queue and the chat and vocabulary state. Many static fields, such as selectedPlayer,
 * pendingAction and casinoChoice, carry a choice from one menu step to the next. Chat automation
 * works in a cycle: loadSettings or nextWord splits chatText into chatLines, paint sends them one
 * at a time while autoChat is on, and receiveChat reacts to replies.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.MainCanvas;

public final class ChatScreen extends GameScene
  implements ParkHandler
{
    /**
     * Created lazily by getInstance; the static block below already forces its creation when the
     * class loads.
     */
    private static ChatScreen instance;
    public static byte parkId;
    public static byte parkSlot;
    public static Image arrowFocusIcon;
    public static Image flowerIcon;
    public MenuItem menuItem;
    public MenuItem emptyItem;
    public MenuItem eventItem;
    private MenuItem exitItem;
    /**
     * Action chosen from the park menu and waiting for scene 8; -1 means none, and
     * startPendingAction refuses a new one until cancelAction resets it.
     */
    public static byte pendingAction = -1;
    /**
     * Player the player popup menu and its actions apply to; joinPark and removePlayer clear it.
     */
    public static Player selectedPlayer;
    /**
     * Casino game picked in enterCasino and read by openCasinoGame; -1 means none.
     */
    private static byte casinoChoice = -1;
    /**
     * The four *MenuIndex fields are the items each popup menu opens with focused.
     */
    public static int actionMenuIndex = 0;
    public static int itemMenuIndex = 0;
    public static int slotMenuIndex = 0;
    public static int friendMenuIndex = 0;
    public static Image progressBarIcon;
    /**
     * Sprites updated in updateScene and painted in map coordinates in paintOverlay; removePlayer
     * takes out a player's sprite.
     */
    public static Vector activeSprites = new Vector();
    static byte[] menuTabIds = { 10, 4, 3, 5 };
    /**
     * Banner queue: the head is painted and updateScene drops it after messageDelay updates.
     */
    private Vector pendingMessages = new Vector();
    private int messageTimer;
    private int messageDelay = 60;
    static Range origin = new Range(0, 1);

    /**
     * Full text for automatic chat; applySettings splits it into chatLines using chatSeparator and
     * chatLength.
     */
    public static String chatText = "";
    public static String[] chatLines;
    public boolean autoChat = false;
    public boolean englishTeaching = false;
    public boolean autoAnswer = true;
    public int chatTimer;
    /**
     * Index of the next entry of chatLines that nextChatLine sends.
     */
    static int lineIndex = 0;
    /**
     * Maximum line length given to splitLines; a stored "avLengChat" value replaces it.
     */
    public static byte chatLength = 40;
    /**
     * One of these is appended at random when there is only a single chat line.
     */
    private static String[] suffixes = { "", " ", ".", "!" };

    /**
     * vocabVi and vocabEn are parallel: the English word for vocabVi[i] is vocabEn[i]. loadWords
     * can replace both.
     */
    public String[] vocabVi = {
            "thiết kế", "nhà văn", "phản ứng", "không bao giờ", "tháng ba",
            "tí hon", "phút", "câu cá", "hải quân", "xấu xí",
            "phức tạp", "âm nhạc", "bãi đậu xe", "quy tắc", "cao su",
            "lò nướng", "việc làm", "thiết bị", "con bò", "bài hát",
            "bảo vệ", "cái tai"
    };
    public String[] vocabEn = {
            "design", "writer", "react", "never", "march",
            "tiny", "minute", "fishing", "navy", "ugly",
            "complex", "music", "parking", "rule", "rubber",
            "oven", "job", "device", "cow", "song",
            "protect", "ear"
    };
    /**
     * Index of the quiz word in the current lesson round.
     */
    public static int wordIndex = 0;
    public static String lastText;
    public static String chatSeparator = "$";
    public static int wordCount = 1;
    /**
     * answered and timeUp cover one lesson round; nextWord resets both.
     */
    private boolean answered = false;
    private boolean timeUp = false;
    /**
     * First player whose chat matched the English word in the current round.
     */
    private static Player correctAnswerer;

    /**
     * Runs once when the class loads. getInstance builds the instance here, and a new instance
     * starts with autoAnswer true, so loadWords always runs at this point.
     */
    static
    {
        // The images are read between open and close of the same pack; loading after close would
        // not find them.
        ResourcePack.open("/effect.av");
        arrowFocusIcon = ResourcePack.loadImage("arrow_focus");
        flowerIcon = ResourcePack.loadImage("iconFlower");
        ResourcePack.close();
        if (getInstance().autoAnswer || getInstance().englishTeaching)
            loadWords();
    }

    /**
     * Besides showing the scene, creates the HomeScreen singleton and preloads it so it is ready
     * before switching to it.
     */
    public final void show()
    {
        super.show();
        HomeScreen.getInstance();
        HomeScreen.preload();
    }

    public static ChatScreen getInstance()
    {
        if (instance == null)
        {
            instance = new ChatScreen();
        }
        return instance;
    }

    /**
     * The right command starts as the empty chat-box item; updateScene puts it back whenever
     * rightCommand becomes null.
     */
    public ChatScreen()
    {
        menuItem = new MenuItem("Menu", new OpenMenuAction(this));

        eventItem = MainCanvas.overlay.createIconItem("Sự kiện", new EventAction(this), 15);
        emptyItem = new MenuItem("", new ChatBoxAction(this));
        rightCommand = emptyItem;
        exitItem = new MenuItem("Thoát", new ExitAction(this));

        ResourcePack.open("/effect.av");
        progressBarIcon = ResourcePack.loadImage("bar");
        ResourcePack.close();
    }

    /**
     * Builds the main menu from the current map and toggles. The map-specific and chat items
     * appear only when Scoreboard.mapId >= 0. Map 13 adds fishing and fish selling, maps 14 to 16
     * add the auto-fishing toggle, map 11 adds lottery tickets, and map 6 adds the auto-answer
     * toggle. The word editing items show only while teaching or auto-answer is on. The settings,
     * gift, other-games, back-to-park and exit items are always appended last.
     */
    protected final void buildChatMenu()
    {
        Vector items = new Vector();

        if (Scoreboard.mapId >= 0)
        {
            items.addElement(new MenuItem("Chat nhanh", new QuickChatAction()));

            if (Scoreboard.mapId == 13)
            {
                items.addElement(new MenuItem("Câu cá", new FishingAction()));
                items.addElement(new MenuItem("Bán cá", new SellFishAction()));
            }
            else
            {
                if ((Scoreboard.mapId == 14) || (Scoreboard.mapId == 15)
                        || (Scoreboard.mapId == 16))
                {
                    if (Fishing.autoFishing)
                        items.addElement(new MenuItem("Tắt câu tự động",
                                new DisableAutoFishingAction()));
                    else
                        items.addElement(new MenuItem("Bật câu tự động",
                                new EnableAutoFishingAction()));
                }
                else if (Scoreboard.mapId == 11)
                {
                    items.addElement(new MenuItem("Mua vé số", new BuyLotteryAction()));
                }
            }
            if (autoChat)
            {
                items.addElement(new MenuItem("Tắt chat tự động", new DisableAutoChatAction(this)));
            }
            else
            {
                items.addElement(new MenuItem("Bật chat tự động", new EnableAutoChatAction(this)));
            }
            items.addElement(new MenuItem("Cài lại chat nhanh", new ResetQuickChatAction(this)));
            if (Scoreboard.mapId == 6)
            {
                if (!autoAnswer)
                    items.addElement(new MenuItem("Bật auto trả lời", new ToggleAutoAnswerAction(
                            this)));
                else
                    items.addElement(new MenuItem("Tắt auto trả lời", new ToggleAutoAnswerAction(
                            this)));
            }
            if (!englishTeaching)
                items.addElement(new MenuItem("Bật dạy tiếng Anh", new ToggleEnglishTeachingAction(this)));
            else
                items.addElement(new MenuItem("Tắt dạy tiếng Anh", new ToggleEnglishTeachingAction(this)));
            if (englishTeaching || autoAnswer)
            {
                items.addElement(new MenuItem("Thêm từ vựng", new AddWordAction(this)));
                items.addElement(new MenuItem("Xóa từ vựng", new RemoveWordAction(this)));
            }

        }

        items.addElement(new MenuItem("Cài đặt", new SettingsAction()));
        items.addElement(new MenuItem("Tặng game cho..", new GiftGameAction()));
        items.addElement(new MenuItem("Game khác", new OtherGamesAction()));
        items.addElement(new MenuItem("Về khu vui chơi", new ParkFullAction()));
        items.addElement(exitItem);

        MainCanvas.overlay.showMenu(items, 0);
    }

    /**
     * Leaves the pending flow: clears pendingAction and casinoChoice, then shows HomeScreen
     * directly when the midlet is already in state 8, and otherwise asks SceneManager to switch to
     * 8.
     */
    protected static void cancelAction()
    {
        MainCanvas.openHomePage();

        pendingAction = -1;
        casinoChoice = -1;

        if (GameMidlet.state == 8)
            HomeScreen.getInstance().show();
        else
            SceneManager.getInstance().switchTo(8);
    }

    protected static void openChatLog()
    {
        ChatLog.getInstance().open(MainCanvas.currentScene);
    }

    /**
     * Shows nothing when no player is selected. The popup lists fight, private message, add
     * friend, gift, kiss and info, in that order, and opens at friendMenuIndex.
     */
    protected final void buildPlayerMenu()
    {
        if (selectedPlayer != null)
        {
            Vector items = new Vector();
            MenuItem friendItem = MainCanvas.overlay.createIconItem("Kết bạn", new AddFriendAction(this), 11);
            MenuItem giftItem = MainCanvas.overlay.createIconItem("Tặng quà", new GiveGiftAction(this), 12);
            MenuItem fightItem = MainCanvas.overlay.createIconItem("Đánh", new FightAction(this), 13);
            MenuItem kissItem = MainCanvas.overlay.createIconItem("Hôn", new KissAction(this), 21);
            MenuItem infoItem = MainCanvas.overlay.createIconItem("Xem thông tin",
                    new ViewInfoAction(this), 19);
            MenuItem messageItem = MainCanvas.overlay.createIconItem("Nhắn tin riêng",
                    new PrivateChatAction(this), 2);

            items.addElement(fightItem);
            items.addElement(messageItem);
            items.addElement(friendItem);
            items.addElement(giftItem);
            items.addElement(kissItem);
            items.addElement(infoItem);

            MainCanvas.overlay.showPopupMenu(items, friendMenuIndex, new PlayerMenuListener());
        }
    }

    /**
     * Assumes selectedPlayer is set; it opens the conversation for that player before showing the
     * chat log with this scene as the one to return to.
     */
    protected final void showPlayerChat()
    {
        ChatLog.getInstance().openConversation(selectedPlayer.id, selectedPlayer.name);
        ChatLog.getInstance().open(this);
    }

    /**
     * Loads the selected player's shop, then adds a buy command to the Animator's current tab and
     * refreshes its commands.
     */
    protected final void buyItem()
    {
        if (selectedPlayer != null)
        {
            PlayerShop.getInstance().load(3, selectedPlayer);
            PlayerShop.getInstance().setOwner(selectedPlayer);
            TabCommand item = new TabCommand("Mua", new BuyAction(this));
            Animator.getInstance().tabCommands[Animator.currentTab].addElement(item);
            Animator.getInstance().refreshCommands();
        }
    }

    /**
     * Offered only while the local player's actionState is 0, so the menu cannot open during
     * another action.
     */
    protected final void buildActionMenu()
    {
        if (GameMidlet.player.actionState == 0)
        {
            Vector items = new Vector();
            MenuItem actionsItem = MainCanvas.overlay.createIconItem("Hành động",
                    new ActionsMenuAction(this), 1);
            MenuItem emotionsItem = MainCanvas.overlay
                    .createIconItem("Cảm xúc", new EmotionsMenuAction(this), 0);
            MenuItem tradeItem = MainCanvas.overlay
                    .createIconItem("Giao dịch", new TradeMenuAction(this), 20);
            MenuItem selfItem = MainCanvas.overlay.createIconItem("Bản thân", new SelfMenuAction(), 17);

            items.addElement(MainCanvas.overlay.createIconItem("Bạn bè", new FriendsMenuAction(), 18));
            items.addElement(eventItem);
            items.addElement(actionsItem);
            items.addElement(emotionsItem);
            items.addElement(tradeItem);
            items.addElement(selfItem);

            MainCanvas.overlay.showPopupMenu(items, actionMenuIndex, new MainMenuListener());
        }
    }

    /**
     * Plays the action locally at once, then notifies the server so other clients replay it
     * through onPlayerAction.
     */
    public static void sendAction(byte action)
    {
        GameMidlet.player.playAction(action);
        System.out.println("do action");
        ActionNotifier.getInstance().notifyAction(action);
    }

    /**
     * Emotes travel in the same channel as actions, offset by 100. For example, emote 5 is sent as
     * 105 and onPlayerAction turns it back into 5. Resetting animation and frame restarts the base
     * animation.
     */
    public static void sendEmote(int emote)
    {
        GameMidlet.player.setEmote(emote);
        GameMidlet.player.animation = GameMidlet.player.baseAnimation;
        GameMidlet.player.frame = 0;
        ActionNotifier.getInstance().notifyAction(emote + 100);
    }

    /**
     * Ignores echoes of the local player's own actions and ids not in the Scoreboard list. Because
     * action is a byte, emotes that arrive here range from 0 to 27.
     */
    public static void onPlayerAction(int playerId, byte action)
    {
        if (playerId == GameMidlet.player.id)
            return;

        Player player = Scoreboard.findPlayer(playerId);

        if (player != null)
        {
            // values from 100 up carry an emote
            if (action >= 100)
            {
                player.setEmote(action - 100);
                player.animation = player.baseAnimation;
                player.frame = 0;
                return;
            }

            player.playAction(action);
        }
    }

    /**
     * Four entries whose labels come from GameChoices.labels; entry i uses icon i + 7.
     */
    protected final void buildEmotionMenu()
    {
        Vector items = new Vector();

        for (int i = 0; i < 4; i++)
            items.addElement(MainCanvas.overlay.createIconItem(GameChoices.labels[i],
                    new GameChoiceAction(this, i), i + 7));

        MainCanvas.overlay.showPopupMenu(items, itemMenuIndex, new GameChoiceListener());
    }

    /**
     * Nine slot entries; SlotMenuItem receives the slot index i.
     */
    protected final void buildSlotMenu()
    {
        Vector items = new Vector();
        for (int i = 0; i < 9; i++)
        {
            items.addElement(new SlotMenuItem("", new SlotAction(this, i), i));
        }

        MainCanvas.overlay.showPopupMenu(items, slotMenuIndex, new SlotMenuListener());
    }

    /**
     * Per-frame update. It advances the scoreboard only when a map is loaded (mapId != -1). The
     * center command becomes the talk command while a target is selected, and is cleared once the
     * target is gone, but only when it is still the talk command. It also counts down the banner
     * timer and updates every active sprite.
     */
    public final void updateScene()
    {

        if (Scoreboard.mapId != -1)
            MainCanvas.scoreboard.update();

        if (rightCommand == null)
            rightCommand = emptyItem;

        if (Scoreboard.selectedTarget != null)
            centerCommand = Scoreboard.talkCommand;

        if ((Scoreboard.selectedTarget == null) && (centerCommand == Scoreboard.talkCommand))
            centerCommand = null;

        if (messageTimer > 0)
        {
            messageTimer -= 1;

            // When the timer reaches 0 the shown head message is dropped, and the timer restarts
            // only if another message waits. If the queue is empty the timer stays 0, so
            // addMessage restarts it.
            if (messageTimer == 0)
            {
                if (pendingMessages.size() > 0)
                    pendingMessages.removeElementAt(0);
                if (pendingMessages.size() > 0)
                    messageTimer = messageDelay;
            }

        }

        if (activeSprites.size() > 0)
            for (int i = 0; i < activeSprites.size(); i++)
            {
                Sprite sprite = (Sprite) activeSprites.elementAt(i);
                sprite.update();
            }
    }

    /**
     * Resets the local player's state before the base class stops the scene.
     */
    public final void stopScene()
    {
        GameMidlet.player.resetState();
        super.stopScene();
    }

    /**
     * The auto-chat countdown runs once per paint call, so its unit is frames. When it goes below
     * 0, the next chat line is sent and the timer reloads from the stored "avTimeChat" value plus
     * a random offset.
     */
    public final void paint(Graphics graphics)
    {
        if (autoChat)
        {
            chatTimer -= 1;
            if (chatTimer < 0)
            {
                NetworkClient.getInstance().sendChat(nextChatLine());
                chatTimer = (Integer.parseInt(Util.loadString("avTimeChat")) + Util
                        .randomOffset(3));
            }
        }

        paintOverlay(graphics);
        super.paint(graphics);
    }

    /**
     * Draws in layers: background, then sprites, then the middle layer, then the table texts on
     * map 10, then the banner, then the foreground. Sprites are skipped while the scoreboard is
     * loading.
     */
    public final void paintOverlay(Graphics graphics)
    {
        MainCanvas.scoreboard.paintBackground(graphics);

        if ((!MainCanvas.scoreboard.loading) && (activeSprites.size() > 0))
        {
            // Undoes any existing translation, then shifts by the camera so sprites are drawn in
            // map coordinates.
            graphics.translate(-graphics.getTranslateX(), -graphics
                    .getTranslateY());
            graphics.translate(-Camera.x, -Camera.y);

            for (int i = 0; i < activeSprites.size(); i++)
            {
                Sprite sprite = (Sprite) activeSprites.elementAt(i);
                sprite.paint(graphics);
            }
        }

        MainCanvas.scoreboard.paintMiddle(graphics);

        // On map 10 each table text is centered at x = 227 + 48 * i, at y 57.
        if (Scoreboard.mapId == 10)
            for (int i = 0; i < GameChoices.tableTexts.length; i++)
                Fonts.normal.drawString(graphics, GameChoices.tableTexts[i], 179 + i * 48 + 48, 57, 2);

        if (pendingMessages.size() != 0)
        {
            // Adds the camera offset back so the banner is placed in screen coordinates.
            graphics.translate(Camera.x, Camera.y);
            String message = (String) pendingMessages.elementAt(0);
            // Slides the banner in from the right by halving the screen width once per frame
            // shown, for up to 10 halvings. For example, with a 240-pixel width, x is 265 on the
            // first frame, then 145, 85 and so on, and it settles at x 25 once 240 >> 10 reaches
            // 0.
            int duration = messageDelay - messageTimer;

            if (duration > 10)
                duration = 10;

            int width = MainCanvas.screenWidth;
            for (int i = 0; i < duration; i++)
            {
                width >>= 1;
            }

            Fonts.title.drawString(graphics, message, width + 25, 2, 0);
        }
        MainCanvas.scoreboard.paintForeground(graphics);
    }

    /**
     * Server reply to a park join. A slot of -1 means the area is full, and the scene state is
     * left untouched. Otherwise it records the area and slot, clears sprites and any selection,
     * and rebuilds the player list. On the same map, the old players are disposed and only the
     * local player is kept; on another map, map areaId + 1 is loaded. The incoming players are
     * then added, skipping the local player's own id. After that it sends the local position and
     * base emote and restores the left menu command.
     */
    public final void joinPark(byte areaId, byte slot, Vector players)
    {
        Util.log(new StringBuffer("join park: ").append(areaId).append(
                "   ").append(slot).toString());

        if (slot == -1)
        {
            MainCanvas.showOkDialog("Khu vực đã đầy.", new ParkFullAction());
            return;
        }

        MainCanvas.clearReleasedKeys();
        parkId = areaId;
        parkSlot = slot;
        activeSprites.removeAllElements();
        selectedPlayer = null;
        Scoreboard.selectedTarget = null;

        if (Scoreboard.mapId == areaId)
        {
            for (byte i = 0; i < Scoreboard.players.size(); i++)
                ((Player) Scoreboard.players.elementAt(i)).dispose();

            Scoreboard.players.removeAllElements();
            Scoreboard.players.addElement(GameMidlet.player);
        }
        else
        {
            MainCanvas.scoreboard.loadMap(areaId + 1);
        }

        if (MainCanvas.currentScene != this)
        {
            show();
        }

        for (byte i = 0; i < players.size(); i++)
        {
            Player player = (Player) players.elementAt(i);

            if (player.id != GameMidlet.player.id)
                applyBadge(player);

            // Setting the target to the current position keeps a newly added player from walking
            // anywhere until move steps arrive.
            player.targetX = player.posX;
            player.targetY = player.posY;
            player.facing = player.direction;
            player.updateAppearance();

            if (player.id != GameMidlet.player.id)
                Scoreboard.players.addElement(player);
        }

        // With an active teleport target, the player moves to the target point 33 pixels higher.
        // Otherwise it moves down one pixel and reports that position.
        if (TeleportTarget.active)
            sendMove(TeleportTarget.point.x, TeleportTarget.point.y - 33,
                    GameMidlet.player.direction);
        else
        {
            GameMidlet.player.posY += 1;
            sendPosition();
        }

        sendEmote(GameMidlet.player.baseAnimation);

        if (Scoreboard.mapId == 10)
            Camera.refresh();

        leftCommand = menuItem;
        selectedPlayer = null;
        MainCanvas.resetMenu();
    }

    /**
     * Reports the position and switches to scene 3 first; casinoChoice is stored afterwards and
     * read later by openCasinoGame.
     */
    public final void enterCasino(int type)
    {
        MainCanvas.openHomePage();
        sendPosition();
        SceneManager.getInstance().switchTo(3);
        casinoChoice = (byte) type;
    }

    public static void joinCasinoRoom()
    {
        Util.log("do join casino");
        NetworkClient.getInstance().requestJoin(10, -1);
    }

    /**
     * Maps the stored choice to a game: 0 starts game 3, 1 starts 7, 2 starts 5 and 3 starts 1.
     * Any other value, including -1, starts nothing.
     */
    public static void openCasinoGame()
    {
        switch (casinoChoice)
        {
            case 0:
                SceneManager.getInstance().startGame(3);
                break;

            case 1:
                SceneManager.getInstance().startGame(7);
                break;

            case 3:
                SceneManager.getInstance().startGame(1);
                break;

            case 2:
                SceneManager.getInstance().startGame(5);
        }
    }

    /**
     * Only one pending action at a time: a second call is ignored until cancelAction resets
     * pendingAction to -1.
     */
    public final void startPendingAction(byte action)
    {
        if (pendingAction != -1)
            return;

        sendPosition();
        MainCanvas.openHomePage();

        pendingAction = action;
        SceneManager.getInstance().switchTo(8);
    }

    /**
     * Does nothing unless the midlet is in state 9. The local target is set before sending, so the
     * local player starts walking without waiting for the server.
     */
    public static void sendMove(int x, int y, int angle)
    {
        if (GameMidlet.state != 9)
            return;

        GameMidlet.player.targetX = x;
        GameMidlet.player.targetY = y;

        NetworkClient.getInstance().sendMove(x, y, angle);
    }

    public static void sendPosition()
    {
        sendMove(GameMidlet.player.posX, GameMidlet.player.posY,
                GameMidlet.player.direction);
    }

    /**
     * Adds a move step for a remote player. The first step after addPlayer places the player
     * directly at that point, because needsPlacement is set there. Every step is also queued on
     * the player's path, and actionTimer -1 cancels any timed action.
     */
    public static void queueMoveStep(int playerId, int x, int y, int angle)
    {
        if (playerId == GameMidlet.player.id)
            return;

        Player player = Scoreboard.findPlayer(playerId);

        if (player != null)
        {
            if (player.needsPlacement)
            {
                player.needsPlacement = false;
                player.setPosition(x, y);
            }

            if (player.locationType == -3)
                player.locationType = 0;

            player.actionTimer = -1;
            player.path.addElement(new Range(x, y, angle));
        }
    }

    /**
     * Any earlier entry with the same id is removed first, so a player is never listed twice.
     * needsPlacement makes the first queueMoveStep place the player directly.
     */
    public static void addPlayer(Player player)
    {
        applyBadge(player);
        player.updateAppearance();
        player.needsPlacement = true;

        Player oldPlayer = Scoreboard.findPlayer(player.id);

        if (oldPlayer != null)
            Scoreboard.players.removeElement(oldPlayer);

        Scoreboard.players.addElement(player);
    }

    /**
     * If the player carries an item of type 50, the player's gender is taken from that item.
     */
    public static void applyBadge(Player player)
    {
        Item item = ItemCatalog.findItemOfType(player.items, 50);

        if (item != null)
            player.gender = item.gender;
    }

    /**
     * The player stays in the Scoreboard list but is disposed and flagged removed, and any fishing
     * sprite for that id is dropped. The selection is cleared even when the id is not in the list.
     */
    public static void removePlayer(int playerId)
    {
        Player player = Scoreboard.findPlayer(playerId);

        if (player != null)
        {
            player.dispose();
            player.removed = true;

            Sprite sprite = Fishing.findSprite(playerId);

            if (sprite != null)
                activeSprites.removeElement(sprite);
        }

        if ((selectedPlayer != null) && (selectedPlayer.id == playerId))
        {
            selectedPlayer = null;
            Scoreboard.selectedTarget = null;
        }
    }

    public final void onAvatarTap(int playerId)
    {
        AvatarMenu.getInstance().open(playerId, this);
        super.onAvatarTap(playerId);
    }

    /**
     * Blank input is ignored. The exact commands "*author" and "*b" through "*i" map to emotes 4
     * to 12 and are not sent as chat; any other text is sent as chat unchanged.
     */
    public final void handleCommand(String message)
    {
        if (!message.trim().equals(""))
        {
            int emote = -2;

            if (message.equals("*author"))
            {
                emote = 4;
            }
            if (message.equals("*b"))
            {
                emote = 5;
            }
            if (message.equals("*c"))
            {
                emote = 6;
            }
            if (message.equals("*d"))
            {
                emote = 7;
            }
            if (message.equals("*e"))
            {
                emote = 8;
            }
            if (message.equals("*f"))
            {
                emote = 9;
            }
            if (message.equals("*g"))
            {
                emote = 10;
            }
            if (message.equals("*h"))
            {
                emote = 11;
            }
            if (message.equals("*i"))
            {
                emote = 12;
            }

            if (emote == -2)
                NetworkClient.getInstance().sendChat(message);
            else
                sendEmote(emote);
        }
    }

    /**
     * Handles an incoming chat line: it filters by distance, shows the bubble, optionally
     * auto-answers, drives the lesson round, and logs the line.
     */
    public static void receiveChat(int playerId, String message)
    {
        Player player = Scoreboard.findPlayer(playerId);

        if (player == null)
            return;

        // chat from a player in location type 2 is only shown on the same or a neighbouring tile
        if ((player.id != GameMidlet.player.id) && (player.locationType == 2))
        {
            if (GameMidlet.player.locationType != 2)
                return;

            int column = player.posX / Scoreboard.tileSize;
            int row = player.posY / Scoreboard.tileSize;
            int ownColumn = GameMidlet.player.posX / Scoreboard.tileSize;
            int ownRow = GameMidlet.player.posY / Scoreboard.tileSize;

            if (Math.abs(row - ownRow) + Math.abs(column - ownColumn) > 1)
                return;
        }

        // Scans the list rather than reusing player, so the `continue` below only skips the rest
        // of this one entry.
        for (int i = 0; i < Scoreboard.players.size(); i++)
        {
            Actor actor = (Actor) Scoreboard.players.elementAt(i);
            if (playerId == actor.id)
            {
                // The bubble object is reused when present; 100 is passed as the first argument
                // both ways.
                if (actor.chatBubble == null)
                    actor.chatBubble = new ChatBubble(100, message);
                else
                    actor.chatBubble.setText(100, message);

                // Auto-answer reacts only to senders with ids above 2000000000.
                if (actor.id > 2000000000 && getInstance().autoAnswer)
                {
                    String marker = "... tiếng Anh là gì ?";
                    String question = null;

                    // the asked word is the text in front of the marker
                    if (message.length() > marker.length())
                    {
                        // Finds the first '.' where the marker starts. For example, "con bò...
                        // tiếng Anh là gì ?" gives the question "con bò", and with the default
                        // words the reply is "cow".
                        char[] chars = message.toCharArray();
                        for (int j = 0; j < message.length(); j++)
                        {
                            if ((chars[j] == '.') && message.startsWith(marker, j))
                            {
                                question = message.substring(0, j);
                                break;
                            }
                        }
                    }

                    if (question != null)
                    {
                        NetworkClient client = NetworkClient.getInstance();
                        String[] fillers = { " ", " ", " ", " ", " ", " ", " " };
                        MainCanvas.printLog("Question: ------------ " + question);

                        int j = 0;
                        String answer;
                        while (true)
                        {
                            // A question not in vocabVi gets a random filler instead of an answer.
                            if (j >= getInstance().vocabVi.length)
                            {
                                answer = fillers[Util.randomInt(fillers.length)];
                                break;
                            }
                            if (question.equals(getInstance().vocabVi[j]))
                            {
                                answer = getInstance().vocabEn[j];
                                break;
                            }
                            j++;
                        }

                        client.sendChat(answer);
                    }
                    else if (isCorrectAnswer(message))
                    {
                        String[] fillers = { " ", " ", " ", " ", " ", " ", " " };
                        NetworkClient.getInstance().sendChat(fillers[Util.randomInt(fillers.length)]);
                    }
                }

                if (getInstance().englishTeaching)
                {

                    // The local player's own "hết giờ" line, the last line of the lesson script,
                    // ends the round. It is matched with and without a leading newline. If someone
                    // answered, the answer is announced with their name and that player is kissed;
                    // otherwise only the answer is announced. In both cases nextWord appends the
                    // next round's script.
                    if ((playerId == GameMidlet.player.id) && (message.equals("\nhết giờ") || message.equals("hết giờ")))
                    {
                        getInstance().timeUp = true;
                        if (getInstance().answered)
                        {
                            String name = correctAnswerer.name;
                            chatText = "Chúc mừng " + name + " trả lời nhanh nhất\nĐáp án: " + getInstance().vocabVi[wordIndex] + " tiếng Anh là " + getInstance().vocabEn[wordIndex];
                            getInstance().nextWord();
                            selectedPlayer = correctAnswerer;
                            kissPlayer();
                        }
                        else
                        {
                            chatText = "Đáp án: " + getInstance().vocabVi[wordIndex] + " tiếng Anh là " + getInstance().vocabEn[wordIndex];
                            getInstance().nextWord();
                        }
                        // Stops processing this entry so the closing line itself is never checked
                        // as an answer.
                        continue;
                    }

                    // Only the first exact match of the current English word before time runs out
                    // counts.
                    if (!getInstance().answered && !getInstance().timeUp && message.equals(getInstance().vocabEn[wordIndex]))
                    {
                        correctAnswerer = (Player) actor;
                        getInstance().answered = true;
                    }

                }
            }
        }

        // Senders with ids below 2000000000 are also written to the chat log.
        if (playerId < 2000000000)
            ChatLog.getInstance().addMessage(new StringBuffer(String.valueOf(player.name))
                    .append(": ").append(message).toString());
    }

    /**
     * Returns true when the reply starts with "Đáp án: " and the text before and after the
     * separator form a pair that Vocabulary.isTranslation accepts. If the separator is missing,
     * both indices stay 0, so the word is empty and the translation is the whole remainder. Any
     * exception counts as no match.
     */
    private static boolean isCorrectAnswer(String reply)
    {
        String prefix = "Đáp án: ";

        if (!reply.startsWith(prefix))
            return false;

        String separator = " tiếng anh là ";
        String answer = reply.substring(prefix.length(), reply.length());
        int wordEnd = 0;
        int translationStart = 0;

        char[] buffer = answer.toCharArray();
        for (int j = 0; j < answer.length(); j++)
        {
            if ((buffer[j] == ' ') && answer.startsWith(separator, j))
            {
                wordEnd = j;
                translationStart = j + separator.length();
                break;
            }
        }

        try
        {
            String word = answer.substring(0, wordEnd);
            String translation = answer.substring(translationStart, answer.length());
            if (Vocabulary.isTranslation(getInstance().vocabVi, getInstance().vocabEn, word, translation))
                return true;
        }
        catch (Exception _e)
        {
            return false;
        }

        return false;
    }

    /**
     * Requires a selected player whose actionState is 0. A player of the same gender is refused
     * with a chat line and an alert. Otherwise interaction 101 is sent, which resolveInteraction
     * shows as a kiss.
     */
    protected static void kissPlayer()
    {
        if ((selectedPlayer == null) || (selectedPlayer.actionState != 0))
        {
            return;
        }

        if (GameMidlet.player.gender == selectedPlayer.gender)
        {
            NetworkClient.getInstance().sendChat("hihi. Không hôn được");
            MainCanvas.showAlert("Bạn không được hôn người cùng giới tính.");
            return;
        }

        NetworkClient.getInstance().sendInteraction(selectedPlayer.id, 101);
    }

    /**
     * Fullness is checked before aggression: below 10 fullness, or 80 or more aggression, blocks
     * the fight. Otherwise interaction 100 is sent. selectedPlayer must be set.
     */
    protected static void fightPlayer()
    {
        if (GameMidlet.stats.fullness < 10)
        {
            MainCanvas
                    .showAlert("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.");
            return;
        }
        else if (GameMidlet.stats.aggression >= 80)
        {
            MainCanvas.showAlert("Đừng hung dữ quá.");
            return;
        }

        NetworkClient.getInstance().sendInteraction(selectedPlayer.id, 100);
    }

    /**
     * prices[0] is the xu price and prices[1] the lượng price. With both prices set, the user
     * picks the currency. With one price, a single "Có" entry buys in that currency. With neither,
     * only cancel is offered.
     */
    public final void showPurchaseMenu(int itemId)
    {
        if (selectedPlayer == null)
            return;

        Item item = ItemCatalog.getItem(itemId);
        BuyWithXuAction xuAction = new BuyWithXuAction(item);
        BuyWithLuongAction luongAction = new BuyWithLuongAction(item);
        Vector items = new Vector();
        String message;

        if ((item.prices[0] > 0) && (item.prices[1] > 0))
        {
            message = "Bạn muốn mua vật này bằng gì?";
            items.addElement(new MenuItem("xu", xuAction));
            items.addElement(new MenuItem("lượng", luongAction));
        }
        else
        {
            message = "Bạn có muốn mua không?";

            if (item.prices[0] > 0)
                items.addElement(new MenuItem("Có", xuAction));

            if (item.prices[1] > 0)
                items.addElement(new MenuItem("Có", luongAction));
        }

        items.addElement(MainCanvas.cancelItem);
        MainCanvas.showMenu(message, items);
    }

    /**
     * Blocked when money is 0 or less; otherwise interaction 0 is sent for the selected player.
     */
    protected static void giveGift()
    {
        Util.log("do gift giving defferent: 0");

        if (GameMidlet.player.getMoney() <= 0)
        {
            MainCanvas.showAlert("Bạn không đủ tiền");
            return;
        }

        NetworkClient.getInstance().sendInteraction(selectedPlayer.id, 0);
    }

    /**
     * Result -1 means failure and the message is shown. Otherwise giftIndex 1 is passed, so an
     * unknown gift code changes no action state.
     */
    public final void onGiftResult(int senderId, int receiverId, int result, String message)
    {
        if (result == -1)
        {
            MainCanvas.showAlert(message);
            return;
        }

        resolveInteraction(1, senderId, receiverId, result);
    }

    /**
     * When the local player sent the gift, its balance is replaced: type 1 sets the money and type
     * 2 sets currency[2].
     */
    public final void onGiftGiven(int senderId, int receiverId, int result, String message, int amount, int type)
    {
        Util.log("on giving gift");

        if (result == -1)
        {
            MainCanvas.showAlert(message);
            return;
        }

        if (senderId == GameMidlet.player.id)
        {
            if (type == 1)
                GameMidlet.player.setMoney(amount);
            else if (type == 2)
                GameMidlet.player.currency[2] = amount;
        }

        resolveInteraction(0, senderId, receiverId, result);
    }

    /**
     * Links both players to each other and plays the matching animation. Code 0 plays flowers, 100
     * a fight, 101 a kiss, and any other code is a gift item id, handled only when giftIndex is 0.
     * Does nothing if either player is not in the list.
     */
    private void resolveInteraction(int giftIndex, int senderId, int receiverId, int giftType)
    {
        Player sender = Scoreboard.findPlayer(senderId);
        Player receiver = Scoreboard.findPlayer(receiverId);

        if ((sender == null) || (receiver == null))
            return;

        sender.interactionTarget = receiver.id;
        sender.interactionSource = sender.id;
        receiver.interactionSource = sender.id;
        receiver.interactionTarget = receiver.id;

        if (senderId == GameMidlet.player.id)
        {
            GameMidlet.player.targetY = receiver.posY;
            // The local sender stops 15 pixels beside the receiver on the side it comes from. For
            // example, from x 50 toward a receiver at 100 the target is 85; from x 150 it is 115.
            GameMidlet.player.targetX = GameMidlet.player.posX < receiver.posX ? receiver.posX - 15 : receiver.posX + 15;

            sendMove(GameMidlet.player.targetX, receiver.posY, GameMidlet.player.direction);
        }

        // The local receiver stays in place and sends angle 0 unless the sender's direction is 0,
        // in which case it sends Actor.defaultDirection.
        if (receiverId == GameMidlet.player.id)
            sendMove(GameMidlet.player.posX, GameMidlet.player.posY, sender.direction != 0 ? 0 : Actor.defaultDirection);

        switch (giftType)
        {
            case 0:
                sender.actionState = -3;
                receiver.actionState = -3;
                receiver.actionTimer = -1;
                addMessage(new StringBuffer(String.valueOf(sender.name)).append(" tặng hoa rơi cho ").append(receiver.name).toString());

                break;

            case 100:
                sender.actionState = -2;
                receiver.actionState = -2;
                receiver.actionTimer = -1;

                // The fight time is stamped in seconds only when the local player is one of the
                // two fighters.
                if ((receiver.id == GameMidlet.player.id) || (sender.id == GameMidlet.player.id))
                    Player.lastFightTime = (int) (System.currentTimeMillis() / 1000L);

                addMessage(new StringBuffer(String.valueOf(sender.name)).append(" đánh ").append(receiver.name).toString());

                break;

            case 101:
                sender.actionState = 11;
                receiver.actionState = 11;
                receiver.actionTimer = -1;
                addMessage(new StringBuffer(String.valueOf(sender.name)).append(" hôn ").append(receiver.name).toString());

                break;

            default:
                if (giftIndex == 0)
                {
                    sender.actionState = 9;
                    receiver.actionState = 8;
                    receiver.actionTimer = -1;
                    receiver.giftItemId = giftType;

                    addMessage(new StringBuffer(String.valueOf(sender.name)).append(" tặng quà ").append(receiver.name).toString());
                }
                break;
        }

        // Restarts both players' base animation so the new action state is shown from frame 0.
        receiver.animation = receiver.baseAnimation;
        receiver.frame = 0;
        sender.animation = sender.baseAnimation;
        sender.frame = 0;
    }

    /**
     * The timer starts only when idle (0); messages added while one is showing wait in the queue.
     */
    public final void addMessage(String text)
    {
        pendingMessages.addElement(text);

        if (messageTimer == 0)
            messageTimer = messageDelay;
    }

    /**
     * Applies the friend's giftItemId: it replaces the id of the inventory item of the same type,
     * or adds a new item and updates the appearance when there is none. The item's type comes from
     * the catalog, so giftItemId must be a known item.
     */
    public static void syncFriend(Player friend)
    {
        Item item = ItemCatalog.getItem(friend.giftItemId);
        InvItem invItem = ItemCatalog.findInvItemOfType(item.type, friend.items);

        if (invItem == null)
        {
            friend.addItem(new InvItem((short) friend.giftItemId));
            friend.updateAppearance();
        }
        else
        {
            invItem.itemId = (short) friend.giftItemId;
        }
    }

    /**
     * Ignores null. If the friend list is not loaded yet, it only requests the list, remembers the
     * player in selectedPlayer and returns without sending an invitation. An existing friend gets
     * an alert instead of a request.
     */
    public static void sendFriendRequest(Player friend)
    {
        if (friend == null)
            return;

        if (FriendList.friends == null)
        {
            FriendLoader.getInstance().requestFriendList();
            selectedPlayer = friend;
            MainCanvas.openHomePage();
            return;
        }

        if (FriendList.find(friend.id) != null)
        {
            MainCanvas.showAlert("Người này đã là bạn của bạn.");
            return;
        }

        NetworkClient.getInstance().sendFriendRequest(friend.id);
        MainCanvas.showAlert(new StringBuffer("Đã gửi lời mời kết bạn. Xin chờ ").append(friend.name).append("  ").append("Đồng ý").toString());
    }

    /**
     * Queues an accept/refuse dialog in the chat log, and counts a pending notification only when
     * the chat log is not the current scene.
     */
    public final void showFriendRequest(Player friend)
    {
        MenuItem accept = new MenuItem("Đồng ý", new AcceptFriendAction(friend));
        MenuItem refuse = new MenuItem("Từ chối", new RejectFriendAction(friend));
        RequestDialog dialog = new RequestDialog("Kết bạn", friend.id, accept, refuse, false);

        dialog.setMessage(new StringBuffer(String.valueOf(friend.name)).append(" muốn kết bạn với bạn, bạn có đồng ý không?").toString());
        ChatLog.getInstance().addRequest(dialog);

        if (MainCanvas.currentScene != ChatLog.getInstance())
            pendingNotifications += 1;
    }

    /**
     * On acceptance, the friend is added only when the friend list is loaded. The Scoreboard entry
     * is preferred over the passed object when one exists.
     */
    public static void onFriendResponse(Player player, boolean accepted)
    {
        if (accepted)
        {
            if (FriendList.friends != null)
            {
                Player friend = Scoreboard.findPlayer(player.id);

                if (friend == null)
                    friend = player;

                FriendList.getInstance().add(friend);
            }

            MainCanvas.showAlert(new StringBuffer(String.valueOf(player.name)).append(" đã chấp nhận lời mời kết bạn.").toString());
        }
        else
        {
            MainCanvas.showAlert(new StringBuffer(String.valueOf(player.name)).append(" không chấp nhận yêu cầu kết bạn của bạn.").toString());
        }
    }

    /**
     * Shows a wait dialog, and the reply arrives later through showInfo. selectedPlayer must be
     * set.
     */
    protected static void requestInfo()
    {
        MainCanvas.showWaitDialog("Đang lấy thông tin...");
        NetworkClient.getInstance().requestPlayerInfo(selectedPlayer.id);
    }

    public final void handleIntList(int[] data)
    {
        StatsBoard.getInstance().setValues(data);
        StatsBoard.getInstance().open(this);
    }

    /**
     * Must run before showPlayerDetail for the local player, which reads GameMidlet.inventory.
     */
    public final void setPlayerList(Vector data)
    {
        GameMidlet.inventory = data;

        showPlayerDetail(GameMidlet.player, GameMidlet.stats);
    }

    /**
     * Toggles an item on a player. If the player already wears it, it is removed. Otherwise the
     * matching inventory entry is equipped, or a new InvItem when the inventory has none. For the
     * local player it re-runs the Animator's center command when that scene is open, then drops
     * the cached inventory.
     */
    public static void useItem(int playerId, short itemId)
    {
        Player player = Scoreboard.findPlayer(playerId);

        if (player == null)
            return;

        InvItem invItem = ItemCatalog.findInvItem(player.items, itemId);

        if (invItem != null)
        {
            player.items.removeElement(invItem);
        }
        else
        {
            if (GameMidlet.inventory != null)
                invItem = ItemCatalog.findInvItem(GameMidlet.inventory, itemId);

            if (invItem != null)
                player.equipItem(invItem);
            else
                player.equipItem(new InvItem(itemId));
        }

        player.updateAppearance();

        if (playerId == GameMidlet.player.id)
        {
            if (MainCanvas.currentScene == Animator.getInstance())
                Animator.getInstance().centerCommand.action.perform();

            GameMidlet.inventory = null;
            MainCanvas.resetMenu();
        }
    }

    /**
     * Builds the Animator tabs for a player. A copy holds the worn items without types 30, 40 and
     * 50. The local player also gets drop commands and a chest tab of inventory items with use and
     * discard commands. Any exception is printed and the view is not shown.
     */
    public final void showPlayerDetail(Player player, PlayerStats stats)
    {
        try
        {
            Player playerCopy = new Player();
            playerCopy.name = player.name;
            playerCopy.setMoney(player.getMoney());
            playerCopy.id = player.id;

            for (int i = 0; i < player.items.size(); i++)
            {
                InvItem invItem = (InvItem) player.items.elementAt(i);
                Item item = ItemCatalog.getItem(invItem.itemId);

                if ((item == null) || (item.type == 30) || (item.type == 40) || (item.type == 50))
                    continue;

                playerCopy.addItem(invItem);
            }

            Vector items = new Vector();
            Vector dropCommands = new Vector();

            for (int i = 0; i < playerCopy.items.size(); i++)
            {
                InvItem invItem = (InvItem) playerCopy.items.elementAt(i);
                Item item = ItemCatalog.getItem(invItem.itemId);
                int ownerId = playerCopy.id;

                if (ownerId == GameMidlet.player.id)
                {
                    // A null is added for fixed-type items so dropCommands stays index-aligned
                    // with items.
                    MenuItem drop = null;

                    if (ItemCatalog.isFixedType(item.type) == false)
                        drop = new MenuItem("Bỏ", new RemoveItemAction(this, item, invItem));

                    dropCommands.addElement(drop);
                }

                String action = "";

                if ((ownerId == GameMidlet.player.id) && (ItemCatalog.isFixedType(item.type) == false))
                    action = "Di chuyển";

                items.addElement(new WornItemEntry(action, new MoveItemAction(ownerId, item, invItem), item, invItem, i));
            }

            Vector info = new Vector();

            info.addElement(buildPlayerInfoItem(player));
            info.addElement(new StatsEntry("", new StatsAction(), stats));

            Vector usable = new Vector();
            Vector discardCommands = new Vector();

            // For the local player, GameMidlet.inventory must be non-null here; setPlayerList sets
            // it first.
            if (GameMidlet.player.id == player.id)
                for (int i = 0; i < GameMidlet.inventory.size(); i++)
                {
                    InvItem invItem = (InvItem) GameMidlet.inventory.elementAt(i);
                    ItemData itemData = ItemCatalog.getItemData(invItem.itemId);

                    discardCommands.addElement(new MenuItem("Bỏ", new DiscardItemAction(this, itemData, invItem)));

                    usable.addElement(new InventoryEntry("Sử dụng", new UseItemAction(invItem), itemData, invItem, i));
                }

            Animator.getInstance().detailMode = true;

            if (GameMidlet.player.id == player.id)
            {
                Animator.getInstance().setTabs(
                        new String[] { "Bản thân", "Chỉ số", "Đồ", "Rương đồ" },
                        new Vector[] { null, null, items, usable }, info);

                Animator.getInstance().setTabCommands(dropCommands, 2);
                Animator.getInstance().setTabCommands(discardCommands, 3);
            }
            else
            {
                Animator.getInstance().setTabs(new String[] { "Bản thân", "Chỉ số", "Đồ" },
                        new Vector[] { null, null, items }, info);
            }

            if (MainCanvas.currentScene != Animator.getInstance())
                Animator.getInstance().show();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * value is a percentage. For example, with maxWidth 100, a value of 150 fills 100 pixels and
     * -5 fills 0. The number itself is drawn unclamped at the right.
     */
    public static void drawProgressBar(Graphics g, String label,
                                       int y, int value)
    {
        g.drawImage(progressBarIcon, 40, y + 2, 0);

        int maxWidth = progressBarIcon.getWidth() - 4;
        int width = value * maxWidth / 100;

        if (width > maxWidth)
            width = maxWidth;

        if (width < 0)
            width = 0;

        Fonts.normal.drawString(g, label, 2, y - 2, 0);
        g.setColor(47084);
        g.fillRect(42, y + 4, width, 4);
        g.setColor(8575990);
        g.fillRect(42, y + 5, width, 1);
        g.setColor(0x3443);
        g.fillRect(width + 42, y + 4, 1, 4);
        Fonts.normal.drawString(g, String.valueOf(value), maxWidth + 2 + 60, y - 1, 1);
    }

    /**
     * The label is "Chi tiết" when the player has a chest. With no chest, the local player gets
     * "Nâng cấp rương" and other players get an empty label.
     */
    public static MenuItem buildPlayerInfoItem(Player player)
    {
        String label = "";

        if (player.chestId != -1)
            label = "Chi tiết";
        else if (player.id == GameMidlet.player.id)
            label = "Nâng cấp rương";

        return new PlayerInfoEntry(label, new PlayerInfoAction(player), player);
    }

    /**
     * Shows only non-zero changes. For example, 40 to 45 shows "+5" and 45 to 40 shows "-5"; no
     * "+" is added to negatives because the number already carries its minus sign.
     */
    private static void showStatChange(int previousValue, int newValue)
    {
        if (previousValue != newValue)
            MainCanvas.addTextEffect(new StringBuffer(String.valueOf(newValue - previousValue <= 0 ? "" : "+")).append(newValue - previousValue).toString(), GameMidlet.player.posX, GameMidlet.player.posY - 40, 0);
    }

    /**
     * For the local player it floats each stat change and then replaces the stored stats. Id -1
     * means the info cannot be viewed. For other ids, a known player's detail view opens.
     */
    public final void showInfo(int playerId, PlayerStats stats)
    {
        if (playerId == GameMidlet.player.id)
        {
            showStatChange(GameMidlet.stats.experience, stats.experience);
            showStatChange(GameMidlet.stats.health, stats.health);
            showStatChange(GameMidlet.stats.aggression, stats.aggression);
            showStatChange(GameMidlet.stats.cleanliness, stats.cleanliness);
            showStatChange(GameMidlet.stats.mood, stats.mood);
            showStatChange(GameMidlet.stats.fullness, stats.fullness);

            GameMidlet.stats = stats;
        }
        else if (playerId == -1)
        {
            MainCanvas.showAlert("Không thể xem thông tin của người này.");
        }
        else
        {
            Player player = Scoreboard.findPlayer(playerId);

            if (player != null)
                showPlayerDetail(player, stats);
        }
    }

    /**
     * Lists the trade offers of one category in a single Animator tab named by title.
     */
    public final void showTradeList(String title, final int category)
    {
        Vector tradeListItems = new Vector();

        for (int i = 0; i < ItemCatalog.tradeOffers.size(); i++)
        {
            TradeOffer tradeOffer = (TradeOffer) ItemCatalog.tradeOffers.elementAt(i);

            if (tradeOffer.category == category)
                tradeListItems.addElement(tradeOffer);
        }

        Vector items = new Vector();

        for (int i = 0; i < tradeListItems.size(); i++)
        {
            final TradeOffer tradeOffer = (TradeOffer) tradeListItems.elementAt(i);

            items.addElement(new TradeEntry("", new TradeAction(this, tradeOffer), tradeOffer, i));
        }

        Animator.getInstance().show();
        Animator.getInstance().setTabs(new String[] { title }, new Vector[] { items }, null);
    }

    protected final void confirmTrade(TradeOffer tradeOffer)
    {
        MainCanvas.showConfirm("Bạn có muốn mua không?", new ConfirmTradeAction(tradeOffer));
    }

    /**
     * Trade id -1 means failure. For a known offer, result becomes the new money balance.
     */
    public static void onTradeResult(short tradeId, int result)
    {
        MainCanvas.resetMenu();

        if (tradeId == -1)
        {
            MainCanvas.showAlert("Giao dịch không thành công.");
            return;
        }

        TradeOffer tradeOffer = TradeOffer.find(ItemCatalog.tradeOffers, tradeId);

        if (tradeOffer != null)
            GameMidlet.player.setMoney(result);
    }

    /**
     * Does nothing while the Animator is already shown. With no ids, it lists every catalog item
     * that has some positive price and matches shopType. Otherwise the ids index allItems
     * directly. The Animator opens only when there is at least one item.
     */
    public final void showShop(final int shopType, String title, short[] itemIds)
    {
        if (MainCanvas.currentScene == Animator.getInstance())
            return;

        Vector shopItems = new Vector();

        if ((itemIds == null) || (itemIds.length == 0))
        {
            for (int i = 0; i < ItemCatalog.allItems.length; i++)
            {
                ItemData shopItem = ItemCatalog.allItems[i];

                if ((shopItem == null) || ((shopItem.prices[0] <= 0) && (shopItem.prices[1] <= 0)) || (shopType != shopItem.shopType))
                    continue;

                shopItems.addElement(shopItem);
            }
        }
        else
        {
            for (int i = 0; i < itemIds.length; i++)
                shopItems.addElement(ItemCatalog.allItems[itemIds[i]]);
        }

        Vector items = new Vector();

        for (int i = 0; i < shopItems.size(); i++)
        {
            final ItemData shopItem = (ItemData) shopItems.elementAt(i);

            items.addElement(new ShopEntry("Mua", new BuyItemAction(shopItem), shopItem, i));
        }

        if (items.size() > 0)
        {
            Animator.getInstance().show();
            Animator.getInstance().setTabs(new String[] { title }, new Vector[] { items }, null);
        }

        MainCanvas.resetMenu();
    }

    /**
     * With several lines, the next one is sent in order and wraps to 0 unless teaching is on.
     * While teaching, an index past the end makes the catch return an empty line until nextWord
     * resets it. With a single line, at most its first 39 characters are sent, plus a random
     * suffix.
     */
    public static String nextChatLine()
    {
        String message;
        if (chatLines.length > 1)
        {
            try
            {
                message = chatLines[lineIndex];
            }
            catch (Exception _e) {message = "";}
            lineIndex++;
            if (lineIndex >= chatLines.length && !getInstance().englishTeaching)
            {
                lineIndex = 0;
            }
        }
        else if (chatLines[0].length() < 40)
        {
            message = chatLines[0] + suffixes[Util.randomInt(suffixes.length)];
        }
        else
        {
            message = chatLines[0].substring(0, 39) + suffixes[Util.randomInt(suffixes.length)];
        }
        return message;
    }

    /**
     * Restarts auto-chat from the first line, using the stored "avChatNhanh" text or the intro
     * text when that is empty.
     */
    public final void loadSettings()
    {
        lineIndex = 0;
        chatText = Util.loadString("avChatNhanh");
        if ((chatText == null) || (chatText.equals("")))
        {
            chatText = getIntroText();
        }

        applySettings();
    }

    public final void nextWord()
    {
        if ((vocabVi == null) || (vocabVi.length == 0))
        {
            MainCanvas.showAlert("Không có từ vựng nào trong hệ thống. Bạn vui lòng nhập thêm từ vựng!");
        }
        else
        {
            lineIndex = 0;
            wordIndex++;
            if (wordIndex >= getInstance().vocabVi.length)
            {
                wordIndex = 0;
            }
            if (!chatText.equals(""))
            {
                chatText += '\n';
            }
            chatText += "Chào mừng các bạn đến lớp học Anh văn\nAi dịch được từ sau sẽ được hôn 1 cái\nChúng ta tiếp tục với từ tiếp theo nhé\n" + vocabVi[wordIndex] + "... tiếng Anh là gì?\n10 .. 9 .. 8 .. 7 .. 6 ..\n5 .. 4 .. 3 .. 2 .. 1 ..\nhết giờ";

            answered = false;
            timeUp = false;
            applySettings();
        }
    }

    /**
     * Reads the stored word list: an int count, then count pairs of UTF strings, Vietnamese first.
     * It returns false when nothing is stored or reading fails. The arrays are replaced before
     * reading, so a read that fails partway leaves the remaining entries null.
     */
    public static boolean loadWords()
    {
        DataInputStream stream;
        byte[] settings = Util.loadBytes("avNewWord");

        if (settings == null)
            return false;

        ByteArrayInputStream byteStream = new ByteArrayInputStream(settings);
        stream = new DataInputStream(byteStream);

        try
        {
            wordCount = stream.readInt();
            MainCanvas.printLog("So tu moi: ===== " + wordCount);
            getInstance().vocabVi = new String[wordCount];
            getInstance().vocabEn = new String[wordCount];
            for (int i = 0; i < wordCount; i++)
            {
                getInstance().vocabVi[i] = stream.readUTF();
                getInstance().vocabEn[i] = stream.readUTF();
            }
            stream.close();

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * Takes the stored separator and line length when present, then re-splits chatText; chatLines
     * keeps its old value if chatText is null.
     */
    private void applySettings()
    {
        String value = Util.loadString("avEnter");

        if (value != null)
            chatSeparator = value;

        value = Util.loadString("avLengChat");

        if (value != null)
            chatLength = Byte.parseByte(value);

        if (chatText != null)
            chatLines = Fonts.normal.splitLines(chatText, chatSeparator, chatLength);
    }

    public static String getIntroText()
    {
        return "Hiện đã có ExampleMod " + "mod Reload + Speed + Map " + "Học tiếng Anh tự động, " + "giả lập cô giáo "
                + "Câu cá tự động được 100% "
                + "(ảo thui nhé) "
                + "Download tại: " + "http://mods.example";
    }
}
