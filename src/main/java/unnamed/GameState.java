package unnamed;

import java.util.Vector;

/** The logged-in user's farm as the server last sent it. */
public final class GameState {
    private static GameState instance;
    public static Vector items = new Vector();
    public static Vector messages = new Vector();
    public static Vector missions = new Vector();
    public static Vector units = new Vector();
    public static int level;
    public static int userId;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public static LevelInfo findLevel(int itemIndex) {
        return null;
    }

    public static Vector getTools() {
        return new Vector();
    }

    public static void openMenu(Vector items) {
        MenuManager.getInstance().show(items, 1);
    }

    public final Vector buildStorageList() {
        return new Vector();
    }
}
