/*
 * Stand-in for the game server, which cannot be had: it speaks the client's protocol
 * ([command byte][short length][data], every byte XORed with the key it deals once the key is
 * sent) and keeps each user's state in memory while it runs. A username's first login sets its
 * password. Chat is relayed to every client in the same scene, so a second connection can play
 * another user. Run: java stubs/server/GameServer.java [port] (19000 by default).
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GameServer {
    // client to server, as GameManager2 defines them
    static final byte LOGIN = 1;
    static final byte CHAT = 2;
    // server to client
    static final byte KEY = -40;
    static final byte LOGIN_REPLY = 49;
    static final byte SCENE = 20;
    static final byte CHAT_LINE = 21;
    static final byte MESSAGE = 22;

    static final int HOME_SCENE = 1;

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

        User(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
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
                login(data.readUTF(), data.readUTF());
                return;
            }
            if (user == null) {
                return;
            }
            switch (command) {
                case CHAT:
                    chat(data.readUTF());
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
            enter(user.scene);
        }

        /** Puts the user in a scene and tells everyone there who is in it. */
        void enter(int scene) throws IOException {
            int left = user.scene;
            user.scene = scene;
            if (left != scene) {
                sendScene(left);
            }
            sendScene(scene);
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
}
