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
    // server to client
    static final byte KEY = -40;
    static final byte LOGIN_REPLY = 49;
    static final byte SCENE = 20;
    static final byte CHAT_LINE = 21;
    static final byte MESSAGE = 22;

    private static GameManager2 instance;
    private boolean loggedIn;

    public static GameManager2 getInstance() {
        if (instance == null) {
            instance = new GameManager2();
        }
        return instance;
    }

    public final void send(Packet packet) {
        ServerConnection.getInstance().send(packet);
    }

    public final void start() {
        ServerConnection connection = ServerConnection.getInstance();
        connection.setListener(this);
        connection.connect(Settings.getInstance().address);
    }

    public final void stop() {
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
        send(new Packet(COMMAND).writeInt(command).writeInt(-1));
    }

    public final void sendCommand(int command, int chatId) {
        send(new Packet(COMMAND).writeInt(command).writeInt(chatId));
    }

    public final void sendAction(int action) {
        send(new Packet(ACTION).writeInt(action));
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
        send(new Packet(PACKET).writeUTF(type).writeInt(request.type).writeInt(request.param).writeInt(request.extra).writeInt(count));
    }

    public final void onConnected() {
    }

    public final void onDisconnected() {
        boolean wasIn = loggedIn;
        loggedIn = false;
        LoginManager.getInstance().onFailed(wasIn ? Strings.disconnected : Strings.cannotConnect);
    }

    public final void onPacket(Packet packet) {
        TextUtil.dispatchEvent(packet.command);
        try {
            dispatch(packet.command, packet.reader());
        } catch (IOException e) {
            ErrorLogger.logError(String.valueOf(packet.command));
        }
    }

    private void dispatch(byte command, DataInputStream in) throws IOException {
        switch (command) {
            case KEY: {
                ServerConnection connection = ServerConnection.getInstance();
                byte[] key = new byte[in.available()];
                in.readFully(key);
                connection.cipherKey = key;
                connection.encrypted = true;
                LoginManager login = LoginManager.getInstance();
                send(new Packet(LOGIN).writeUTF(login.usernameInput.getText()).writeUTF(login.passwordInput.getText())
                        .writeInt(GameMidlet.clientType).writeUTF(GameMidlet.clientInfo));
                break;
            }
            case LOGIN_REPLY:
                if (in.readBoolean()) {
                    Player player = new Player();
                    player.id = in.readInt();
                    player.name = in.readUTF();
                    for (int i = 0; i < GameMidlet.instance.balances.length; i++) {
                        GameMidlet.instance.balances[i] = in.readInt();
                    }
                    GameMidlet.player = player;
                    Profile.getInstance().id = player.id;
                    ChatSender.profile = Profile.getInstance();
                    loggedIn = true;
                    LoadState.mode = 2;
                } else {
                    String reason = in.readUTF();
                    stop();
                    LoginManager.getInstance().onFailed(reason);
                }
                break;
            case SCENE: {
                GameState2.state = in.readInt();
                Vector players = new Vector();
                for (int n = in.readInt(); n > 0; n--) {
                    Player player = new Player();
                    player.id = in.readInt();
                    player.name = in.readUTF();
                    players.addElement(player);
                }
                GameMidlet.playerList = players;
                Scene.getInstance().enter(players);
                if (LoadState.mode == 2) {
                    SplashScreen.getInstance().open();
                }
                break;
            }
            case CHAT_LINE:
                Scene.getInstance().addChat(in.readUTF(), in.readUTF());
                break;
            case MESSAGE:
                MainCanvas.showMessage(in.readUTF());
                break;
            default:
                break;
        }
    }
}
