package unnamed;

import java.util.Vector;

/** A count the server keeps for the user: key is the item code, count how many are in storage. */
public final class Value {
    public int key;
    public int count;

    public Value(int key, int count) {
        this.key = key;
        this.count = count;
    }

    /**
     * Returns the first match by key, or null if there is none. With duplicate keys, the earlier
     * entry wins.
     */
    public static Value find(Vector values, int key) {
        for (int i = 0; i < values.size(); i++) {
            Value value = (Value) values.elementAt(i);
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
