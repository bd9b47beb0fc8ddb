/*
 * A packet is either built for sending, through the command-only constructor and the chained write
 * methods that append to a buffer, or wraps bytes already received, read back through reader.
 * getData turns the buffer into a byte array on its first call and caches it, so any write after
 * that point is not included in the data.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** One command with its data, as [command byte][short length][data] on the wire. */
public final class Packet {
    public final byte command;
    private final ByteArrayOutputStream buffer;
    private byte[] data;
    public final DataOutputStream out;

    public Packet(int command) {
        this.command = (byte) command;
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(buffer);
    }

    public Packet(byte command, byte[] data) {
        this.command = command;
        this.data = data;
        // A received packet has no buffer or out, so the write methods apply only to packets built
        // for sending.
        this.buffer = null;
        this.out = null;
    }

    /** The bytes to send, never null, so the length is always written through the cipher. */
    public final byte[] getData() {
        if (data == null) {
            // Computed once and cached.
            data = buffer == null ? new byte[0] : buffer.toByteArray();
        }
        return data;
    }

    public final DataInputStream reader() {
        return new DataInputStream(new ByteArrayInputStream(getData()));
    }

    /**
     * Returns the packet itself so writes chain: new Packet(c).writeInt(a).writeInt(b) holds 8
     * bytes of data.
     */
    public final Packet writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
        }
        return this;
    }

    public final Packet writeUTF(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
        }
        return this;
    }
}
