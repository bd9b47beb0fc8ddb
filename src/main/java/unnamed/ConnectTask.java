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
        ServerConnection c = connection;
        c.connecting = true;
        c.address = host;
        boolean opened = false;
        try {
            SocketConnection socket = (SocketConnection) Connector.open(host);
            ServerConnection.setSocket(c, socket);
            ServerConnection.setOutputStream(c, new DataOutputStream(socket.openOutputStream()));
            c.inputStream = new DataInputStream(socket.openInputStream());
            c.readerThread = Thread.currentThread();
            opened = true;
            c.connected = true;
            c.connecting = false;
            ServerConnection.recentlyConnected = true;
            c.listener.onConnected();
            DataInputStream in = c.inputStream;
            while (c.readerThread == Thread.currentThread()) {
                byte command = in.readByte();
                int length;
                if (c.encrypted) {
                    command = ServerConnection.decryptByte(c, command);
                    length = (ServerConnection.decryptByte(c, in.readByte()) & 255) << 8;
                    length |= ServerConnection.decryptByte(c, in.readByte()) & 255;
                } else {
                    length = in.readUnsignedShort();
                }
                byte[] data = new byte[length];
                in.readFully(data);
                if (c.encrypted) {
                    for (int i = 0; i < length; i++) {
                        data[i] = ServerConnection.decryptByte(c, data[i]);
                    }
                }
                c.bytesReceived += 3 + length;
                c.lastActivity = System.currentTimeMillis();
                c.listener.onPacket(new Packet(command, data));
            }
        } catch (IOException e) {
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A reader that was replaced by disconnect() ends quietly; a failed connect or a dropped
        // connection is reported.
        if (!opened || c.readerThread == Thread.currentThread()) {
            ServerConnection.closeConnection(c);
            c.listener.onDisconnected();
        }
    }
}
