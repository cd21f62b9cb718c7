package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.GameMidlet;
import main.MainCanvas;

class ChatTest {
    static ChatScreen chat;
    static Peer peer;

    @BeforeAll
    static void start() throws Exception {
        Emu.logIn();
        chat = ChatScreen.getInstance();
        NetworkClient.getInstance().requestJoin(0, 0);
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == chat));
        peer = new Peer("Lan");
        peer.send(2, (byte) 0, (byte) 0);
        assertTrue(Emu.waitFor(() -> Scoreboard.findPlayer(peer.id) != null));
    }

    @BeforeEach
    void inThePark() {
        MainCanvas.resetMenu();
        MainCanvas.overlay.visible = false;
        chat.show();
    }

    /** Skips the Peer's chat frames up to one that starts with text. */
    static void expectChat(String text) throws Exception {
        while (true) {
            DataInputStream in = peer.next(4);
            in.readInt();
            if (in.readUTF().startsWith(text)) {
                return;
            }
        }
    }

    @Test
    void typedTextGoesOutAndShowsInTheBubbleAndTheLog() throws Exception {
        chat.buildChatMenu();
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> Ticker.getInstance().visible));
        Emu.press(50);
        Emu.press(50);
        Emu.press(51);
        assertEquals("bd", Ticker.getInstance().content.getText());
        Emu.press(-5);
        assertFalse(Ticker.getInstance().visible);
        expectChat("bd");
        assertTrue(Emu.waitFor(() -> GameMidlet.player.chatBubble != null && GameMidlet.player.chatBubble.text.equals("bd")));
        assertTrue(ChatLog.getInstance().lines.contains(GameMidlet.player.name + ": bd"));
    }

    @Test
    void privateLinesGoOnlyToTheConversationPartner() throws Exception {
        Peer other = new Peer("Mai");
        other.send(2, (byte) 0, (byte) 0);
        assertTrue(Emu.waitFor(() -> Scoreboard.findPlayer(other.id) != null));
        ChatScreen.selectedPlayer = Scoreboard.findPlayer(peer.id);
        new PrivateChatAction(chat).perform();
        assertSame(ChatLog.getInstance(), MainCanvas.currentScene);
        chat.handleCommand("bí mật");
        expectChat("bí mật");
        ChatLog.getInstance().perform();
        chat.handleCommand("công khai");
        DataInputStream in = other.next(4);
        in.readInt();
        assertEquals("công khai", in.readUTF());
        other.close();
    }

    @Test
    void autoChatPostsTheQuickTextBeforeAnySettingsAreSaved() throws Exception {
        DataStore.delete("avTimeChat");
        DataStore.write("avChatNhanh", "chao ca nha");
        new EnableAutoChatAction(chat).perform();
        try {
            expectChat("chao ca nha");
            assertTrue(chat.chatTimer > 50);
        } finally {
            new DisableAutoChatAction(chat).perform();
        }
    }

    @Test
    void autoAnswerAnswersTheQuestionOfATeacher() throws Exception {
        Player teacher = new Player();
        teacher.id = 2000000001;
        teacher.name = "Cô";
        Scoreboard.players.addElement(teacher);
        chat.autoAnswer = true;
        try {
            ChatScreen.receiveChat(teacher.id, "xấu xí... tiếng Anh là gì ?");
            expectChat("ugly");
        } finally {
            Scoreboard.players.removeElement(teacher);
        }
    }

    @Test
    void englishLessonAnnouncesTheFirstRightAnswerAtTimeUp() throws Exception {
        DataStore.write("avTimeChat", "8");
        new ToggleEnglishTeachingAction(chat).perform();
        try {
            expectChat("Chào mừng");
            peer.send(4, 0, chat.vocabEn[ChatScreen.wordIndex]);
            expectChat("Chúc mừng Lan trả lời nhanh nhất");
        } finally {
            new ToggleEnglishTeachingAction(chat).perform();
        }
        assertFalse(chat.autoChat);
    }

    @Test
    void friendRequestsGoBothWays() throws Exception {
        int own = GameMidlet.player.id;
        FriendList.friends = null;
        ChatScreen.selectedPlayer = Scoreboard.findPlayer(peer.id);
        new AddFriendAction(chat).perform();
        assertEquals(own, peer.next(7).readInt());
        peer.send(8, own, true);
        assertTrue(Emu.waitFor(() -> FriendList.friends != null && FriendList.find(peer.id) != null));

        chat.pendingNotifications = 0;
        peer.send(7, own);
        assertTrue(Emu.waitFor(() -> ChatLog.getInstance().requests.size() == 1));
        assertEquals(1, chat.pendingNotifications);
        MainCanvas.resetMenu();
        new FriendsMenuAction().perform();
        Emu.press(-6);
        DataInputStream in = peer.next(8);
        assertEquals(own, in.readInt());
        in.skip(in.available() - 1);
        assertTrue(in.readBoolean());
        assertTrue(ChatLog.getInstance().requests.isEmpty());
    }

    @Test
    void multiTapCyclesWithinAPauseAndClearDeletes() {
        TextInput input = new TextInput();
        for (int i = 0; i < 5; i++) {
            input.keyPressed(50);
        }
        assertEquals("a", input.getText());
        for (int i = 0; i < 20; i++) {
            input.update();
        }
        input.keyPressed(50);
        input.keyPressed(48);
        assertEquals("aa ", input.getText());
        input.keyPressed(-8);
        assertEquals("aa", input.getText());
    }

    @Test
    void splitLinesBreaksAtSeparatorAndNewlineAndCutsLongLines() {
        assertArrayEquals(new String[] { "ab", "cde", "fg", "h" }, Fonts.normal.splitLines("ab$cdefg\nh", "$", 3));
    }

    @Test
    void correctAnswerLineIsParsedAgainstTheVocabulary() throws Exception {
        Method check = ChatScreen.class.getDeclaredMethod("isCorrectAnswer", String.class);
        check.setAccessible(true);
        assertEquals(true, check.invoke(null, "Đáp án: xấu xí tiếng anh là ugly"));
        assertEquals(false, check.invoke(null, "Đáp án: xấu xí tiếng anh là ear"));
        assertEquals(false, check.invoke(null, "xấu xí tiếng anh là ugly"));
    }

    @Test
    void wordRecordRoundTripsThroughLoadWords() {
        int count = chat.vocabVi.length;
        Vocabulary.save(-1, "mèo", "cat");
        assertEquals("mèo", chat.vocabVi[count]);
        assertEquals("cat", chat.vocabEn[count]);
        Vocabulary.save(count, null, null);
        assertEquals(count, chat.vocabVi.length);
        assertEquals("ugly", chat.vocabEn[9]);
    }
}
