package unnamed;

import java.util.Vector;

public final class Value {
    public int key;
    public int count;

    public static Value find(Vector values, int key) {
        return null;
    }
}
