/*
 * Owns the game server session. start makes this the ServerConnection listener and connects, stop
 * clears the login flag and disconnects, and each small sender wraps one request id and its
 * arguments in a Packet. Incoming packets reach onPacket, which reports the command to
 * TextUtil.dispatchEvent and then parses its body in dispatch. dispatch handles the login, the
 * scene, chat lines and top lists itself and forwards the board, chat, farm, catalogue, jewel and
 * fishing commands to their own classes. The login goes out only on the KEY command, after the
 * cipher key is installed, and its reply sets the logged-in flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The game service: sends the client's requests and dispatches every command the server sends,
 * each one also through TextUtil.dispatchEvent. Command ids are defined here, once.
 */
public final class GameManager2 implements ConnectionListener {
    // client to server
    static final byte LOGIN = 1;
    static final byte CHAT = 2;
    static final byte STATE = 3;
    static final byte MODE = 4;
    static final byte VISIT = 5;
    static final byte GO_NPC = 6;
    static final byte CHANGE_MAP = 7;
    static final byte COMMAND = 8;
    static final byte ACTION = 10;
    static final byte REQUEST = 11;
    static final byte CODE = 12;
    static final byte PACKET = 13;
    static final byte EXPRESSION = 40;
    // the farm: buy, harvest or sell, use an item on a plot or animal, cook
    static final byte BUY = 50;
    static final byte COLLECT = 51;
    static final byte USE = 52;
    static final byte COOK = 53;
    // a jewel sale (ChatWindow.sendAction), throwing all of a jewel away; a fishing cast
    static final byte JEWEL = 60;
    static final byte JEWEL_DROP = 61;
    static final byte FISH = 62;
    // chats with players, icons, the chat members
    static final byte CHAT_OPEN = 65;
    static final byte CHAT_SAY = 66;
    static final byte ICON = 67;
    static final byte CHAT_LEAVE = 68;
    static final byte CHAT_MEMBERS = 69;
    // the board game's room (GameController)
    static final byte BOARD_JOIN = 70;
    static final byte BOARD_START = 71;
    static final byte BOARD_KICK = 72;
    static final byte BOARD_LEAVE = 73;
    static final byte BOARD_SWAP = 74;
    static final byte BOARD_MATCHES = 75;
    static final byte BOARD_PASS = 76;
    static final byte BOARD_NO_MOVES = 77;

    // server to client
    static final byte KEY = -40;
    static final byte LOGIN_REPLY = 49;
    static final byte SCENE = 20;
    static final byte CHAT_LINE = 21;
    static final byte MESSAGE = 22;
    static final byte TOP_LIST = 110;
    static final byte PLAYER_ACTION = 111;
    static final byte PLAYER_EXPRESSION = 112;
    // a purchase's reply, the user's farm, the shop's catalogue
    static final byte PURCHASE = 46;
    /**
     * Ids of each direction are matched only against that direction, so FARM sharing 62 with FISH
     * does not clash.
     */
    static final byte FARM = 62;
    static final byte CATALOG = 120;
    // the shopping zone's jewel menu, a sale done; a fishing catch, the fishing event
    static final byte JEWELS = -100;
    static final byte JEWEL_SOLD = -99;
    static final byte FISH_CAUGHT = -98;
    static final byte FISH_EVENT = -97;
    // an icon shown, a chat's state, a chat line, the commands, the members, a friend request
    static final byte ICON_SHOWN = 126;
    static final byte CHAT_INFO = 127;
    static final byte CHAT_TEXT = -120;
    static final byte COMMANDS = -119;
    static final byte MEMBERS = -118;
    static final byte FRIEND = -117;
    // the board game: the room, the deal, a move, cleared lines, a turn, a restored board, types, the result, a player left
    static final byte BOARD_ROOM = -90;
    static final byte BOARD_START_GAME = -89;
    static final byte BOARD_MOVE = -88;
    static final byte BOARD_CLEAR = -87;
    static final byte BOARD_TURN = -86;
    static final byte BOARD_RESTORE = -85;
    static final byte BOARD_TILES = -84;
    static final byte BOARD_RESULT = -83;
    static final byte BOARD_LEFT = -82;

    private static GameManager2 instance;
    /**
     * Set by a successful login reply and cleared by stop and onDisconnected; onDisconnected reads
     * it to tell a lost session from a failed connect.
     */
    private boolean loggedIn;

    public static GameManager2 getInstance() {
        if (instance == null) {
            instance = new GameManager2();
        }
        return instance;
    }

    /**
     * Every request goes through the one ServerConnection instance.
     */
    public final void send(Packet packet) {
        ServerConnection.getInstance().send(packet);
    }

    public final void start() {
        ServerConnection connection = ServerConnection.getInstance();
        // The listener is set before connecting so callbacks from the new connection reach this
        // instance.
        connection.setListener(this);
        connection.connect(Settings.getInstance().address);
    }

