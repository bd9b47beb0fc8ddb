/*
 * Run on its own thread, it opens the socket and stores its streams on the connection. It then
 * loops reading one packet at a time: a command byte, a two-byte length and that many bytes, all
 * decrypted byte by byte while encrypted is set. Each packet goes to the listener on this thread.
 * The loop runs only while readerThread is this thread, so replacing that field stops it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/** Opens the socket, then reads packets, the mirror of ServerConnection's writer, until it closes. */
final class ConnectTask implements Runnable {
    private final ServerConnection connection;
    private final String host;

    ConnectTask(ServerConnection connection, String host) {
        this.connection = connection;
        this.host = host;
    }

    public final void run() {
        // Marked before Connector.open, so the attempt is visible while it blocks.
        connection.connecting = true;
        connection.address = host;
        boolean opened = false;
        try {
            SocketConnection socket = (SocketConnection) Connector.open(host);
            ServerConnection.setSocket(connection, socket);
            ServerConnection.setOutputStream(connection, new DataOutputStream(socket.openOutputStream()));
            connection.inputStream = new DataInputStream(socket.openInputStream());
            // This thread becomes the live reader; the loop's condition checks it on every packet.
            connection.readerThread = Thread.currentThread();
            opened = true;
            connection.connected = true;
            connection.connecting = false;
            ServerConnection.recentlyConnected = true;
            connection.listener.onConnected();
            DataInputStream in = connection.inputStream;
            while (connection.readerThread == Thread.currentThread()) {
                byte command = in.readByte();
                int length;
                if (connection.encrypted) {
                    command = ServerConnection.decryptByte(connection, command);
                    // Header bytes are decrypted in the order they arrive: command, then high
                    // length byte, then low. Plain bytes 0x01 and 0x2C give length 300.
                    length = (ServerConnection.decryptByte(connection, in.readByte()) & 255) << 8;
                    length |= ServerConnection.decryptByte(connection, in.readByte()) & 255;
                } else {
                    // Big-endian unsigned, so 0 to 65535.
                    length = in.readUnsignedShort();
                }
                byte[] data = new byte[length];
                in.readFully(data);
                if (connection.encrypted) {
                    for (int i = 0; i < length; i++) {
                        data[i] = ServerConnection.decryptByte(connection, data[i]);
                    }
                }
                // The 3 covers the command byte and the two length bytes.
                connection.bytesReceived += 3 + length;
                connection.lastActivity = System.currentTimeMillis();
                // The listener runs on this reader thread, and the next packet is read only after
                // it returns.
                connection.listener.onPacket(new Packet(command, data));
            }
        } catch (IOException e) {
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A reader that was replaced by disconnect() ends quietly; a failed connect or a dropped
        // connection is reported.
        if (!opened || connection.readerThread == Thread.currentThread()) {
            ServerConnection.closeConnection(connection);
            connection.listener.onDisconnected();
        }
    }
}
