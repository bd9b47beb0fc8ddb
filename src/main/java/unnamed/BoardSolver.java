package unnamed;

public final class BoardSolver {
    public BoardSolver(Gem[][] board) {
    }

    public final int sourceIndex() {
        return -1;
    }

    public final int targetIndex() {
        return -1;
    }
}
