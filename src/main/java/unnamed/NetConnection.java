package unnamed;

/** A connection to the game server. */
public interface NetConnection {
    boolean isConnected();

    void setListener(ConnectionListener listener);

    void connect(String host);

    /**
     * The packet goes out as Packet lays it out: command byte, short length, data.
     */
    void send(Packet packet);

    void disconnect();
}
