package unnamed;

import java.util.Vector;

public final class ChatSender {
    private static ChatSender instance;
    public static ChatTarget activeChat;
    public static Vector commands = new Vector();
    public static Vector quickItems = new Vector();
    public static boolean fromMenu;
    public static Profile profile = Profile.getInstance();
    public MenuItem menuItem;

    public static ChatSender getInstance() {
        if (instance == null) {
            instance = new ChatSender();
        }
        return instance;
    }

    public final void start() {
    }

    public final void refresh() {
    }

    public static void clearAll() {
    }

    public final void openChatList() {
    }

    public static void openConversation(ChatTarget chat) {
    }

    public static void clearHistory() {
    }

    public static void showMembers() {
    }

    public static void leaveChat() {
    }

    public final void openSettings() {
    }

    public static void showInfo() {
    }

    public final void openWith(int playerId) {
    }

    public static void sendIcon(int icon) {
    }

    public final Vector buildPlayerList(Player player) {
        return new Vector();
    }

    public final Vector buildList(Vector players, int selfId, int page) {
        return new Vector();
    }

    public final Vector buildListPage(Vector players, int tab, int page, boolean all) {
        return new Vector();
    }
}
