/*
 * Stand-in for the game server, which cannot be had: it speaks the client's protocol
 * ([command byte][short length][data], every byte XORed with the key it deals once the key is
 * sent) and keeps each user's state in memory while it runs. A username's first login sets its
 * password. Chat is relayed to every client in the same scene, and actions and emotions to the
 * others there, so a second connection can play another user. Top lists rank the users it knows.
 * Run: java stubs/server/GameServer.java [port] (19000 by default).
 */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToIntFunction;

public final class GameServer {
    // client to server, as GameManager2 defines them
    static final byte LOGIN = 1;
    static final byte CHAT = 2;
    static final byte STATE = 3;
    static final byte MODE = 4;
    static final byte ACTION = 10;
    static final byte EXPRESSION = 40;
    static final byte PACKET = 13;
    // moves, a jewel sale, throwing all of a jewel away; a fishing cast
    static final byte VISIT = 5;
    static final byte GO_NPC = 6;
    static final byte CHANGE_MAP = 7;
    static final byte JEWEL = 60;
    static final byte JEWEL_DROP = 61;
    static final byte FISH = 62;
    // the shopping zone's jewel menu, a sale done; a fishing catch, the fishing event
    static final byte JEWELS = -100;
    static final byte JEWEL_SOLD = -99;
    static final byte FISH_CAUGHT = -98;
    static final byte FISH_EVENT = -97;
    /** The home (scene 1), the shopping zone (23) and its NPCs, the farm's map (10), jewel prices in xu. */
    static final int HOME = 1;
    static final int SHOPPING_ZONE = 23;
    static final int[] ZONE_NPCS = {2000000692, 2000000053};
    static final int FARM_MAP = 10;
    static final int KCX_PRICE = 100;
    static final int NHB_PRICE = 50;
    // the board game, as GameManager2 defines them: client to server, then server to client
    static final byte BOARD_JOIN = 70;
    static final byte BOARD_START = 71;
    static final byte BOARD_KICK = 72;
    static final byte BOARD_LEAVE = 73;
    static final byte BOARD_SWAP = 74;
    static final byte BOARD_MATCHES = 75;
    static final byte BOARD_PASS = 76;
    static final byte BOARD_NO_MOVES = 77;
    static final byte BOARD_ROOM = -90;
    static final byte BOARD_START_GAME = -89;
    static final byte BOARD_MOVE = -88;
    static final byte BOARD_CLEAR = -87;
    static final byte BOARD_TURN = -86;
    static final byte BOARD_RESTORE = -85;
    static final byte BOARD_TILES = -84;
    static final byte BOARD_RESULT = -83;
    static final byte BOARD_LEFT = -82;
    static final byte KEY = -40;
    static final byte LOGIN_REPLY = 49;
    static final byte SCENE = 20;
    static final byte CHAT_LINE = 21;
    static final byte MESSAGE = 22;
    // the farm: buy, harvest or sell, use an item, cook; a purchase's reply, the farm, the catalogue
    static final byte BUY = 50;
    static final byte COLLECT = 51;
    static final byte USE = 52;
    static final byte COOK = 53;
    static final byte PURCHASE = 46;
    static final byte FARM = 62;
    static final byte CATALOG = 120;
    static final byte TOP_LIST = 110;
    static final byte PLAYER_ACTION = 111;
    static final byte PLAYER_EXPRESSION = 112;
    // chats, client to server: commands with a chat id, requests, codes, and the chats
    static final byte COMMAND = 8;
    static final byte REQUEST = 11;
    static final byte CODE = 12;
    static final byte CHAT_OPEN = 65;
    static final byte CHAT_SAY = 66;
    static final byte ICON = 67;
    static final byte CHAT_LEAVE = 68;
    static final byte CHAT_MEMBERS = 69;
    // chats, server to client
    static final byte ICON_SHOWN = 126;
    static final byte CHAT_INFO = 127;
    static final byte CHAT_TEXT = -120;
    static final byte COMMANDS = -119;
    static final byte MEMBERS = -118;
    static final byte FRIEND = -117;

    static final int HOME_SCENE = 25;

    private final ServerSocket serverSocket;
    private final Map<String, User> users = new HashMap<String, User>();
    private final List<Client> clients = new ArrayList<Client>();
    private final Random random = new Random();

    /** One account: what the server remembers of it between logins. */
    static final class User {
        final int id;
        final String name;
        final String password;
        int scene = HOME_SCENE;
        final int[] balances = {5000, 100, 0, 0};
        final Farm farm = new Farm();
        /** Fish caught and board games won: Top Câu Cá and Top Cao Thủ rank by them. */
        int fishCaught;
        int wins;
        /** Jewels: Kim Cương Xanh and Ngọc Huyền Bí held, and how many were sold. */
        int kcx = 500;
        int nhb = 500;
        int jewelsSold;
        /** Friends, and the ids of those whose friend request this user has not answered yet. */
        final List<User> contacts = new ArrayList<User>();
        final List<Integer> invitedBy = new ArrayList<Integer>();

        User(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        tickRooms();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19000);
        System.out.println("game server stand-in on port " + server.serverSocket.getLocalPort());
        server.serve();
    }

