package unnamed;

public final class NetworkSender {
    private static NetworkSender instance;

    public static NetworkSender getInstance() {
        if (instance == null) {
            instance = new NetworkSender();
        }
        return instance;
    }

    public final void sendBuy(short item, byte count, int currency) {
    }

    public final void send(int level, int index) {
    }

    public final void sendCommand(int userId, int targetId, int item) {
    }
}
