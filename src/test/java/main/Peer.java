package main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

import unnamed.Settings;

/** A second connection to the game server the program uses, playing another user: says lines and hears the scene's. */
public final class Peer implements Runnable {
    public final Vector lines = new Vector();
    private final DataInputStream in;
    private final OutputStream out;
    private byte[] key;
    private int sendIndex;
    private int recvIndex;
    private byte command;

    public Peer(String username, String password) throws IOException {
        String address = Settings.getInstance().address;
        // Only the port comes from the configured address; the peer always connects to this
        // machine.
        Socket socket = new Socket("localhost", Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        // The first packet carries the key and is sent before the key is set, so it is read
        // without XOR.
        key = read();
        // No startup phase follows the password, so the server puts this user straight into their
        // scene.
        send(1, username, password);
        Thread thread = new Thread(this);
        // A daemon reader does not keep the JVM running after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    public void say(String text) throws IOException {
        send(2, text, null);
    }

    /** Waits until the scene's chat brings this line, as "sender: text". */
    public void hear(final String line) {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return lines.contains(line);
            }
        });
    }

    public void run() {
        try {
            while (true) {
                // Every packet is read, even unused ones, so the receive position in the key stays
                // in step.
                DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(read()));
                if (command == 21) {
                    // Sender, then text: the order the server writes them.
                    lines.addElement(data.readUTF() + ": " + data.readUTF());
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    private byte[] read() throws IOException {
        command = xor(in.readByte(), false);
        byte[] data = new byte[(xor(in.readByte(), false) & 255) << 8 | xor(in.readByte(), false) & 255];
        in.readFully(data);
        for (int i = 0; i < data.length; i++) {
            data[i] = xor(data[i], false);
        }
        return data;
    }

    /**
     * Synchronized so that whole frames, and the send position in the key, stay in order.
     */
    private synchronized void send(int cmd, String first, String second) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeUTF(first);
        if (second != null) {
            data.writeUTF(second);
        }
        byte[] body = bytes.toByteArray();
        byte[] frame = new byte[body.length + 3];
        frame[0] = (byte) cmd;
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        for (int i = 0; i < frame.length; i++) {
            frame[i] = xor(frame[i], true);
        }
        out.write(frame);
        out.flush();
    }

    /** XORs a byte with the dealt key, each way keeping its own place in it. */
    private byte xor(byte value, boolean sending) {
        if (key == null) {
            return value;
        }
        // Each direction counts its own bytes across packets, so every byte must pass here exactly
        // once and in order.
        int i = sending ? sendIndex++ % key.length : recvIndex++ % key.length;
        return (byte) (value ^ key[i]);
    }
}
