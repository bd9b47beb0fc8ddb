package unnamed;

public final class GameController {
    private static GameController instance;

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    public final void passTurn() {
    }

    public final void sendSwap(int from, int to) {
    }

    public final void reportNoMoves() {
    }

    public final void sendMatches(Gem[][] board) {
    }
}
