package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The logged-in user's farm as the server last sent it: its plots (messages), animals (units, and
 * their health as missions), seeds and supplies (items) and tools with counts, and its level.
 */
public final class GameState {
    /** What a plot or animal is given: water and the hoe need no stock, the rest come from storage. */
    static final int WATER = 1;
    static final int HOE = 2;
    static final int FERTILISER = 120;
    static final int PESTICIDE = 121;
    static final int TONIC = 122;
    static final int HERBICIDE = 123;
    static final int FOOD = 130;
    static final int DIARRHOEA_MEDICINE = 131;
    static final int FLU_MEDICINE = 132;
    private static GameState instance;
    public static Vector items = new Vector();
    public static Vector messages = new Vector();
    public static Vector missions = new Vector();
    public static Vector units = new Vector();
    private static Vector tools = new Vector();
    public static int level;
    public static int userId;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    /**
     * Linear search of UnitStats.levels by id; null when none matches.
     */
    public static LevelInfo findLevel(int itemIndex) {
        for (int i = 0; i < UnitStats.levels.size(); i++) {
            LevelInfo level = (LevelInfo) UnitStats.levels.elementAt(i);
            if (level.id == itemIndex) {
                return level;
            }
        }
        return null;
    }

    public static Vector getTools() {
        return tools;
    }

    /** How many of an item or tool are in storage. */
    public static int count(int code) {
        // Items are searched before tools, so a code in both reports the items' count; a code in
        // neither gives 0.
        Value value = Value.find(items, code);
        if (value == null) {
            value = Value.find(tools, code);
        }
        return value != null ? value.count : 0;
    }

    public static void openMenu(Vector items) {
        MenuManager.getInstance().show(items, 1);
    }

    /** One line per item and tool in storage, with its count. */
    public final Vector buildStorageList() {
        Vector list = new Vector();
        Vector[] stores = {items, tools};
        for (int s = 0; s < stores.length; s++) {
            for (int i = 0; i < stores[s].size(); i++) {
                Value value = (Value) stores[s].elementAt(i);
                // Entries with a count of 0 or less are left out.
                if (value.count > 0) {
                    list.addElement(new MenuItem(UnitStats.nameOf(value.key) + ": " + value.count, -1));
                }
            }
        }
        return list;
    }

    /**
     * The farm the server sent: replaces what was known, then clears the waits of the farm's
     * requests, whose reply it is, and shows the new counts in the open shop.
     */
    public final void read(DataInputStream in) throws IOException {
        // Every field is read into locals before any static is replaced, so an IOException part
        // way through leaves the previous farm in place.
        int owner = in.readInt();
        int farmLevel = in.readInt();
        Vector plots = new Vector();
        // Each list is count-prefixed; a count of 0 or below reads no entries.
        for (int n = in.readInt(); n > 0; n--) {
            NetMessage plot = new NetMessage();
            plot.kind = in.readInt();
            plot.crop = in.readInt();
            plot.dry = in.readBoolean();
            plot.bugs = in.readBoolean();
            plot.weeds = in.readBoolean();
            plot.fertilised = in.readBoolean();
            plots.addElement(plot);
        }
        Vector animals = new Vector();
        Vector health = new Vector();
        for (int n = in.readInt(); n > 0; n--) {
            BattleUnit unit = new BattleUnit();
            unit.id = in.readInt();
            unit.type = in.readInt();
            unit.elapsed = in.readInt();
            unit.health = in.readInt();
            unit.hungry = in.readBoolean();
            unit.disease = in.readInt();
            unit.x = in.readInt();
            unit.y = in.readInt();
            animals.addElement(unit);
            // One health entry per animal, with the same id and progress set to its health, so
            // missions stays parallel to units.
            MissionData mission = new MissionData();
            mission.id = unit.id;
            mission.progress = unit.health;
            health.addElement(mission);
        }
        // Two stores follow in stream order, items then tools, each a count and then pairs of
        // ints. Java reads the arguments left to right, so the first int of a pair is the first
        // argument.
        Vector[] stores = {new Vector(), new Vector()};
        for (int s = 0; s < stores.length; s++) {
            for (int n = in.readInt(); n > 0; n--) {
                stores[s].addElement(new Value(in.readInt(), in.readInt()));
            }
        }
        // The length of balances fixes how many ints are read, so it must match what the server
        // sends.
        for (int i = 0; i < GameMidlet.instance.balances.length; i++) {
            GameMidlet.instance.balances[i] = in.readInt();
        }
        userId = owner;
        level = farmLevel;
        messages = plots;
        units = animals;
        missions = health;
        items = stores[0];
        tools = stores[1];
        // The waits are cleared only after the new farm is in place.
        NetworkSender.getInstance().answered();
        AlertFlags.sellConfirmed = false;
        AlertFlags.pending = false;
        AlertFlags.waiting = false;
        MenuStack shop = MenuStack.instance;
        // The shop is refreshed only when it is the current screen and its third of three tabs is
        // storage.
        if (shop != null && MainCanvas.currentScreen == shop && shop.titles.length == 3 && ConfigKeys.storageTab.equals(shop.titles[2])) {
            new MenuPopulator().perform();
        }
    }

    /** A purchase reply: the balances, and the reason when the server refused it. */
    public static void onPurchase(DataInputStream in) throws IOException {
        // The reads follow the wire order. Balances are read even when the purchase was refused.
        boolean bought = in.readBoolean();
        String reason = in.readUTF();
        for (int i = 0; i < GameMidlet.instance.balances.length; i++) {
            GameMidlet.instance.balances[i] = in.readInt();
        }
        if (!bought) {
            MainCanvas.showMessage(reason);
        }
    }
}
