package unnamed;

import java.util.Vector;

public final class UnitStats {
    public static UnitStats[] units = new UnitStats[0];
    public static Vector extras = new Vector();
    public static Vector levels = new Vector();
    public int code;
    public int minutes;

    public static ItemInfo findItem(int itemIndex) {
        return null;
    }

    public static UnitStats forType(int type) {
        return new UnitStats();
    }
}
