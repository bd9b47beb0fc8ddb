package unnamed;

public final class ChatWindow {
    private static ChatWindow instance;

    public static ChatWindow getInstance() {
        if (instance == null) {
            instance = new ChatWindow();
        }
        return instance;
    }

    public final void sendMessage(String text) {
        GameManager2.getInstance().sendChat(text);
    }

    public final void sendAction(int index, int count, int action) {
    }

    public final void open(int playerId) {
    }

    public final void openTarget(int targetId) {
    }
}
