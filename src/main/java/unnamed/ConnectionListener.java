package unnamed;

/** Told what the connection does: it came up, a packet came in, it went down. */
public interface ConnectionListener {
    void onConnected();

    /**
     * Called on the reader thread, once for each packet, in the order they arrive.
     */
    void onPacket(Packet packet);

    void onDisconnected();
}