    public final void stop() {
        // Cleared before the disconnect, so if the connection then calls onDisconnected it reports
        // Strings.cannotConnect rather than a lost session.
        loggedIn = false;
        ServerConnection.getInstance().disconnect();
    }

    public final void setState(int state) {
        send(new Packet(STATE).writeInt(state));
    }

    public final void setMode(int mode) {
        send(new Packet(MODE).writeInt(mode));
    }

    public final void visitUser(int userId) {
        send(new Packet(VISIT).writeInt(userId));
    }

    public final void goToNpc(int npcId) {
        send(new Packet(GO_NPC).writeInt(npcId));
    }

    public final void changeMap(int mapId) {
        send(new Packet(CHANGE_MAP).writeInt(mapId));
    }

    public final void sendCommand(byte command) {
        // With no chat, -1 goes in the chat id slot so both overloads send the same layout.
        send(new Packet(COMMAND).writeInt(command).writeInt(-1));
    }

    public final void sendCommand(int command, int chatId) {
        send(new Packet(COMMAND).writeInt(command).writeInt(chatId));
    }

    public final void sendAction(int action) {
        send(new Packet(ACTION).writeInt(action));
    }

    public final void sendExpression(int expression) {
        send(new Packet(EXPRESSION).writeInt(expression));
    }

    public final void openChat(int playerId) {
        send(new Packet(CHAT_OPEN).writeInt(playerId));
    }

    public final void sayInChat(int chatId, String text) {
        send(new Packet(CHAT_SAY).writeInt(chatId).writeUTF(text));
    }

    public final void sendIcon(int icon) {
        send(new Packet(ICON).writeInt(icon));
    }

    public final void leaveChat(int chatId) {
        send(new Packet(CHAT_LEAVE).writeInt(chatId));
    }

    public final void askMembers(int chatId) {
        send(new Packet(CHAT_MEMBERS).writeInt(chatId));
    }

    public final void sendRequest(int playerId) {
        send(new Packet(REQUEST).writeInt(playerId));
    }

    public final void sendCode(int code) {
        send(new Packet(CODE).writeInt(code));
    }

    public final void sendChat(String text) {
        send(new Packet(CHAT).writeUTF(text));
    }

    public final void send(String type, PacketRequest request, int count) {
        // The type string, the request's type, param and extra, then the count, in that order.
        send(new Packet(PACKET).writeUTF(type).writeInt(request.type).writeInt(request.param).writeInt(request.extra).writeInt(count));
    }

    /**
     * Nothing is sent on connect; the server's KEY command starts the login.
     */
    public final void onConnected() {
    }

    public final void onDisconnected() {
        boolean wasIn = loggedIn;
        // A lost session with PromoScreen.enabled runs ScoreScreen on a new thread instead of
        // reporting the failure to the login screen.
        if (wasIn && PromoScreen.enabled) {
            loggedIn = false;
            new Thread(new ScoreScreen()).start();
            return;
        }
        loggedIn = false;
        LoginManager.getInstance().onFailed(wasIn ? Strings.disconnected : Strings.cannotConnect);
    }

    public final void onPacket(Packet packet) {
        // Runs before parsing, so it sees each command even when the body turns out short.
        TextUtil.dispatchEvent(packet.command);
        try {
            dispatch(packet.command, packet.reader());
        } catch (IOException e) {
            // Only the command number is logged; whatever the body had left is dropped.
            ErrorLogger.logError(String.valueOf(packet.command));
        }
    }

