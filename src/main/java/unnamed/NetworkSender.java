package unnamed;

import java.util.Hashtable;

/**
 * The farm's requests. Plots are targets 0 to 63, animals 64 and up; each request is answered by
 * the farm as it then stands (GameManager2.FARM), a buy also by GameManager2.PURCHASE.
 */
public final class NetworkSender {
    private static NetworkSender instance;
    private final Hashtable unanswered = new Hashtable();

    public static NetworkSender getInstance() {
        if (instance == null) {
            instance = new NetworkSender();
        }
        return instance;
    }

    /** Buys count of an item, unit or extra: currency 1 pays in lượng, 2 in xu. */
    public final void sendBuy(short item, byte count, int currency) {
        // count is a byte but is written as a full int, like the other fields.
        GameManager2.getInstance().send(new Packet(GameManager2.BUY).writeInt(item).writeInt(count).writeInt(currency));
    }

    /** Collects a target of the farm seen at this level: harvests a ripe plot or sells a grown animal. */
    public final void send(int level, int index) {
        GameManager2.getInstance().send(new Packet(GameManager2.COLLECT).writeInt(level).writeInt(index));
    }

    /** Uses an item on a target of a user's farm: a seed, supply, water (1) or hoe (2) on a plot, food, medicine or tonic on an animal. */
    public final void sendCommand(int userId, int targetId, int item) {
        // the same use is not sent again before the farm answers
        String use = userId + ":" + targetId + ":" + item;
        // The key joins user, target and item: user 7, target 64 and item 130 give "7:64:130".
        if (unanswered.containsKey(use)) {
            return;
        }
        unanswered.put(use, use);
        GameManager2.getInstance().send(new Packet(GameManager2.USE).writeInt(userId).writeInt(targetId).writeInt(item));
    }

    /** The farm answered: every use sent may be sent again. */
    public final void answered() {
        // Cleared all at once, not one use at a time.
        unanswered.clear();
    }

    public final void sendCook() {
        GameManager2.getInstance().send(new Packet(GameManager2.COOK));
    }

    /** sendCommand on the user's own farm, then waits up to 5 seconds for the farm it answers with. */
    public final void use(int targetId, int item) {
        // Set before sending, so an answer that clears it at once is not lost.
        AlertFlags.landPending = true;
        sendCommand(GameState.userId, targetId, item);
        long start = System.currentTimeMillis();
        // Gives up after 5 seconds so a lost answer cannot hold the caller, checking every 10 ms.
        while (AlertFlags.landPending && System.currentTimeMillis() - start < 5000L) {
            TextUtil.sleep(10);
        }
    }
}
