/*
 * read parses the catalogue in four count-prefixed sections (units, extras, levels, items) into
 * new containers and assigns them to the static fields only at the end, so an IOException partway
 * through leaves the previous catalogue in place. Lookups scan linearly: forType by unit code,
 * findItem by item id, and nameOf tries levels through GameState.findLevel before items.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The shop's catalogue as the server sent it: the animals (units: code is the animal type, minutes
 * how long it grows before it sells, price in xu), the extras, the seeds and supplies (levels) and
 * the tools.
 */
public final class UnitStats {
    public static UnitStats[] units = new UnitStats[0];
    public static Vector extras = new Vector();
    public static Vector levels = new Vector();
    private static Vector items = new Vector();
    public int code;
    public String name = "";
    public int minutes;
    public int price;

    public static ItemInfo findItem(int itemIndex) {
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = (ItemInfo) items.elementAt(i);
            if (item.id == itemIndex) {
                return item;
            }
        }
        return null;
    }

    public static UnitStats forType(int type) {
        for (int i = 0; i < units.length; i++) {
            if (units[i].code == type) {
                return units[i];
            }
        }
        // An unknown type yields a new blank entry instead of null, so callers can read name and
        // price without a check; the entry is not added to units.
        return new UnitStats();
    }

    /** The name of an item, seed or supply by its code. */
    public static String nameOf(int code) {
        LevelInfo level = GameState.findLevel(code);
        if (level != null) {
            return level.name;
        }
        ItemInfo item = findItem(code);
        // Falls back to the code as digits, e.g. "42" when neither a level nor an item has that
        // id.
        return item != null ? item.name : String.valueOf(code);
    }

    public static void read(DataInputStream in) throws IOException {
        UnitStats[] newUnits = new UnitStats[in.readInt()];
        for (int i = 0; i < newUnits.length; i++) {
            UnitStats unit = newUnits[i] = new UnitStats();
            unit.code = in.readInt();
            unit.name = in.readUTF();
            unit.minutes = in.readInt();
            unit.price = in.readInt();
        }
        Vector newExtras = new Vector();
        // These section loops run while the count is positive, so a zero or negative count gives
        // an empty vector; the units count sizes an array, so a negative one there throws.
        for (int n = in.readInt(); n > 0; n--) {
            ExtraInfo extra = new ExtraInfo();
            extra.id = in.readInt();
            extra.name = in.readUTF();
            extra.price = in.readInt();
            newExtras.addElement(extra);
        }
        Vector newLevels = new Vector();
        for (int n = in.readInt(); n > 0; n--) {
            LevelInfo level = new LevelInfo();
            level.id = in.readInt();
            level.name = in.readUTF();
            level.price = in.readInt();
            level.premiumPrice = in.readInt();
            level.unlocked = in.readBoolean();
            level.seed = in.readBoolean();
            newLevels.addElement(level);
        }
        Vector newItems = new Vector();
        for (int n = in.readInt(); n > 0; n--) {
            ItemInfo item = new ItemInfo();
            item.id = in.readInt();
            item.name = in.readUTF();
            item.price = in.readInt();
            // Only the first premium price of each item comes from the stream.
            item.premiumPrices[0] = in.readInt();
            newItems.addElement(item);
        }
        units = newUnits;
        extras = newExtras;
        levels = newLevels;
        items = newItems;
    }
}
