/*
 * Holds the one socket session to the game server, created as a singleton in the static block.
 * connect starts a ConnectTask thread, send puts packets on a SendQueue, and the queue sends them
 * out through sendNow and writePacket. Each frame is a command byte, a 16-bit big-endian length
 * and the payload. When encrypted is set, each byte is XORed with cipherKey. Sending and receiving
 * each have their own key index, so each direction follows its own place in the key. The
 * package-level static accessors let the connect task and the queue reach the private socket,
 * stream and queue.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

import main.GameMidlet;

public final class ServerConnection implements NetConnection {
    private static ServerConnection instance;
    private SocketConnection socket;
    private DataOutputStream outputStream;
    public DataInputStream inputStream;
    public boolean connected;
    public boolean connecting;
    private final SendQueue sendQueue;
    private Thread connectThread;
    public Thread readerThread;
    public int bytesSent;
    public int bytesReceived;
    public ConnectionListener listener;
    boolean encrypted;
    public byte[] cipherKey;
    private byte recvKeyIndex;
    private byte sendKeyIndex;
    long lastActivity;
    public String address;
    public static boolean recentlyConnected;

    public static ServerConnection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public final void connect(String host) {
        // Repeat calls are ignored while a session is up or being set up; this method does not set
        // either flag itself.
        if (this.connected || this.connecting) {
            return;
        }
        // A new session starts unencrypted, and the socket is left for ConnectTask to open.
        this.encrypted = false;
        this.socket = null;
        this.connectThread = new Thread(new ConnectTask(this, host));
        this.connectThread.start();
        String property;
        // Reads a device system property; if its upper-case value contains any of four encoded
        // substrings, clientInfo and clientType are replaced with values taken from choang321.
        if ((property = System.getProperty(choang321.decodeChars(new int[]{176, 172, 164, 183, 178, 166, 165, 172, 185, 172, 178, 177, 77, 181, 175, 162, 185, 167, 178, 183, 176}))).toUpperCase().indexOf(choang321.decodeChars(new int[]{121, 122, 118, 116, 106})) != -1 || property.toUpperCase().indexOf(choang321.decodeChars(new int[]{130, 108, 122, 130, 132, 123, 114})) != -1 || property.toUpperCase().indexOf(choang321.decodeChars(new int[]{112, 124, 111, 113, 123, 112, 115, 132, 132, 141})) != -1 || property.toUpperCase().indexOf(choang321.decodeChars(new int[]{116, 109})) != -1) {
            GameMidlet.clientInfo = choang321.getString(0);
            GameMidlet.clientType = (byte)Integer.parseInt(choang321.getString(1));
        }
    }

    public final void send(Packet packet) {
        this.sendQueue.enqueue(packet);
    }

    /**
     * Synchronized so that frames written from different threads do not interleave on the stream.
     */
    private synchronized void writePacket(Packet packet) {
        byte[] data = packet.getData();

        try {
            if (this.encrypted) {
                // Header bytes go through encryptByte in the same order as the payload, so the key
                // index advances one step per byte written.
                this.outputStream.writeByte(this.encryptByte(packet.command));
            } else {
                this.outputStream.writeByte(packet.command);
            }

            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    // Length split high byte first: 300 gives bytes 1 and 44, the same order
                    // writeShort uses when unencrypted.
                    this.outputStream.writeByte(this.encryptByte((byte)(length >> 8)));
                    this.outputStream.writeByte(this.encryptByte((byte)length));
                } else {
                    this.outputStream.writeShort(length);
                }

                if (this.encrypted) {
                    for(int n = 0; n < data.length; ++n) {
                        // Encrypts the packet's own array in place, so its data is changed after
                        // sending.
                        data[n] = this.encryptByte(data[n]);
                    }
                }

                this.outputStream.write(data);
                // bytesSent grows by 5 plus the payload length for each packet with data.
                this.bytesSent += 5 + data.length;
            } else {
                this.outputStream.writeShort(0);
                this.bytesSent += 5;
            }

            // An IOException is swallowed, so a failed write gives the caller no signal.
            this.outputStream.flush();
        } catch (IOException e) {
        }

    }

    private byte encryptByte(byte value) {
        // XOR with the key byte at sendKeyIndex, then advance; with a 4-byte key, indexes run 0,
        // 1, 2, 3 and wrap back to 0.
        byte result = (byte)(this.cipherKey[this.sendKeyIndex++] & 255 ^ value & 255);
        if (this.sendKeyIndex >= this.cipherKey.length) {
            this.sendKeyIndex %= this.cipherKey.length;
        }

        return result;
    }

    public final void disconnect() {
        this.close();
    }

    private void close() {
        // Clearing the key and both indexes means the next session starts at key offset 0 in both
        // directions.
        this.cipherKey = null;
        this.sendKeyIndex = this.recvKeyIndex = 0;

        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }

            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }

            this.readerThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static SocketConnection getSocket(ServerConnection connection) {
        return connection.socket;
    }

    static void setSocket(ServerConnection connection, SocketConnection socket) {
        connection.socket = socket;
    }

    static void setOutputStream(ServerConnection connection, DataOutputStream outputStream) {
        connection.outputStream = outputStream;
    }

    static SendQueue getSendQueue(ServerConnection connection) {
        return connection.sendQueue;
    }

    static void sendNow(ServerConnection connection, Packet packet) {
        connection.writePacket(packet);
    }

    static void closeConnection(ServerConnection connection) {
        connection.close();
    }

    /**
     * Mirrors encryptByte but uses recvKeyIndex, so reading and writing each keep their own key
     * position.
     */
    static byte decryptByte(ServerConnection connection, byte value) {
        byte result = (byte)(connection.cipherKey[connection.recvKeyIndex++] & 255 ^ value & 255);
        if (connection.recvKeyIndex >= connection.cipherKey.length) {
            connection.recvKeyIndex %= connection.cipherKey.length;
        }

        return result;
    }

    public ServerConnection() {
        socket = null;
        connected = false;
        connecting = false;
        sendQueue = new SendQueue(this);
        cipherKey = null;
        recvKeyIndex = 0;
        sendKeyIndex = 0;
        address = "";
    }

    static {
        instance = new ServerConnection();
    }
}
