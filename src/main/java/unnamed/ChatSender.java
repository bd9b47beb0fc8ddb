package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The user's chats and the player lists: the chats the server has opened for the user (chats, the
 * one in use is activeChat), the server's commands (kind 0 in the main grid, kind 1 in the action
 * list) and quick items, friend requests, and the rows of the player tabs. The server's answers
 * come in through onPacket.
 */
public final class ChatSender {
    /**
     * Rows on one page of buildListPage: page 1 holds rows 6 to 11.
     */
    private static final int PAGE_SIZE = 6;
    private static ChatSender instance;
    public static ChatTarget activeChat;
    public static Vector chats = new Vector();
    public static Vector commands = new Vector();
    public static Vector quickItems = new Vector();
    /**
     * A chat removal shows a "left" message only while this is set, and the message clears it.
     */
    public static boolean fromMenu;
    public static Profile profile = Profile.getInstance();
    /** Whether chat lines also show among the scene's lines; openSettings switches it. */
    public static boolean linesInScene = true;
    /** The player openWith asked a chat with, until the server opens it. */
    private static int pendingTarget = -1;
    /** The grid's own item: the player tabs. */
    public MenuItem menuItem;

    public static ChatSender getInstance() {
        if (instance == null) {
            instance = new ChatSender();
        }
        return instance;
    }

    private ChatSender() {
        menuItem = SelectionMenu.getInstance().makeCallbackItem(ConfigKeys.players, new ProfileInfoScreen(), 0);
    }

    /** After login: forgets the last account's chats and asks the server for this one's. */
    public final void start() {
        // Cleared first, so the last account's chats and lists don't mix with the answers to code
        // 26.
        clearAll();
        refresh();
    }

    /** Asks the server again for the commands, the chats and the contacts (code 26, as reload). */
    public final void refresh() {
        GameManager2.getInstance().sendCode(26);
    }

    /**
     * Also drops pendingTarget, so a chat asked for before the reset never opens its input box
     * later.
     */
    public static void clearAll() {
        chats.removeAllElements();
        commands.removeAllElements();
        quickItems.removeAllElements();
        activeChat = null;
        pendingTarget = -1;
        fromMenu = false;
    }

    /** The chats in a list; choosing one makes it the active chat and opens its conversation. */
    public final void openChatList() {
        if (chats.size() == 0) {
            MainCanvas.showMessage("Chưa có cuộc trò chuyện nào");
            return;
        }
        Vector items = new Vector();
        for (int i = 0; i < chats.size(); i++) {
            final ChatTarget chat = (ChatTarget) chats.elementAt(i);
            // The active chat is marked with "* " and each entry shows its line count.
            items.addElement(new MenuItem((chat == activeChat ? "* " : "") + chat.name + " (" + chat.lines.size() + ")", new MenuAction2() {
                public void perform() {
                    activeChat = chat;
                    openConversation(chat);
                }
            }));
        }
        MainCanvas.showMenu(ConfigKeys.chatList, items);
    }

    /** The chat's last lines under a reply item; choosing any of them opens the input box. */
    public static void openConversation(final ChatTarget chat) {
        if (chat == null) {
            MainCanvas.showMessage("Chưa chọn cuộc trò chuyện");
            return;
        }
        MenuAction2 reply = new MenuAction2() {
            public void perform() {
                ChatWindow.getInstance().say(chat);
            }
        };
        Vector items = new Vector();
        items.addElement(new MenuItem("Trả lời", reply));
        for (int i = Math.max(0, chat.lines.size() - 8); i < chat.lines.size(); i++) {
            items.addElement(new MenuItem((String) chat.lines.elementAt(i), reply));
        }
        MainCanvas.showMenu(chat.name, items);
    }

    public static void clearHistory() {
        if (activeChat != null) {
            activeChat.lines.removeAllElements();
            MainCanvas.showMessage("Đã xóa lịch sử " + activeChat.name);
        }
    }