    private void dispatch(byte command, DataInputStream in) throws IOException {
        switch (command) {
            case KEY: {
                ServerConnection connection = ServerConnection.getInstance();
                // The whole remaining body is the key, sized by available().
                byte[] key = new byte[in.available()];
                in.readFully(key);
                connection.cipherKey = key;
                // Set before the login below is sent, so the key is in place for it.
                connection.encrypted = true;
                LoginManager login = LoginManager.getInstance();
                send(new Packet(LOGIN).writeUTF(login.usernameInput.getText()).writeUTF(login.passwordInput.getText())
                        .writeInt(GameMidlet.clientType).writeUTF(GameMidlet.clientInfo)
                        // startup phase 1 (GameResetTask): the server stops at the start state 9
                        .writeInt(Config.startupPhase));
                // Reset after one use, so only this login carries the startup phase.
                Config.startupPhase = 0;
                break;
            }
            case LOGIN_REPLY:
                // A leading boolean tells success; on success the id, name and balances follow,
                // otherwise a reason string.
                if (in.readBoolean()) {
                    Player player = new Player();
                    player.id = in.readInt();
                    player.name = in.readUTF();
                    // One int per balance slot: the array's length must match what the server
                    // sends.
                    for (int i = 0; i < GameMidlet.instance.balances.length; i++) {
                        GameMidlet.instance.balances[i] = in.readInt();
                    }
                    GameMidlet.player = player;
                    Profile.getInstance().id = player.id;
                    ChatSender.profile = Profile.getInstance();
                    loggedIn = true;
                    // Mode 2 makes the next SCENE open the splash screen.
                    LoadState.mode = 2;
                } else {
                    String reason = in.readUTF();
                    // A refused login closes the connection before the reason is shown.
                    stop();
                    LoginManager.getInstance().onFailed(reason);
                }
                break;
            case SCENE: {
                // The scene's state, a player count, then an id and a name per player; the list
                // replaces playerList whole.
                GameState2.state = in.readInt();
                Vector players = new Vector();
                for (int n = in.readInt(); n > 0; n--) {
                    Player player = new Player();
                    player.id = in.readInt();
                    player.name = in.readUTF();
                    players.addElement(player);
                }
                // Kept so BOARD_LEFT can put these players back into the scene after the board
                // room.
                GameMidlet.playerList = players;
                Scene.getInstance().enter(players);
                // Opens the splash only while LoadState.mode is 2, as a successful login reply
                // sets it.
                if (LoadState.mode == 2) {
                    SplashScreen.getInstance().open();
                }
                break;
            }
            case CHAT_LINE: {
                final String sender = in.readUTF();
                final String text = in.readUTF();
                Scene.getInstance().addChat(sender, text);
                // The line reaches the scene and bikenvnnhai on the reader thread.
                bikenvnnhai.onMessage(sender, text);
                // the quiz answer may ask the answer service over HTTP: not on the reader thread
                new Thread(new Runnable() {
                    public void run() {
                        bikenvnautoav.onChatMessage(sender, text);
                    }
                }).start();
                break;
            }
            case BOARD_ROOM:
            case BOARD_START_GAME:
            case BOARD_MOVE:
            case BOARD_CLEAR:
            case BOARD_TURN:
            case BOARD_RESTORE:
            case BOARD_TILES:
            case BOARD_RESULT:
            case BOARD_LEFT:
                // The stream is passed on unread, so GameController reads the body from its start.
                GameController.getInstance().onPacket(command, in);
                break;
            case MESSAGE:
                MainCanvas.showMessage(in.readUTF());
                break;
            // The purchase, farm and catalogue bodies are parsed by their own readers.
            case PURCHASE:
                GameState.onPurchase(in);
                break;
            case FARM:
                GameState.getInstance().read(in);
                break;
            case CATALOG:
                UnitStats.read(in);
                break;
            case TOP_LIST: {
                // a title, then rows already ranked: name and figure; choosing a row closes the list
                String title = in.readUTF();
                Vector rows = new Vector();
                // Ranks count from 1 to n; a first row with name X and figure 120 shows "1. X:
                // 120".
                for (int n = in.readInt(), rank = 1; rank <= n; rank++) {
                    rows.addElement(new MenuItem(rank + ". " + in.readUTF() + ": " + in.readInt(), -1));
                }
                MainCanvas.showMenu(title, rows);
                break;
            }
            case PLAYER_ACTION:
            case PLAYER_EXPRESSION: {
                // another player in the scene did an action or showed an emotion
                int playerId = in.readInt();
                // The value is sent as an int but kept as a byte, so 300 becomes 44.
                byte value = (byte) in.readInt();
                // No break: every listed player with that id is updated; a null list skips the
                // loop.
                for (int i = 0; GameMidlet.playerList != null && i < GameMidlet.playerList.size(); i++) {
                    Player player = (Player) GameMidlet.playerList.elementAt(i);
                    if (player.id == playerId) {
                        if (command == PLAYER_ACTION) {
                            player.setAction(value);
                        } else {
                            player.setExpression(value);
                        }
                    }
                }
                break;
            }
            case ICON_SHOWN:
            case CHAT_INFO:
            case CHAT_TEXT:
            case COMMANDS:
            case MEMBERS:
            case FRIEND:
                // Chat-related commands go to ChatSender with the body unread.
                ChatSender.getInstance().onPacket(command, in);
                break;
            case JEWELS:
                // This command's body is not read.
                MissionLauncher.onZoneLoaded();
                break;
            case JEWEL_SOLD:
                // Three ints, passed in the order received.
                MissionLauncher.onSold(in.readInt(), in.readInt(), in.readInt());
                break;
            case FISH_CAUGHT:
                ItemScreen.onCatch(in.readInt());
                break;
            case FISH_EVENT:
                // Stored as sent; each later message overwrites it.
                EventFlags.active = in.readInt();
                break;
            // Commands with no case are ignored after dispatchEvent has seen them.
            default:
                break;
        }
    }
}
