package unnamed;

/** Chat history, conversations and friend requests. */
public final class ChatLog extends GameScene {
    private static ChatLog instance;

    public static ChatLog getInstance() {
        if (instance == null) {
            instance = new ChatLog();
        }
        return instance;
    }

    public void open(GameScene scene) {
    }

    public void openConversation(int id, String name) {
    }

    public void addMessage(String text) {
    }

    public void addRequest(RequestDialog dialog) {
    }
}