    /** Asks the server who is in the active chat; the answer shows as a list. */
    public static void showMembers() {
        if (activeChat != null) {
            GameManager2.getInstance().askMembers(activeChat.id);
        }
    }

    /** Leaves the active chat; the server's answer removes it. */
    public static void leaveChat() {
        if (activeChat != null) {
            GameManager2.getInstance().leaveChat(activeChat.id);
        }
    }

    /** Switches the sound and whether chat lines show in the scene. */
    public final void openSettings() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Âm thanh: " + (SoundManager.getInstance().enabled ? "Bật" : "Tắt"), new MenuAction2() {
            public void perform() {
                SoundManager.getInstance().setEnabled(!SoundManager.getInstance().enabled);
                // Reopened so the label shows the new value.
                getInstance().openSettings();
            }
        }));
        items.addElement(new MenuItem("Hiện tin trên cảnh: " + (linesInScene ? "Bật" : "Tắt"), new MenuAction2() {
            public void perform() {
                linesInScene = !linesInScene;
                getInstance().openSettings();
            }
        }));
        MainCanvas.showMenu(ConfigKeys.settings, items);
    }

    public static void showInfo() {
        if (activeChat != null) {
            MainCanvas.showMessage(activeChat.name + "\nMã: " + activeChat.id + "\n" + ConfigKeys.members + ": " + activeChat.members
                    + "\nTin nhắn: " + activeChat.lines.size());
        }
    }

    /** The chat with a player: opens the input box for it, asking the server to open it first if it is new. */
    public final void openWith(int playerId) {
        // A negative id or the user's own id has no player chat.
        if (playerId < 0 || playerId == GameMidlet.player.id) {
            MainCanvas.showMessage("Chưa chọn người chơi");
            return;
        }
        ChatTarget chat = findByTarget(playerId);
        if (chat != null) {
            activeChat = chat;
            ChatWindow.getInstance().say(chat);
            return;
        }
        // Remembered so the CHAT_INFO answer for this player makes that chat active and opens its
        // input box.
        pendingTarget = playerId;
        GameManager2.getInstance().openChat(playerId);
    }

    public static void sendIcon(int icon) {
        GameManager2.getInstance().sendIcon(icon);
    }

    /** The info rows of a player: name, id, scene and contacts. */
    public final Vector buildPlayerList(Player player) {
        Vector items = new Vector();
        items.addElement(new MenuItem("Tên: " + player.name, null));
        items.addElement(new MenuItem("ID: " + player.id, null));
        items.addElement(new MenuItem("Cảnh: " + GameState2.state, null));
        items.addElement(new MenuItem("Bạn bè: " + player.contacts.size(), null));
        return items;
    }

    /** The head of the players tab: how many players there are but selfId; their rows are paged under it. */
    public final Vector buildList(Vector players, int selfId, int tab) {
        int others = 0;
        for (int i = 0; i < players.size(); i++) {
            // Every player but selfId is counted, wherever they are in the list.
            if (((Player) players.elementAt(i)).id != selfId) {
                others++;
            }
        }
        Vector items = new Vector();
        items.addElement(new MenuItem(ConfigKeys.players + ": " + others, null));
        return items;
    }

    /**
     * The rows of one page of players (PAGE_SIZE a page), the user's own row too when all is set,
     * and a row that puts the next page in the tab when more are left.
     */
    public final Vector buildListPage(final Vector players, final int tab, final int page, final boolean all) {
        Vector shown = new Vector();
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            // all adds the user's own row; otherwise it is left out before paging.
            if (all || player.id != GameMidlet.player.id) {
                shown.addElement(player);
            }
        }
        Vector items = new Vector();
        // With 14 rows shown, page 1 gives rows 6 to 11 and page 2 gives rows 12 and 13.
        for (int i = page * PAGE_SIZE; i < shown.size() && i < (page + 1) * PAGE_SIZE; i++) {
            items.addElement(playerRow((Player) shown.elementAt(i)));
        }
        // The page row shows when more rows are left or when past the first page. On the last page
        // it wraps to page 0, so with 14 rows, page 2 offers "Trang 1".
        if (shown.size() > (page + 1) * PAGE_SIZE || page > 0) {
            final int next = shown.size() > (page + 1) * PAGE_SIZE ? page + 1 : 0;
            // The label counts from one: next 1 reads "Trang 2".
            items.addElement(new MenuItem("Trang " + (next + 1), new MenuAction2() {
                public void perform() {
                    MenuStack.getInstance().setTabItems(buildListPage(players, tab, next, all), tab);
                }
            }));
        }
        return items;
    }

    private MenuItem playerRow(final Player player) {
        return new MenuItem(player.name + " (ID " + player.id + ")", new MenuAction2() {
            public void perform() {
                // the one standing in the scene, when there
                Player shown = findPlayer(player.id);
                GameState2.selectedObject = shown != null ? shown : player;
                GameMidlet.currentTarget = player.id;
                MainCanvas.mainScreen.activate();
                SelectionMenu.getInstance().runAction(20, 0);
            }
        });
    }

    private static ChatTarget findChat(int id) {
        for (int i = 0; i < chats.size(); i++) {
            ChatTarget chat = (ChatTarget) chats.elementAt(i);
            if (chat.id == id) {
                return chat;
            }
        }
        return null;
    }

    private static ChatTarget findByTarget(int targetId) {
        for (int i = 0; i < chats.size(); i++) {
            ChatTarget chat = (ChatTarget) chats.elementAt(i);
            if (chat.targetId == targetId) {
                return chat;
            }
        }
        return null;
    }

    private static Player findPlayer(int id) {
        // A null player list counts as empty.
        for (int i = 0; GameMidlet.playerList != null && i < GameMidlet.playerList.size(); i++) {
            Player player = (Player) GameMidlet.playerList.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    /** The server's answers, as GameManager2 hands them on. */
    final void onPacket(byte command, DataInputStream in) throws IOException {
        switch (command) {
            case GameManager2.CHAT_INFO: {
                // a chat opened, changed or (with no members) left
                int id = in.readInt();
                int targetId = in.readInt();
                String name = in.readUTF();
                int members = in.readInt();
                ChatTarget chat = findChat(id);
                // No members means the chat is gone. If it was active, the first chat left becomes
                // active, or none. An unknown id with no members is ignored.
                if (members == 0) {
                    if (chat != null) {
                        chats.removeElement(chat);
                        if (activeChat == chat) {
                            activeChat = chats.size() > 0 ? (ChatTarget) chats.elementAt(0) : null;
                        }
                        if (fromMenu) {
                            fromMenu = false;
                            MainCanvas.showMessage("Đã rời " + chat.name);
                        }
                    }
                    break;
                }
                // An unknown id adds a chat; a known id is updated in place.
                if (chat == null) {
                    chat = new ChatTarget();
                    chat.id = id;
                    chats.addElement(chat);
                }
                chat.targetId = targetId;
                chat.name = name;
                chat.members = members;
                // The first chat to arrive becomes active when none is.
                if (activeChat == null) {
                    activeChat = chat;
                }
                // The -1 check keeps a group chat from matching the "none" value of pendingTarget.
                if (targetId != -1 && targetId == pendingTarget) {
                    pendingTarget = -1;
                    activeChat = chat;
                    ChatWindow.getInstance().say(chat);
                }
                break;
            }
            case GameManager2.CHAT_TEXT: {
                // Both strings are read before the null check, so the whole packet is consumed
                // even for an unknown chat.
                ChatTarget chat = findChat(in.readInt());
                String sender = in.readUTF();
                String text = in.readUTF();
                if (chat != null) {
                    chat.lines.addElement(sender + ": " + text);
                    if (linesInScene) {
                        Scene.getInstance().addChat("[" + chat.name + "] " + sender, text);
                    }
                    // The sound is skipped by sender name, not by id, so another player with the
                    // user's name plays none.
                    if (!sender.equals(GameMidlet.player.name)) {
                        SoundManager.getInstance().notifyMessage();
                    }
                }
                break;
            }
            case GameManager2.COMMANDS: {
                // kind 0 and 1 are commands, kind 2 quick items
                commands.removeAllElements();
                quickItems.removeAllElements();
                for (int n = in.readInt(); n > 0; n--) {
                    ChatLine line = new ChatLine();
                    line.kind = in.readInt();
                    line.code = in.readInt();
                    line.title = in.readUTF();
                    (line.kind == 2 ? quickItems : commands).addElement(line);
                }
                break;
            }
            case GameManager2.MEMBERS: {
                ChatTarget chat = findChat(in.readInt());
                Vector items = new Vector();
                for (int n = in.readInt(); n > 0; n--) {
                    items.addElement(new MenuItem(in.readUTF(), null));
                }
                if (chat != null) {
                    // The member count is taken from the list the server sent.
                    chat.members = items.size();
                }
                MainCanvas.showMenu(ConfigKeys.members, items);
                break;
            }
            case GameManager2.ICON_SHOWN: {
                // shown on the player who sent it and among the scene's lines
                int playerId = in.readInt();
                String sender = in.readUTF();
                int icon = in.readInt();
                Player player = findPlayer(playerId);
                if (player != null) {
                    // The icon number is cut to a byte here; the scene line shows the full int.
                    player.setExpression((byte) icon);
                }
                Scene.getInstance().addChat(sender, "(" + ConfigKeys.icons + " " + icon + ")");
                if (playerId != GameMidlet.player.id) {
                    SoundManager.getInstance().notifyMessage();
                }
                break;
            }
            case GameManager2.FRIEND: {
                // kind 0 a player's card, 1 a friend request to answer, 2 a new friend, 3 a friend
                int kind = in.readInt();
                final int id = in.readInt();
                final String name = in.readUTF();
                int scene = in.readInt();
                int friends = in.readInt();
                if (kind == 0) {
                    // The card is shown only when the selection menu left actionPending set;
                    // otherwise this answer is taken as the reply to a sent friend request.
                    if (SelectionMenu.getInstance().actionPending) {
                        SelectionMenu.getInstance().actionPending = false;
                        MainCanvas.showMessage("Tên: " + name + "\nID: " + id + "\nCảnh: " + scene + "\nBạn bè: " + friends);
                    } else {
                        MainCanvas.showMessage("Đã gửi lời mời kết bạn");
                    }
                } else if (kind == 1) {
                    Vector answers = new Vector();
                    answers.addElement(new MenuItem(FarmStrings.dialogButtons[0], new MenuAction2() {
                        public void perform() {
                            GameManager2.getInstance().sendRequest(id);
                        }
                    }));
                    // This answer closes the menu and sends nothing.
                    answers.addElement(new MenuItem(FarmStrings.dialogButtons[3], null));
                    MainCanvas.showMenu(name + " muốn kết bạn", answers);
                } else {
                    Player friend = new Player();
                    friend.id = id;
                    friend.name = name;
                    Vector contacts = GameMidlet.player.contacts;
                    // Walked backwards so removeElementAt skips no entry. Every old entry with
                    // this id goes, so the friend is listed once.
                    for (int i = contacts.size() - 1; i >= 0; i--) {
                        if (((Player) contacts.elementAt(i)).id == id) {
                            contacts.removeElementAt(i);
                        }
                    }
                    contacts.addElement(friend);
                    // Kind 3 adds the friend without a message.
                    if (kind == 2) {
                        MainCanvas.showMessage("Đã kết bạn với " + name);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
