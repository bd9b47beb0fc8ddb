package unnamed;

import main.GameMidlet;

/** What the last user left in the session: the players seen and the one selected. */
public final class SessionCache {
    private static SessionCache instance;

    public static SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    /**
     * Forgets the selection and the player list. currentTarget -1 means no target, as in
     * Scene.select.
     */
    public final void clear() {
        GameState2.selectedObject = null;
        GameMidlet.playerList.removeAllElements();
        GameMidlet.currentTarget = -1;
    }
}