    /** Serves on a thread of its own, for tests. */
    public GameServer start() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        });
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException {
        serverSocket.close();
        synchronized (clients) {
            for (Client client : clients) {
                client.close();
            }
        }
    }

    void serve() {
        try {
            while (true) {
                Client client = new Client(serverSocket.accept());
                synchronized (clients) {
                    clients.add(client);
                }
                Thread thread = new Thread(client);
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    static void log(String text) {
        System.out.println(text);
    }

    List<Client> inScene(int scene) {
        List<Client> result = new ArrayList<Client>();
        synchronized (clients) {
            for (Client client : clients) {
                if (client.user != null && client.user.scene == scene) {
                    result.add(client);
                }
            }
        }
        return result;
    }

    /** A chat: a private one is held by two users, a group is named "Nhóm id". */
    static final class Room {
        final int id;
        boolean group;
        final User first;
        final User second;
        final List<User> members = new ArrayList<User>();

        Room(int id, User first, User second) {
            this.id = id;
            this.first = first;
            this.second = second;
            this.group = second == null;
        }
    }

    private final Map<Integer, Room> rooms = new HashMap<Integer, Room>();
    private int roomCount;

    /** The chat commands the client lists: kind 0 in its main grid, 1 in a chat's action list, 2 quick items. */
    static final Object[][] CHAT_COMMANDS = {{0, 1, "Mời cả cảnh"}, {1, 2, "Gọi nhóm"}, {2, 2, "Vẫy tay"}};

    Client clientOf(User someone) {
        synchronized (clients) {
            for (Client client : clients) {
                if (client.user == someone) {
                    return client;
                }
            }
        }
        return null;
    }

    User userById(int id) {
        synchronized (users) {
            for (User known : users.values()) {
                if (known.id == id) {
                    return known;
                }
            }
        }
        return null;
    }

    /**
     * One user's farm. Plots are targets 0 to 63 and animals 64 and up; an animal is
     * hungry five minutes after its last meal. A new farm has two ripe plots, a dry one with bugs
     * and weeds, an untilled one, and four animals in different states.
     */
    static final class Farm {
        // animals: type, name, minutes to grow, price in xu (sold grown for twice that)
        static final Object[][] UNITS = {{50, "Gà", 2, 100}, {52, "Vịt", 3, 150}, {54, "Cá", 4, 200}, {56, "Heo", 5, 300}};
        // extras: id, name, price in xu; 140 adds a plot, 141 a greenhouse whose plots never dry
        static final Object[][] EXTRAS = {{140, "Ô đất", 500}, {141, "Nhà kính", 8000}};
        // seeds and supplies: id, name, xu, lượng, level that unlocks it, seconds to grow (0: not a seed)
        static final Object[][] LEVELS = {{101, "Cà rốt", 10, 0, 1, 60}, {102, "Bắp cải", 20, 0, 1, 120},
            {103, "Dâu tây", 40, 0, 2, 180}, {104, "Hoa hồng", 0, 1, 1, 240}, {120, "Phân bón", 15, 0, 1, 0},
            {121, "Thuốc trừ sâu", 10, 0, 1, 0}, {122, "Thuốc bổ", 20, 0, 1, 0}, {123, "Thuốc diệt cỏ", 10, 0, 1, 0}};
        // tools: id, name, xu, lượng; produce (a seed's id + 100) is not sold
        static final Object[][] TOOLS = {{130, "Thức ăn", 5, 0}, {131, "Thuốc tiêu chảy", 15, 0}, {132, "Thuốc cúm", 15, 0},
            {201, "Cà rốt thu hoạch", 0, 0}, {202, "Bắp cải thu hoạch", 0, 0}, {203, "Dâu tây thu hoạch", 0, 0}, {204, "Hoa hồng thu hoạch", 0, 0}};

        final List<int[]> plots = new ArrayList<int[]>();
        final List<long[]> animals = new ArrayList<long[]>();
        final Map<Integer, Integer> storage = new java.util.TreeMap<Integer, Integer>();
        int xp;
        boolean greenhouse;

        // a plot: {tilled, crop, dry, bugs, weeds, fertilised, seconds it ripens at}
        // an animal: {id, type, born ms, health, fed ms, disease}
        Farm() {
            long now = System.currentTimeMillis();
            int ripe = (int) (now / 1000) - 1;
            plots.add(new int[] {1, 101, 0, 0, 0, 0, ripe});
            plots.add(new int[] {1, 101, 0, 0, 0, 0, ripe});
            plots.add(new int[] {1, 102, 1, 1, 1, 0, ripe + 120});
            plots.add(new int[] {0, 0, 0, 0, 0, 0, 0});
            animals.add(new long[] {64, 50, now - 600000, 100, now, 0});
            animals.add(new long[] {65, 52, now, 100, 0, 0});
            animals.add(new long[] {66, 54, now - 600000, 60, now, 0});
            animals.add(new long[] {67, 56, now - 600000, 100, 0, 2});
            storage.put(101, 2);
            storage.put(120, 1);
            storage.put(121, 1);
            storage.put(123, 1);
            storage.put(130, 1);
        }

        int level() {
            return 1 + xp / 5;
        }

        static Object[] row(Object[][] table, int id) {
            for (Object[] row : table) {
                if ((Integer) row[0] == id) {
                    return row;
                }
            }
            return null;
        }

        int count(int item) {
            Integer count = storage.get(item);
            return count == null ? 0 : count;
        }

        boolean take(int item) {
            if (count(item) == 0) {
                return false;
            }
            storage.put(item, count(item) - 1);
            return true;
        }

        /** 0 untilled, 1 empty, 2 growing, 5 ripe; a dry plot does not ripen. */
        static int kind(int[] plot) {
            return plot[0] == 0 ? 0 : plot[1] == 0 ? 1 : plot[2] == 0 && System.currentTimeMillis() / 1000 >= plot[6] ? 5 : 2;
        }

        long[] animal(int id) {
            for (long[] animal : animals) {
                if (animal[0] == id) {
                    return animal;
                }
            }
            return null;
        }

        static boolean hungry(long[] animal) {
            return System.currentTimeMillis() - animal[4] > 300000;
        }

        static boolean grown(long[] animal) {
            return System.currentTimeMillis() - animal[2] > (Integer) row(UNITS, (int) animal[1])[2] * 60000L;
        }
    }

    /** A packet being built: its command and the data written to it. */
    static final class Out {
        final byte command;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Out(byte command) {
            this.command = command;
        }
    }

    /** One connection: deals the key, then reads and answers the client's packets. */
    final class Client implements Runnable {
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;
        private byte[] key;
        private int sendIndex;
        private int recvIndex;
        User user;
        /** The startup phase of the last login: 1 stops it at the start state 9. */
        private int phase;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        public void run() {
            try {
                byte[] dealt = new byte[8];
                random.nextBytes(dealt);
                Out packet = new Out(KEY);
                packet.data.write(dealt);
                send(packet);
                key = dealt;
                while (true) {
                    byte command = decrypt(in.readByte());
                    int length = (decrypt(in.readByte()) & 255) << 8 | decrypt(in.readByte()) & 255;
                    byte[] data = new byte[length];
                    in.readFully(data);
                    for (int i = 0; i < length; i++) {
                        data[i] = decrypt(data[i]);
                    }
                    handle(command, new DataInputStream(new ByteArrayInputStream(data)));
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                synchronized (clients) {
                    clients.remove(this);
                }
                BoardRoom boardRoom = boardRoomOf(this);
                if (boardRoom != null) {
                    try {
                        boardRoom.leave(this, false);
                    } catch (IOException e) {
                        // the others went away too
                    }
                }
                close();
                if (user != null) {
                    log(user.name + " left");
                }
            }
        }

        private byte decrypt(byte value) {
            if (key == null) {
                return value;
            }
            byte result = (byte) (key[recvIndex++] ^ value);
            recvIndex %= key.length;
            return result;
        }

        private byte encrypt(byte value) {
            if (key == null) {
                return value;
            }
            byte result = (byte) (key[sendIndex++] ^ value);
            sendIndex %= key.length;
            return result;
        }

        synchronized void send(Out packet) throws IOException {
            byte[] data = packet.bytes.toByteArray();
            byte[] frame = new byte[data.length + 3];
            frame[0] = encrypt(packet.command);
            frame[1] = encrypt((byte) (data.length >> 8));
            frame[2] = encrypt((byte) data.length);
            for (int i = 0; i < data.length; i++) {
                frame[i + 3] = encrypt(data[i]);
            }
            out.write(frame);
            out.flush();
        }

        void message(String text) throws IOException {
            Out packet = new Out(MESSAGE);
            packet.data.writeUTF(text);
            send(packet);
        }

        private void handle(byte command, DataInputStream data) throws IOException {
            if (command == LOGIN) {
                String name = data.readUTF();
                String password = data.readUTF();
                // then the client's type and info, and its startup phase: 1 is a reset's login
                phase = 0;
                if (data.available() > 0) {
                    data.readInt();
                    data.readUTF();
                    phase = data.available() > 0 ? data.readInt() : 0;
                }
                login(name, password);
                return;
            }
            if (user == null) {
                return;
            }
            switch (command) {
                case CHAT:
                    chat(data.readUTF());
                    break;
                case BUY:
                    buy(data.readInt(), data.readInt(), data.readInt());
                    break;
                case COLLECT:
                    collect(data.readInt(), data.readInt());
                    break;
                case USE:
                    use(data.readInt(), data.readInt(), data.readInt());
                    break;
                case COOK:
                    cook();
                    break;
                case COMMAND:
                    command(data.readInt(), data.readInt());
                    break;
                case REQUEST:
                    request(data.readInt());
                    break;
                case CODE:
                    code(data.readInt());
                    break;
                case CHAT_OPEN:
                    openRoom(data.readInt());
                    break;
                case CHAT_SAY:
                    say(data.readInt(), data.readUTF());
                    break;
                case ICON:
                    icon(data.readInt());
                    break;
                case CHAT_LEAVE:
                    leave(data.readInt());
                    break;
                case CHAT_MEMBERS:
                    members(data.readInt());
                    break;
                case STATE:
                    state(data.readInt());
                    break;
                case MODE:
                    mode(data.readInt());
                    break;
                case ACTION:
                    relay(PLAYER_ACTION, "action", data.readInt());
                    break;
                case EXPRESSION:
                    relay(PLAYER_EXPRESSION, "emotion", data.readInt());
                    break;
                case PACKET:
                    packet(data.readUTF(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    break;
                case VISIT:
                    log(user.name + " goes home");
                    enter(HOME);
                    break;
                case GO_NPC:
                    goToNpc(data.readInt());
                    break;
                case CHANGE_MAP: {
                    int map = data.readInt();
                    log(user.name + " goes to map " + map);
                    enter(map == FARM_MAP ? HOME_SCENE : map);
                    break;
                }
                case JEWEL:
                    jewel(data.readInt(), data.readInt(), data.readInt());
                    break;
                case JEWEL_DROP:
                    dropJewels(data.readInt());
                    break;
                case FISH:
                    fish();
                    break;
                case BOARD_JOIN:
                case BOARD_START:
                case BOARD_KICK:
                case BOARD_LEAVE:
                case BOARD_SWAP:
                case BOARD_MATCHES:
                case BOARD_PASS:
                case BOARD_NO_MOVES:
                    boardCommand(this, command, data);
                    break;
                default:
                    log(user.name + " sent command " + command);
                    break;
            }
        }

        private void login(String name, String password) throws IOException {
            User known;
            synchronized (users) {
                known = users.get(name);
                if (known == null) {
                    known = new User(users.size() + 1, name, password);
                    users.put(name, known);
                }
            }
            Out reply = new Out(LOGIN_REPLY);
            if (!known.password.equals(password)) {
                reply.data.writeBoolean(false);
                reply.data.writeUTF("Sai mật khẩu!");
                send(reply);
                log(name + " refused: wrong password");
                return;
            }
            user = known;
            reply.data.writeBoolean(true);
            reply.data.writeInt(user.id);
            reply.data.writeUTF(user.name);
            for (int balance : user.balances) {
                reply.data.writeInt(balance);
            }
            send(reply);
            log(name + " logged in");
            sendCatalog();
            sendFarm();
            // the fishing event runs while the stand-in runs
            Out event = new Out(FISH_EVENT);
            event.data.writeInt(1);
            send(event);
            if (phase == 1) {
                // a reset's login stops at the start state 9; STATE 8 and 9 take it on (state())
                alone(9);
            } else {
                enter(user.scene);
            }
        }

        /** Puts the user in a scene and tells everyone there who is in it. */
        void enter(int scene) throws IOException {
            int left = user.scene;
            user.scene = scene;
            if (left != scene) {
                sendScene(left);
            }
            sendScene(scene);
            if (scene == SHOPPING_ZONE) {
                send(new Out(JEWELS));
            }
        }

        private void sendScene(int scene) throws IOException {
            List<Client> there = inScene(scene);
            for (Client client : there) {
                Out packet = new Out(SCENE);
                packet.data.writeInt(scene);
                packet.data.writeInt(there.size());
                for (Client other : there) {
                    packet.data.writeInt(other.user.id);
                    packet.data.writeUTF(other.user.name);
                }
                client.send(packet);
            }
        }

        /** A PacketAction's request: its kind, type, param and extra, sent count times; answered by naming them. */
        private void packet(String kind, int type, int param, int extra, int count) throws IOException {
            log(user.name + " sent " + kind + " " + type + " " + param + " " + extra + " x" + count);
            message("Đã nhận " + kind + ": " + type + ", " + param + ", " + extra + " x" + count);
        }

        /** Sends this client alone a state that is no scene: 9 the start, -1 none. */
        private void alone(int state) throws IOException {
            Out packet = new Out(SCENE);
            packet.data.writeInt(state);
            packet.data.writeInt(0);
            send(packet);
            log(user.name + " is in state " + state);
        }

        private void goToNpc(int npc) throws IOException {
            for (int known : ZONE_NPCS) {
                if (known == npc) {
                    log(user.name + " goes to NPC " + npc);
                    enter(SHOPPING_ZONE);
                    return;
                }
            }
            message("Không tìm thấy NPC!");
        }

        /**
         * A jewel request (ChatWindow.sendAction): action 5 sells Kim Cương Xanh, 6 Ngọc Huyền Bí,
         * count of them (at least one), in the shopping zone and only those the user has.
         */
        private void jewel(int index, int count, int action) throws IOException {
            if (user.scene != SHOPPING_ZONE || (action != 5 && action != 6)) {
                return;
            }
            int has = action == 5 ? user.kcx : user.nhb;
            int sold = Math.min(Math.max(count, 1), has);
            if (sold == 0) {
                return;
            }
            if (action == 5) {
                user.kcx -= sold;
            } else {
                user.nhb -= sold;
            }
            user.balances[0] += sold * (action == 5 ? KCX_PRICE : NHB_PRICE);
            user.jewelsSold += sold;
            Out reply = new Out(JEWEL_SOLD);
            reply.data.writeInt(action);
            reply.data.writeInt(sold);
            reply.data.writeInt(user.balances[0]);
            send(reply);
            if (sold == has) {
                log(user.name + " sold the last " + (action == 5 ? "K.C.X" : "N.H.B") + ", " + user.jewelsSold + " jewels sold in all");
            }
        }

        private void dropJewels(int kind) throws IOException {
            int dropped = kind == 5 ? user.kcx : user.nhb;
            if (kind == 5) {
                user.kcx = 0;
            } else {
                user.nhb = 0;
            }
            log(user.name + " threw away " + dropped + (kind == 5 ? " K.C.X" : " N.H.B"));
            message("Đã bỏ " + dropped + (kind == 5 ? " Kim Cương Xanh" : " Ngọc Huyền Bí"));
        }

        /** One cast in a fishing scene (13 to 16) catches one fish. */
        private void fish() throws IOException {
            if (user.scene < 13 || user.scene > 16) {
                return;
            }
            user.fishCaught++;
            Out caught = new Out(FISH_CAUGHT);
            caught.data.writeInt(1);
            send(caught);
            log(user.name + " caught a fish, " + user.fishCaught + " in all");
        }

        private void state(int state) throws IOException {
            switch (state) {
                case 8:
                    // leaving the start state: in no scene yet
                    alone(-1);
                    break;
                case 9:
                    // into the game: back in the user's scene
                    enter(user.scene);
                    break;
                case 2:
                    topList("Top Câu Cá", new ToIntFunction<User>() {
                        public int applyAsInt(User user) {
                            return user.fishCaught;
                        }
                    });
                    break;
                default:
                    log(user.name + " sent state " + state);
                    break;
            }
        }

        private void mode(int mode) throws IOException {
            switch (mode) {
                case 1:
                    topList("Top Cao Thủ", new ToIntFunction<User>() {
                        public int applyAsInt(User user) {
                            return user.wins;
                        }
                    });
                    break;
                case 3:
                    topList("Top Farm", new ToIntFunction<User>() {
                        public int applyAsInt(User user) {
                            return user.farm.level();
                        }
                    });
                    break;
                default:
                    log(user.name + " sent mode " + mode);
                    break;
            }
        }

        /** Sends the ten users with the highest figure, highest first (the first to join first on a tie). */
        private void topList(String title, final ToIntFunction<User> figure) throws IOException {
            List<User> ranked;
            synchronized (users) {
                ranked = new ArrayList<User>(users.values());
            }
            ranked.sort(new Comparator<User>() {
                public int compare(User a, User b) {
                    int byFigure = Integer.compare(figure.applyAsInt(b), figure.applyAsInt(a));
                    return byFigure != 0 ? byFigure : Integer.compare(a.id, b.id);
                }
            });
            Out reply = new Out(TOP_LIST);
            reply.data.writeUTF(title);
            int count = Math.min(10, ranked.size());
            reply.data.writeInt(count);
            for (int i = 0; i < count; i++) {
                reply.data.writeUTF(ranked.get(i).name);
                reply.data.writeInt(figure.applyAsInt(ranked.get(i)));
            }
            send(reply);
            log(user.name + " asked for " + title);
        }

        /** Logs an action or emotion and passes it on to the others in the user's scene. */
        private void relay(byte command, String kind, int value) throws IOException {
            log(user.name + " sent " + kind + " " + value);
            for (Client client : inScene(user.scene)) {
                if (client != this) {
                    Out packet = new Out(command);
                    packet.data.writeInt(user.id);
                    packet.data.writeInt(value);
                    client.send(packet);
                }
            }
        }

        /** Code 26 reloads the chats: the commands, the user's chats and friends. */
        private void code(int code) throws IOException {
            if (code != 26) {
                log(user.name + " sent code " + code);
                return;
            }
            Out list = new Out(COMMANDS);
            list.data.writeInt(CHAT_COMMANDS.length);
            for (Object[] line : CHAT_COMMANDS) {
                list.data.writeInt((Integer) line[0]);
                list.data.writeInt((Integer) line[1]);
                list.data.writeUTF((String) line[2]);
            }
            send(list);
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if (room.members.contains(user)) {
                        sendRoom(room, user);
                    }
                }
            }
            for (User friend : user.contacts) {
                friend(3, friend);
            }
            log(user.name + " reloads the chats");
        }

        /** Command 1 asks the scene's players into the chat chatId, or into a new group for -1; 2 calls the chat's members. */
        private void command(int code, int chatId) throws IOException {
            log(user.name + " sent command " + code + " for chat " + chatId);
            Room room;
            synchronized (rooms) {
                room = rooms.get(chatId);
                if (code == 1 && chatId == -1) {
                    room = new Room(++roomCount, user, null);
                    room.members.add(user);
                    rooms.put(room.id, room);
                }
            }
            if (code != 1 && code != 2) {
                return;
            }
            if (room == null || !room.members.contains(user)) {
                message("Không có nhóm " + chatId);
                return;
            }
            if (code == 1) {
                room.group = true;
                for (Client client : inScene(user.scene)) {
                    if (!room.members.contains(client.user)) {
                        room.members.add(client.user);
                    }
                }
                for (User member : room.members) {
                    sendRoom(room, member);
                }
            } else {
                for (User member : room.members) {
                    Client client = clientOf(member);
                    if (client != null) {
                        client.message(user.name + " gọi nhóm " + room.id + "!");
                    }
                }
            }
        }

        /**
         * A request with the user's own id is a friend request to everyone else in the scene, and
         * the user gets their own card back; with the id of someone who asked, it makes the two
         * friends; with another id, the user gets that player's card.
         */
        private void request(int id) throws IOException {
            User other = userById(id);
            if (other == null) {
                message("Không tìm thấy người chơi " + id);
            } else if (other == user) {
                for (Client client : inScene(user.scene)) {
                    if (client != this && !client.user.contacts.contains(user)) {
                        if (!client.user.invitedBy.contains(user.id)) {
                            client.user.invitedBy.add(user.id);
                        }
                        client.friend(1, user);
                    }
                }
                friend(0, user);
                log(user.name + " asks the scene to be friends");
            } else if (user.invitedBy.remove(Integer.valueOf(id))) {
                user.contacts.add(other);
                other.contacts.add(user);
                friend(2, other);
                Client client = clientOf(other);
                if (client != null) {
                    client.friend(2, user);
                }
                log(user.name + " and " + other.name + " are friends");
            } else {
                friend(0, other);
            }
        }

        /** kind 0 a card, 1 a friend request, 2 a new friend, 3 a friend: id, name, scene, friends. */
        void friend(int kind, User about) throws IOException {
            Out packet = new Out(FRIEND);
            packet.data.writeInt(kind);
            packet.data.writeInt(about.id);
            packet.data.writeUTF(about.name);
            packet.data.writeInt(about.scene);
            packet.data.writeInt(about.contacts.size());
            send(packet);
        }

        /** Opens (or reopens) the private chat with a player who is connected. */
        private void openRoom(int playerId) throws IOException {
            User other = userById(playerId);
            if (other == null || other == user || clientOf(other) == null) {
                message("Người chơi không trực tuyến");
                return;
            }
            Room room = null;
            synchronized (rooms) {
                for (Room known : rooms.values()) {
                    if (!known.group && (known.first == user && known.second == other || known.first == other && known.second == user)) {
                        room = known;
                    }
                }
                if (room == null) {
                    room = new Room(++roomCount, user, other);
                    rooms.put(room.id, room);
                }
            }
            for (User member : new User[] {user, other}) {
                if (!room.members.contains(member)) {
                    room.members.add(member);
                }
                sendRoom(room, member);
            }
            log(user.name + " opens chat " + room.id + " with " + other.name);
        }

        /** A chat's state as its member sees it: a private chat is named after the other one; 0 members once left. */
        private void sendRoom(Room room, User to) throws IOException {
            Client client = clientOf(to);
            if (client == null) {
                return;
            }
            User other = room.group ? null : room.first == to ? room.second : room.first;
            Out packet = new Out(CHAT_INFO);
            packet.data.writeInt(room.id);
            packet.data.writeInt(other == null ? -1 : other.id);
            packet.data.writeUTF(other == null ? "Nhóm " + room.id : other.name);
            packet.data.writeInt(room.members.contains(to) ? room.members.size() : 0);
            client.send(packet);
        }

        private Room memberOf(int chatId) throws IOException {
            Room room;
            synchronized (rooms) {
                room = rooms.get(chatId);
            }
            if (room == null || !room.members.contains(user)) {
                message("Không có nhóm " + chatId);
                return null;
            }
            return room;
        }

        /** A line in a chat, to every member who is connected. */
        private void say(int chatId, String text) throws IOException {
            Room room = memberOf(chatId);
            if (room == null) {
                return;
            }
            log(user.name + " says in chat " + chatId + ": " + text);
            for (User member : room.members) {
                Client client = clientOf(member);
                if (client != null) {
                    Out packet = new Out(CHAT_TEXT);
                    packet.data.writeInt(chatId);
                    packet.data.writeUTF(user.name);
                    packet.data.writeUTF(text);
                    client.send(packet);
                }
            }
        }

        /** An icon, shown to everyone in the scene, the sender too. */
        private void icon(int icon) throws IOException {
            log(user.name + " shows icon " + icon);
            for (Client client : inScene(user.scene)) {
                Out packet = new Out(ICON_SHOWN);
                packet.data.writeInt(user.id);
                packet.data.writeUTF(user.name);
                packet.data.writeInt(icon);
                client.send(packet);
            }
        }

        private void leave(int chatId) throws IOException {
            Room room = memberOf(chatId);
            if (room == null) {
                return;
            }
            room.members.remove(user);
            sendRoom(room, user);
            for (User member : room.members) {
                sendRoom(room, member);
            }
            if (room.members.isEmpty()) {
                synchronized (rooms) {
                    rooms.remove(chatId);
                }
            }
            log(user.name + " leaves chat " + chatId);
        }

        private void members(int chatId) throws IOException {
            Room room = memberOf(chatId);
            if (room == null) {
                return;
            }
            Out packet = new Out(MEMBERS);
            packet.data.writeInt(chatId);
            packet.data.writeInt(room.members.size());
            for (User member : room.members) {
                packet.data.writeUTF(member.name);
            }
            send(packet);
        }

        /** Harvests a ripe plot or sells a grown, healthy animal (at twice its price). */
        private void collect(int level, int target) throws IOException {
            Farm farm = user.farm;
            int before = farm.level();
            if (target < 64 && target >= 0 && target < farm.plots.size()) {
                int[] plot = farm.plots.get(target);
                if (Farm.kind(plot) == 5) {
                    farm.storage.put(plot[1] + 100, farm.count(plot[1] + 100) + 1 + plot[5]);
                    farm.xp++;
                    plot[1] = plot[5] = 0;
                }
            } else {
                long[] animal = farm.animal(target);
                if (animal != null && Farm.grown(animal) && animal[3] >= 95) {
                    farm.animals.remove(animal);
                    user.balances[0] += 2 * (Integer) Farm.row(Farm.UNITS, (int) animal[1])[3];
                }
            }
            log(user.name + " collected " + target + " at level " + level);
            if (farm.level() != before) {
                sendCatalog();
            }
            sendFarm();
        }

        /** Uses an item on a plot (water 1, hoe 2, a seed, fertiliser, pesticide, herbicide) or an animal (tonic, food, medicine). */
        private void use(int owner, int target, int item) throws IOException {
            Farm farm = user.farm;
            long now = System.currentTimeMillis();
            if (target >= 0 && target < 64 && target < farm.plots.size()) {
                int[] plot = farm.plots.get(target);
                Object[] seed = Farm.row(Farm.LEVELS, item);
                if (item == 1) {
                    plot[2] = 0;
                } else if (item == 2) {
                    plot[0] = 1;
                } else if (seed != null && (Integer) seed[5] > 0 && Farm.kind(plot) == 1 && farm.take(item)) {
                    plot[1] = item;
                    plot[2] = farm.greenhouse ? 0 : 1;
                    plot[5] = 0;
                    plot[6] = (int) (now / 1000) + (Integer) seed[5];
                } else if (item == 120 && Farm.kind(plot) == 2 && plot[5] == 0 && farm.take(item)) {
                    plot[5] = 1;
                    plot[6] -= (plot[6] - (int) (now / 1000)) / 2;
                } else if (item == 121 && plot[3] == 1 && farm.take(item)) {
                    plot[3] = 0;
                } else if (item == 123 && plot[4] == 1 && farm.take(item)) {
                    plot[4] = 0;
                }
            } else {
                long[] animal = farm.animal(target);
                if (animal == null) {
                    log(user.name + " used " + item + " on nothing");
                } else if (item == 122 && animal[3] < 100 && farm.take(item)) {
                    animal[3] = 100;
                } else if (item == 130 && Farm.hungry(animal) && farm.take(item)) {
                    animal[4] = now;
                } else if ((item == 131 && animal[5] == 1 || item == 132 && animal[5] == 2) && farm.take(item)) {
                    animal[5] = 0;
                }
            }
            sendFarm();
        }

        /** Buys count of an animal, extra, seed, supply or tool in lượng (currency 1) or xu (2), if the user can pay. */
        private void buy(int item, int count, int currency) throws IOException {
            Farm farm = user.farm;
            Object[] unit = Farm.row(Farm.UNITS, item);
            Object[] extra = Farm.row(Farm.EXTRAS, item);
            Object[] level = Farm.row(Farm.LEVELS, item);
            Object[] tool = Farm.row(Farm.TOOLS, item);
            int price = unit != null ? (Integer) unit[3] : extra != null ? (Integer) extra[2] : 0;
            if (level != null || tool != null) {
                Object[] row = level != null ? level : tool;
                price = (Integer) row[currency == 1 ? 3 : 2];
            } else if (currency == 1) {
                price = 0;
            }
            int paidIn = currency == 1 ? 1 : 0;
            String refusal = null;
            if (price == 0 || count < 1 || count > 99) {
                refusal = "Không bán thứ này!";
            } else if (level != null && (Integer) level[4] > farm.level()) {
                refusal = "Cần cấp " + level[4] + " để mua!";
            } else if (user.balances[paidIn] < price * count) {
                refusal = currency == 1 ? "Không đủ lượng!" : "Không đủ xu!";
            }
            Out reply = new Out(PURCHASE);
            reply.data.writeBoolean(refusal == null);
            reply.data.writeUTF(refusal == null ? "" : refusal);
            if (refusal == null) {
                user.balances[paidIn] -= price * count;
                for (int i = 0; i < count; i++) {
                    if (unit != null) {
                        int id = 64;
                        while (farm.animal(id) != null) {
                            id++;
                        }
                        farm.animals.add(new long[] {id, item, System.currentTimeMillis(), 100, 0, 0});
                    } else if (item == 140) {
                        farm.plots.add(new int[7]);
                    } else if (item == 141) {
                        farm.greenhouse = true;
                    } else {
                        farm.storage.put(item, farm.count(item) + 1);
                    }
                }
                sendFarm();
            }
            log(user.name + " bought " + count + " of " + item + (refusal == null ? "" : ": " + refusal));
            for (int balance : user.balances) {
                reply.data.writeInt(balance);
            }
            send(reply);
        }

        /** The kitchen cooks all produce in storage into two food each. */
        private void cook() throws IOException {
            Farm farm = user.farm;
            int produce = 0;
            for (int id = 201; id <= 204; id++) {
                produce += farm.count(id);
                farm.storage.remove(id);
            }
            farm.storage.put(130, farm.count(130) + 2 * produce);
            message(produce == 0 ? "Không có gì để nấu!" : "Đã nấu " + produce + " nông sản\nthành " + 2 * produce + " thức ăn!");
            sendFarm();
        }

        /** The shop's catalogue, with what the user's level unlocks. */
        void sendCatalog() throws IOException {
            Out packet = new Out(CATALOG);
            packet.data.writeInt(Farm.UNITS.length);
            for (Object[] row : Farm.UNITS) {
                packet.data.writeInt((Integer) row[0]);
                packet.data.writeUTF((String) row[1]);
                packet.data.writeInt((Integer) row[2]);
                packet.data.writeInt((Integer) row[3]);
            }
            packet.data.writeInt(Farm.EXTRAS.length);
            for (Object[] row : Farm.EXTRAS) {
                packet.data.writeInt((Integer) row[0]);
                packet.data.writeUTF((String) row[1]);
                packet.data.writeInt((Integer) row[2]);
            }
            packet.data.writeInt(Farm.LEVELS.length);
            for (Object[] row : Farm.LEVELS) {
                packet.data.writeInt((Integer) row[0]);
                packet.data.writeUTF((String) row[1]);
                packet.data.writeInt((Integer) row[2]);
                packet.data.writeInt((Integer) row[3]);
                packet.data.writeBoolean((Integer) row[4] <= user.farm.level());
                packet.data.writeBoolean((Integer) row[5] > 0);
            }
            packet.data.writeInt(Farm.TOOLS.length);
            for (Object[] row : Farm.TOOLS) {
                packet.data.writeInt((Integer) row[0]);
                packet.data.writeUTF((String) row[1]);
                packet.data.writeInt((Integer) row[2]);
                packet.data.writeInt((Integer) row[3]);
            }
            send(packet);
        }

        /** The user's farm as it now stands; it also answers every farm request. */
        void sendFarm() throws IOException {
            Farm farm = user.farm;
            long now = System.currentTimeMillis();
            Out packet = new Out(FARM);
            packet.data.writeInt(user.id);
            packet.data.writeInt(farm.level());
            packet.data.writeInt(farm.plots.size());
            for (int[] plot : farm.plots) {
                packet.data.writeInt(Farm.kind(plot));
                packet.data.writeInt(plot[1]);
                for (int flag = 2; flag <= 5; flag++) {
                    packet.data.writeBoolean(plot[flag] == 1);
                }
            }
            packet.data.writeInt(farm.animals.size());
            for (int i = 0; i < farm.animals.size(); i++) {
                long[] animal = farm.animals.get(i);
                packet.data.writeInt((int) animal[0]);
                packet.data.writeInt((int) animal[1]);
                packet.data.writeInt((int) ((now - animal[2]) / 1000));
                packet.data.writeInt((int) animal[3]);
                packet.data.writeBoolean(Farm.hungry(animal));
                packet.data.writeInt((int) animal[5]);
                packet.data.writeInt(80);
                packet.data.writeInt(110 + i * 20);
            }
            for (Object[][] table : new Object[][][] {Farm.LEVELS, Farm.TOOLS}) {
                List<Integer> held = new ArrayList<Integer>();
                for (Object[] row : table) {
                    if (farm.count((Integer) row[0]) > 0) {
                        held.add((Integer) row[0]);
                    }
                }
                packet.data.writeInt(held.size());
                for (int id : held) {
                    packet.data.writeInt(id);
                    packet.data.writeInt(farm.count(id));
                }
            }
            for (int balance : user.balances) {
                packet.data.writeInt(balance);
            }
            send(packet);
        }

        private void chat(String text) throws IOException {
            log(user.name + " says: " + text);
            for (Client client : inScene(user.scene)) {
                Out packet = new Out(CHAT_LINE);
                packet.data.writeUTF(user.name);
                packet.data.writeUTF(text);
                client.send(packet);
            }
        }
    }

    // ---- The board game (GemBoardScreen): rooms of two seats; the server deals, checks and scores
    // the lines a player reports, refills, deals damage, keeps turns and deadlines, decides the
    // result, and plays a seat no second user takes. ----

    /** Deals the board of the next game when a test sets it (rows of gem types 0..5); used once. */
    public volatile int[][] nextDeal;
    private final Map<Integer, BoardRoom> boardRooms = new HashMap<Integer, BoardRoom>();

    BoardRoom boardRoom(int number) {
        synchronized (boardRooms) {
            BoardRoom room = boardRooms.get(number);
            if (room == null) {
                room = new BoardRoom(number);
                boardRooms.put(number, room);
            }
            return room;
        }
    }

    BoardRoom boardRoomOf(Client client) {
        synchronized (boardRooms) {
            for (BoardRoom room : boardRooms.values()) {
                if (room.seatOf(client) != -1) {
                    return room;
                }
            }
        }
        return null;
    }

    /** Runs the boardRooms' clocks: the server's own moves and the turns that run out. */
    private void tickRooms() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                while (!serverSocket.isClosed()) {
                    List<BoardRoom> all;
                    synchronized (boardRooms) {
                        all = new ArrayList<BoardRoom>(boardRooms.values());
                    }
                    for (BoardRoom room : all) {
                        room.tick();
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    void boardCommand(Client client, byte command, DataInputStream data) throws IOException {
        if (command == BOARD_JOIN) {
            int number = data.readInt();
            BoardRoom old = boardRoomOf(client);
            if (old != null && old.number != number) {
                old.leave(client, false);
            }
            boardRoom(number).join(client);
            return;
        }
        BoardRoom room = boardRoomOf(client);
        if (room == null) {
            return;
        }
        switch (command) {
            case BOARD_START:
                room.start(client);
                break;
            case BOARD_KICK:
                room.kick(client, data.readInt());
                break;
            case BOARD_LEAVE:
                room.leave(client, true);
                break;
            case BOARD_SWAP:
                room.swap(client, data.readInt(), data.readInt());
                break;
            case BOARD_MATCHES: {
                int[] cells = new int[data.readInt()];
                for (int i = 0; i < cells.length; i++) {
                    cells[i] = data.readInt();
                }
                room.matches(client, cells);
                break;
            }
            case BOARD_PASS:
                room.pass(client);
                break;
            case BOARD_NO_MOVES:
                room.noMoves(client);
                break;
            default:
                break;
        }
    }

    /** Cells in lines of three or more of one type, across or down. */
    static boolean[][] lines(int[][] board) {
        boolean[][] marked = new boolean[8][8];
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                int type = board[row][column];
                if (column <= 5 && board[row][column + 1] == type && board[row][column + 2] == type) {
                    for (int c = column; c < 8 && board[row][c] == type; c++) {
                        marked[row][c] = true;
                    }
                }
                if (row <= 5 && board[row + 1][column] == type && board[row + 2][column] == type) {
                    for (int r = row; r < 8 && board[r][column] == type; r++) {
                        marked[r][column] = true;
                    }
                }
            }
        }
        return marked;
    }

    static int count(boolean[][] marked) {
        int count = 0;
        for (boolean[] row : marked) {
            for (boolean cell : row) {
                count += cell ? 1 : 0;
            }
        }
        return count;
    }

    static void swapCells(int[][] board, int a, int b) {
        int type = board[a / 8][a % 8];
        board[a / 8][a % 8] = board[b / 8][b % 8];
        board[b / 8][b % 8] = type;
    }

    /** The swap of two neighbours that makes the most gems into lines, or null when none makes one. */
    static int[] bestSwap(int[][] board) {
        int[] best = null;
        int most = 0;
        for (int cell = 0; cell < 64; cell++) {
            for (int other : new int[]{cell % 8 < 7 ? cell + 1 : -1, cell < 56 ? cell + 8 : -1}) {
                if (other == -1) {
                    continue;
                }
                swapCells(board, cell, other);
                int count = count(lines(board));
                swapCells(board, cell, other);
                if (count > most) {
                    most = count;
                    best = new int[]{cell, other};
                }
            }
        }
        return best;
    }

    /** A game room: two seats, the host, and the game being played in it. */
    final class BoardRoom {
        static final int BOT_ID = 0;
        static final String BOT_NAME = "Máy";
        static final int MAX_HP = 60;
        static final int MAX_MANA = 30;
        static final int TURN_SECONDS = 30;
        final int number;
        final Client[] seats = new Client[2];
        int botSeat = -1;
        int hostId = -1;
        boolean started;
        final int[][] board = new int[8][8];
        final int[] hp = new int[2];
        final int[] mana = new int[2];
        final int[] bonus = new int[2];
        int turn = -1;
        int combo;
        long deadline;
        long lastSwap;
        long botAt;
        boolean botSwapped;

        BoardRoom(int number) {
            this.number = number;
        }

        int id(int seat) {
            return seats[seat] != null ? seats[seat].user.id : seat == botSeat ? BOT_ID : -1;
        }

        String name(int seat) {
            return seats[seat] != null ? seats[seat].user.name : seat == botSeat ? BOT_NAME : "";
        }

        int seatOf(Client client) {
            return seats[0] == client ? 0 : seats[1] == client ? 1 : -1;
        }

        int seatOfId(int id) {
            return id == -1 ? -1 : id(0) == id ? 0 : id(1) == id ? 1 : -1;
        }

        void broadcast(Out packet) {
            for (Client client : seats) {
                if (client != null) {
                    try {
                        client.send(packet);
                    } catch (IOException e) {
                        // gone: its reader leaves the room
                    }
                }
            }
        }

        void sendRoom() throws IOException {
            Out packet = new Out(BOARD_ROOM);
            packet.data.writeInt(hostId);
            packet.data.writeInt(2);
            for (int seat = 0; seat < 2; seat++) {
                packet.data.writeInt(id(seat));
                packet.data.writeUTF(name(seat));
            }
            broadcast(packet);
        }

        Out boardPacket(byte command) throws IOException {
            Out packet = new Out(command);
            if (command == BOARD_RESTORE) {
                packet.data.writeInt(turn);
            }
            for (int[] row : board) {
                for (int type : row) {
                    packet.data.writeByte(type);
                }
            }
            return packet;
        }

        void logBoard(String what) {
            StringBuilder text = new StringBuilder("room " + number + " " + what + ", turn " + turn
                    + ", hp " + name(0) + " " + hp[0] + " / " + name(1) + " " + hp[1]);
            for (int[] row : board) {
                text.append("\n  ");
                for (int type : row) {
                    text.append(type);
                }
            }
            log(text.toString());
        }

        synchronized void join(Client client) throws IOException {
            if (seatOf(client) == -1) {
                int free = seats[0] == null && botSeat != 0 ? 0 : seats[1] == null && botSeat != 1 ? 1
                        : !started && seats[0] == null ? 0 : !started && seats[1] == null ? 1 : -1;
                if (free == -1) {
                    client.message("Phòng đã đủ người!");
                    return;
                }
                if (botSeat == free) {
                    botSeat = -1;
                }
                seats[free] = client;
                if (hostId == BOT_ID || seatOfId(hostId) == -1) {
                    hostId = client.user.id;
                }
                log(client.user.name + " sits in room " + number);
            }
            sendRoom();
        }

        synchronized void leave(Client client, boolean tell) throws IOException {
            int seat = seatOf(client);
            if (seat == -1) {
                return;
            }
            seats[seat] = null;
            log(client.user.name + " leaves room " + number);
            if (started) {
                result(id(1 - seat));
            }
            if (hostId == client.user.id) {
                hostId = seats[1 - seat] != null ? seats[1 - seat].user.id : -1;
            }
            if (seats[1 - seat] == null) {
                botSeat = -1;
            }
            if (tell) {
                client.send(new Out(BOARD_LEFT));
            }
            sendRoom();
        }

        synchronized void kick(Client client, int id) throws IOException {
            if (client.user.id != hostId || started || id == hostId) {
                return;
            }
            int seat = seatOfId(id);
            if (seat == -1) {
                return;
            }
            if (seat == botSeat) {
                botSeat = -1;
            } else {
                Client kicked = seats[seat];
                seats[seat] = null;
                kicked.send(new Out(BOARD_LEFT));
                kicked.message("Bạn đã bị mời ra khỏi phòng!");
            }
            log(client.user.name + " kicks " + id + " from room " + number);
            sendRoom();
        }

        synchronized void start(Client client) throws IOException {
            if (client.user.id != hostId || started) {
                return;
            }
            if (seats[0] == null || seats[1] == null) {
                botSeat = seats[0] == null ? 0 : 1;
            }
            deal();
            for (int seat = 0; seat < 2; seat++) {
                hp[seat] = MAX_HP;
                mana[seat] = 0;
                bonus[seat] = 0;
            }
            started = true;
            turn = hostId;
            combo = 0;
            deadline = System.currentTimeMillis() + (TURN_SECONDS + 5) * 1000L;
            sendRoom();
            Out packet = new Out(BOARD_START_GAME);
            packet.data.writeInt(turn);
            packet.data.writeInt(TURN_SECONDS);
            for (int[] row : board) {
                for (int type : row) {
                    packet.data.writeByte(type);
                }
            }
            packet.data.writeInt(2);
            for (int seat = 0; seat < 2; seat++) {
                packet.data.writeInt(id(seat));
                packet.data.writeInt(hp[seat]);
                packet.data.writeInt(MAX_HP);
                packet.data.writeInt(mana[seat]);
                packet.data.writeInt(MAX_MANA);
            }
            broadcast(packet);
            logBoard("starts");
        }

        /** A fresh board with no line on it and at least one move. */
        void deal() {
            int[][] chosen = nextDeal;
            nextDeal = null;
            if (chosen != null) {
                for (int row = 0; row < 8; row++) {
                    board[row] = chosen[row].clone();
                }
                return;
            }
            do {
                for (int row = 0; row < 8; row++) {
                    for (int column = 0; column < 8; column++) {
                        int type;
                        do {
                            type = random.nextInt(6);
                        } while (column >= 2 && board[row][column - 1] == type && board[row][column - 2] == type
                                || row >= 2 && board[row - 1][column] == type && board[row - 2][column] == type);
                        board[row][column] = type;
                    }
                }
            } while (bestSwap(board) == null);
        }

        synchronized void swap(Client client, int from, int to) throws IOException {
            if (!started || turn != client.user.id) {
                return;
            }
            boolean neighbours = from >= 0 && to >= 0 && from < 64 && to < 64
                    && (Math.abs(from - to) == 8 || Math.abs(from - to) == 1 && from / 8 == to / 8);
            if (neighbours) {
                swapCells(board, from, to);
                if (count(lines(board)) == 0) {
                    swapCells(board, from, to);
                    neighbours = false;
                }
            }
            if (!neighbours) {
                log(client.user.name + " swaps " + from + "-" + to + ": no line, board sent again");
                client.send(boardPacket(BOARD_TILES));
                return;
            }
            lastSwap = System.currentTimeMillis();
            combo = 0;
            move(client.user.id, from, to);
        }

        void move(int id, int from, int to) throws IOException {
            Out packet = new Out(BOARD_MOVE);
            packet.data.writeInt(id);
            packet.data.writeInt(from);
            packet.data.writeInt(to);
            broadcast(packet);
            log("room " + number + ": " + id + " swaps " + from + "-" + to);
        }

        synchronized void matches(Client client, int[] cells) throws IOException {
            if (!started || turn != client.user.id) {
                return;
            }
            boolean[][] marked = lines(board);
            boolean same = cells.length == count(marked);
            for (int cell : cells) {
                same &= cell >= 0 && cell < 64 && marked[cell / 8][cell % 8];
            }
            if (!same) {
                log(client.user.name + " reports lines the board does not have: board sent again");
                broadcast(boardPacket(BOARD_TILES));
                nextTurn();
                return;
            }
            // the other side sees the swap eased into place before the line goes
            long wait = lastSwap + 700 - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // go on
                }
            }
            clear(seatOf(client), marked);
        }

        synchronized void pass(Client client) throws IOException {
            if (started && turn == client.user.id) {
                nextTurn();
            }
        }

        synchronized void noMoves(Client client) throws IOException {
            if (started && turn == client.user.id) {
                restore();
            }
        }

        /** A board with no move is dealt again; one that still has a move is sent again as it is. */
        void restore() throws IOException {
            if (bestSwap(board) == null) {
                deal();
            }
            deadline = System.currentTimeMillis() + (TURN_SECONDS + 5) * 1000L;
            broadcast(boardPacket(BOARD_RESTORE));
            logBoard("deals again");
        }

        void nextTurn() throws IOException {
            int seat = seatOfId(turn);
            turn = id(seat == -1 ? 0 : 1 - seat);
            combo = 0;
            deadline = System.currentTimeMillis() + (TURN_SECONDS + 5) * 1000L;
            botAt = System.currentTimeMillis() + 1500;
            botSwapped = false;
            Out packet = new Out(BOARD_TURN);
            packet.data.writeInt(turn);
            broadcast(packet);
            logBoard("next turn");
        }

        /**
         * Scores the marked lines for the seat that made them, clears them, lets the gems above
         * fall and refills from the top. Red (0) hits for 4 a gem and orange (4) for 6, plus 2 a
         * step of a combo, doubled when the mana bar was full; green (2) heals 3 a gem; blue (3)
         * gives 5 mana a gem; silver (1) gives 3 shield a gem, which takes hits first; yellow (5)
         * does nothing.
         */
        void clear(int seat, boolean[][] marked) throws IOException {
            int other = 1 - seat;
            int[] counts = new int[6];
            List<Integer> cells = new ArrayList<Integer>();
            for (int cell = 0; cell < 64; cell++) {
                if (marked[cell / 8][cell % 8]) {
                    counts[board[cell / 8][cell % 8]]++;
                    cells.add(cell);
                }
            }
            combo++;
            List<String> messages = new ArrayList<String>();
            int damage = 4 * counts[0] + 6 * counts[4];
            if (damage > 0 && combo > 1) {
                damage += 2 * (combo - 1);
            }
            boolean special = false;
            if (damage > 0 && mana[seat] >= MAX_MANA) {
                damage *= 2;
                mana[seat] = 0;
                special = true;
                messages.add("Tuyệt chiêu!");
            }
            int heal = Math.min(3 * counts[2], MAX_HP - hp[seat]);
            hp[seat] += heal;
            mana[seat] = Math.min(MAX_MANA, mana[seat] + 5 * counts[3]);
            bonus[seat] += 3 * counts[1];
            int absorbed = Math.min(bonus[other], damage);
            bonus[other] -= absorbed;
            int dealt = Math.min(hp[other], damage - absorbed);
            hp[other] -= dealt;
            if (dealt > 0) {
                messages.add(name(other) + " -" + dealt + " máu");
            }
            if (absorbed > 0) {
                messages.add("Khiên đỡ " + absorbed);
            }
            if (heal > 0) {
                messages.add(name(seat) + " +" + heal + " máu");
            }
            if (counts[3] > 0) {
                messages.add("Năng lượng +" + 5 * counts[3]);
            }
            if (counts[1] > 0) {
                messages.add("Khiên +" + 3 * counts[1]);
            }
            // the gems above each cleared cell fall, and the top cells get new ones
            List<int[]> updates = new ArrayList<int[]>();
            for (int column = 0; column < 8; column++) {
                int to = 7;
                for (int row = 7; row >= 0; row--) {
                    if (!marked[row][column]) {
                        board[to--][column] = board[row][column];
                    }
                }
                for (; to >= 0; to--) {
                    board[to][column] = random.nextInt(6);
                    updates.add(new int[]{to * 8 + column, board[to][column]});
                }
            }
            Out packet = new Out(BOARD_CLEAR);
            packet.data.writeInt(cells.size());
            for (int cell : cells) {
                packet.data.writeByte(cell);
            }
            packet.data.writeInt(updates.size());
            for (int[] update : updates) {
                packet.data.writeByte(update[0]);
                packet.data.writeByte(update[1]);
            }
            packet.data.writeByte(combo);
            packet.data.writeInt(messages.size());
            for (String message : messages) {
                packet.data.writeUTF(message);
            }
            packet.data.writeInt(2);
            for (int s = 0; s < 2; s++) {
                packet.data.writeInt(id(s));
                packet.data.writeInt(hp[s]);
                packet.data.writeInt(mana[s]);
                packet.data.writeInt(bonus[s]);
                packet.data.writeInt(s == other ? damage : 0);
                packet.data.writeBoolean(mana[s] >= MAX_MANA);
            }
            packet.data.writeBoolean(special);
            broadcast(packet);
            logBoard(name(seat) + " clears " + cells.size() + ", combo " + combo);
            if (hp[other] <= 0) {
                result(id(seat));
            }
        }

        void result(int winner) throws IOException {
            started = false;
            turn = -1;
            int seat = seatOfId(winner);
            if (seat != -1 && seats[seat] != null) {
                seats[seat].user.wins++;
            }
            Out packet = new Out(BOARD_RESULT);
            packet.data.writeInt(winner);
            broadcast(packet);
            log("room " + number + ": " + (seat == -1 ? "nobody" : name(seat)) + " wins");
        }

        /** Plays the server's seat: a swap 1.5 s into its turn, then its lines one step each 1.2 s. */
        synchronized void tick() {
            try {
                long now = System.currentTimeMillis();
                if (!started) {
                    return;
                }
                if (turn != BOT_ID || botSeat == -1) {
                    if (now > deadline) {
                        log("room " + number + ": turn of " + turn + " ran out");
                        nextTurn();
                    }
                    return;
                }
                if (now < botAt) {
                    return;
                }
                if (!botSwapped) {
                    int[] swap = bestSwap(board);
                    if (swap == null) {
                        restore();
                        botAt = now + 2500;
                        return;
                    }
                    swapCells(board, swap[0], swap[1]);
                    lastSwap = now;
                    combo = 0;
                    botSwapped = true;
                    botAt = now + 800;
                    move(BOT_ID, swap[0], swap[1]);
                    return;
                }
                boolean[][] marked = lines(board);
                if (count(marked) > 0) {
                    clear(botSeat, marked);
                    botAt = now + 1200;
                } else {
                    nextTurn();
                }
            } catch (IOException e) {
                log("room " + number + ": " + e);
            }
        }
    }
}
