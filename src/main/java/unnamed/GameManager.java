package unnamed;

/** Stops the running game before a reset: any board game ends and the connection closes. */
public final class GameManager {
    private static GameManager instance;

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * started is cleared before the connection closes, so the board no longer counts a game as
     * running.
     */
    public final void stopGame() {
        GameScreen.started = false;
        GameManager2.getInstance().stop();
    }
}
