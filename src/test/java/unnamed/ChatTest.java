/*
 * Drives the chat screen end to end inside the emulated game. start logs in once, joins the park
 * and brings in one Peer named Lan; every test then works against that shared chat screen and peer
 * from a freshly reset menu. Outgoing chat is read as frames the peer receives, with expectChat
 * skipping unrelated lines, and results are checked through static state such as Scoreboard,
 * ChatLog, DataStore and GameMidlet.player. Tests that change settings, positions or stored words
 * restore them in finally blocks, because later tests reuse the same session.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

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
        // The own player and the peer both join with zeros, so they share one place for every
        // test.
        NetworkClient.getInstance().requestJoin(0, 0);
        assertTrue(Emu.waitFor(() -> MainCanvas.currentScene == chat));
        peer = new Peer("Lan");
        peer.send(2, (byte) 0, (byte) 0);
        // Waiting until the scoreboard lists the peer's id lets later tests look the peer up as a
        // Player.
        assertTrue(Emu.waitFor(() -> Scoreboard.findPlayer(peer.id) != null));
    }

    @BeforeEach
    void inThePark() {
        // Every test starts from a reset menu, a hidden overlay and the chat screen shown, so
        // menus left by an earlier test cannot catch key presses.
        MainCanvas.resetMenu();
        MainCanvas.overlay.visible = false;
        chat.show();
    }

    /** Skips the Peer's chat frames up to one that starts with text. */
    static void expectChat(String text) throws Exception {
        // There is no count limit: the loop ends only on a match or on an exception from next or
        // readUTF. Each kind-4 frame carries an int before the text, and that int is read and
        // dropped.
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
        // The test expects 50, 50, 51 to produce "bd": repeating a key steps through its letters,
        // and a different key starts a new one.
        Emu.press(-5);
        assertTrue(Emu.waitFor(() -> Ticker.getInstance().visible));
        Emu.press(50);
        Emu.press(50);
        Emu.press(51);
        assertEquals("bd", Ticker.getInstance().content.getText());
        // A second -5 closes the ticker and sends the line, which must then reach the peer, the
        // own player's bubble and the log as "name: text".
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
        // With Lan selected, the private action switches to the chat log, and lines sent from
        // there reach Lan.
        new PrivateChatAction(chat).perform();
        assertSame(ChatLog.getInstance(), MainCanvas.currentScene);
        chat.handleCommand("bí mật");
        expectChat("bí mật");
        ChatLog.getInstance().perform();
        // After ChatLog.perform, the next line must be the first kind-4 frame Mai reads, which
        // shows the private line never reached Mai.
        chat.handleCommand("công khai");
        DataInputStream in = other.next(4);
        in.readInt();
        assertEquals("công khai", in.readUTF());
        other.close();
    }

    @Test
    void roomChatReachesTheSameOrANeighbouringTileOnly() {
        Player me = GameMidlet.player;
        Player other = Scoreboard.findPlayer(peer.id);
        int x = me.posX;
        int y = me.posY;
        int tile = Scoreboard.tileSize;
        // Both players use location type 2; the finally block resets them to 0 and moves the own
        // player back.
        me.locationType = other.locationType = 2;
        try {
            me.setPosition(0, 2 * tile);
            other.setPosition(0, 3 * tile);
            // The peer stands one tile below, so its line shows in its bubble.
            ChatScreen.receiveChat(peer.id, "dưới");
            assertEquals("dưới", other.chatBubble.text);
            // Moved to the last column on row 1, the peer's next line leaves the bubble on the
            // earlier text, so that line is not shown.
            other.setPosition((Scoreboard.mapColumns - 1) * tile, tile);
            ChatScreen.receiveChat(peer.id, "xa");
            assertEquals("dưới", other.chatBubble.text);
        } finally {
            me.locationType = other.locationType = 0;
            me.setPosition(x, y);
        }
    }

    @Test
    void autoChatPostsTheQuickTextBeforeAnySettingsAreSaved() throws Exception {
        // With no stored avTimeChat, enabling auto chat must send the avChatNhanh text and leave
        // chatTimer above 50.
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
    void autoAnswerAnswersTheClassTeacherOnlyWithTheWordsItKnows() throws Exception {
        // Both move to map 6, and the finally block takes them back to map 0.
        NetworkClient.getInstance().requestJoin(6, 0);
        peer.send(2, (byte) 6, (byte) 0);
        assertTrue(Emu.waitFor(() -> Scoreboard.mapId == 6 && Scoreboard.findPlayer(peer.id) != null));
        chat.autoAnswer = true;
        String line = null;
        String replies = "";
        try {
            for (int lines = 0; lines < 5;) {
                DataInputStream in = peer.next(4);
                int id = in.readInt();
                // Frames whose sender id exceeds 2000000000 count as prompts; the own player's
                // next frame is paired with the latest prompt as "prompt=reply|", and reading
                // stops after five prompts.
                if (id > 2000000000) {
                    line = in.readUTF();
                    lines++;
                } else if (id == GameMidlet.player.id && line != null) {
                    replies += line + "=" + in.readUTF() + "|";
                }
            }
        } finally {
            NetworkClient.getInstance().requestJoin(0, 0);
            peer.send(2, (byte) 0, (byte) 0);
        }
        // The known word must be answered with "cow" and the unknown one with a single space.
        assertTrue(replies.contains("con bò... tiếng Anh là gì ?=cow|"), replies);
        assertTrue(replies.contains("con mèo... tiếng Anh là gì ?= |"), replies);
        assertTrue(replies.contains("Đáp án: con bò tiếng anh là cow= |"), replies);
        assertFalse(replies.contains("Đáp án: con mèo"), replies);
        assertTrue(Emu.waitFor(() -> Scoreboard.mapId == 0 && Scoreboard.findPlayer(peer.id) != null));
    }

    @Test
    void settingsKeepTheIntervalAndLengthUnlessANumberAboveZeroIsGiven() {
        DataStore.write("avTimeChat", "80");
        SettingsAction settings = new SettingsAction();
        // Each round fills form fields 0 and 2 and confirms. An empty or zero value keeps the
        // stored setting, so avTimeChat stays 80 and avLengChat keeps the 30 from the first round.
        String[][] tries = { { "", "30" }, { "0", "0" } };
        for (String[] values : tries) {
            settings.perform();
            Form form = (Form) ParkTest.field(SettingsAction.class, settings, "form");
            ((TextField) form.get(0)).setString(values[0]);
            ((TextField) form.get(2)).setString(values[1]);
            settings.commandAction(new Command("OK", Command.OK, 1), form);
        }
        String length = DataStore.read("avLengChat");
        DataStore.delete("avLengChat");
        assertEquals("80", DataStore.read("avTimeChat"));
        assertEquals("30", length);
    }

    @Test
    void englishTeachingStaysOffWithNoWords() {
        String[] vi = chat.vocabVi;
        String[] en = chat.vocabEn;
        try {
            // Removes the word at index 0 until none remain; the finally block drops the stored
            // record and puts back the arrays kept at the start.
            while (chat.vocabVi.length > 0) {
                Vocabulary.save(0, null, null);
            }
            // With no words, the toggle must leave both englishTeaching and autoChat off and show
            // an alert.
            new ToggleEnglishTeachingAction(chat).perform();
            assertFalse(chat.englishTeaching || chat.autoChat);
            assertTrue(ParkTest.alert().startsWith("Không có từ vựng"));
        } finally {
            DataStore.delete("avNewWord");
            chat.vocabVi = vi;
            chat.vocabEn = en;
        }
    }

    @Test
    void englishLessonAnnouncesTheFirstRightAnswerAtTimeUp() throws Exception {
        // An interval of 8 makes the lesson end quickly.
        DataStore.write("avTimeChat", "8");
        new ToggleEnglishTeachingAction(chat).perform();
        try {
            expectChat("Chào mừng");
            // After the line starting "Chào mừng", the peer sends the English word at
            // ChatScreen.wordIndex, and the closing announcement must name Lan; toggling again in
            // finally ends the lesson and autoChat.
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
        // Outgoing: a kind-7 frame carries the own id, and the peer's kind-8 reply with true must
        // add the peer to FriendList.
        new AddFriendAction(chat).perform();
        assertEquals(own, peer.next(7).readInt());
        peer.send(8, own, true);
        assertTrue(Emu.waitFor(() -> FriendList.friends != null && FriendList.find(peer.id) != null));

        chat.pendingNotifications = 0;
        // Incoming: a kind-7 frame from the peer adds one request and one pending notification.
        peer.send(7, own);
        assertTrue(Emu.waitFor(() -> ChatLog.getInstance().requests.size() == 1));
        assertEquals(1, chat.pendingNotifications);
        MainCanvas.resetMenu();
        new FriendsMenuAction().perform();
        Emu.press(-6);
        DataInputStream in = peer.next(8);
        assertEquals(own, in.readInt());
        // Skipping to the last byte reads the flag of the kind-8 answer that -6 sent from the
        // friends menu.
        in.skip(in.available() - 1);
        assertTrue(in.readBoolean());
        assertTrue(ChatLog.getInstance().requests.isEmpty());
    }

    @Test
    void multiTapCyclesWithinAPauseAndClearDeletes() {
        TextInput input = new TextInput();
        // The fifth press of 50 in a row lands on "a" again.
        for (int i = 0; i < 5; i++) {
            input.keyPressed(50);
        }
        assertEquals("a", input.getText());
        // Twenty updates end the pause, so the next 50 starts a new "a"; then 48 adds a space and
        // -8 deletes the last character.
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
        // Lines break at "$", at a newline, and after three characters, so "cdefg" becomes "cde"
        // and "fg".
        assertArrayEquals(new String[] { "ab", "cde", "fg", "h" }, Fonts.normal.splitLines("ab$cdefg\nh", "$", 3));
    }

    @Test
    void correctAnswerLineIsParsedAgainstTheVocabulary() throws Exception {
        Method check = ChatScreen.class.getDeclaredMethod("isCorrectAnswer", String.class);
        check.setAccessible(true);
        // A line matches only when it has the answer prefix and its two words form a stored pair;
        // "ear" is not the pair of "xấu xí".
        assertEquals(true, check.invoke(null, "Đáp án: xấu xí tiếng anh là ugly"));
        assertEquals(false, check.invoke(null, "Đáp án: xấu xí tiếng anh là ear"));
        assertEquals(false, check.invoke(null, "xấu xí tiếng anh là ugly"));
    }

    @Test
    void wordRecordRoundTripsThroughLoadWords() {
        int count = chat.vocabVi.length;
        // Skip -1 removes nothing and appends the new pair at the old count; saving again with
        // skip at that index removes it, and index 9 must still hold "ugly".
        Vocabulary.save(-1, "mèo", "cat");
        assertEquals("mèo", chat.vocabVi[count]);
        assertEquals("cat", chat.vocabEn[count]);
        Vocabulary.save(count, null, null);
        assertEquals(count, chat.vocabVi.length);
        assertEquals("ugly", chat.vocabEn[9]);
    }
}
