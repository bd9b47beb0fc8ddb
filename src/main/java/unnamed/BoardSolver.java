package unnamed;

/**
 * Picks the swap of two neighbouring gems that completes the most gems in lines of three or
 * more, across or down; the first such swap found on a tie. Cleared cells and refill
 * placeholders (types below 0) never form a line. targetIndex is -1 when no swap makes a line.
 */
public final class BoardSolver {
    private int source = -1;
    private int target = -1;

    public BoardSolver(Gem[][] board) {
        // The board must be at least 8x8, and null cells are read as -1.
        int[][] types = new int[8][8];
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                types[row][column] = board[row][column] == null ? -1 : board[row][column].type;
            }
        }
        int best = 0;
        for (int cell = 0; cell < 64; cell++) {
            // the neighbour to the right, then the one below
            for (int step = 1; step <= 8; step += 7) {
                int other = cell + step;
                // A right swap from column 7 would wrap into the next row, and a swap below from
                // the last row falls off the board.
                if (other >= 64 || step == 1 && cell % 8 == 7) {
                    continue;
                }
                swap(types, cell, other);
                // The swap is undone at once, so types holds the real board for every test.
                int count = lineCells(types, cell) + lineCells(types, other);
                swap(types, cell, other);
                // Strict > keeps the first swap on a tie. With best at 0 no swap makes a line, and
                // source and target stay -1.
                if (count > best) {
                    best = count;
                    source = cell;
                    target = other;
                }
            }
        }
    }

    private static void swap(int[][] types, int a, int b) {
        int type = types[a / 8][a % 8];
        types[a / 8][a % 8] = types[b / 8][b % 8];
        types[b / 8][b % 8] = type;
    }

    /** The gems in the lines of three or more through cell: the run across plus the run down. */
    private static int lineCells(int[][] types, int cell) {
        int row = cell / 8;
        int column = cell % 8;
        int type = types[row][column];
        if (type < 0) {
            return 0;
        }
        int left = column;
        while (left > 0 && types[row][left - 1] == type) {
            left--;
        }
        int right = column;
        while (right < 7 && types[row][right + 1] == type) {
            right++;
        }
        int top = row;
        while (top > 0 && types[top - 1][column] == type) {
            top--;
        }
        int bottom = row;
        while (bottom < 7 && types[bottom + 1][column] == type) {
            bottom++;
        }
        int count = 0;
        // A span of 2 or more means a run of at least 3; for example, left 2 and right 4 count 3
        // cells. A cell in both a row and a column is counted twice.
        if (right - left >= 2) {
            count += right - left + 1;
        }
        if (bottom - top >= 2) {
            count += bottom - top + 1;
        }
        return count;
    }

    public final int sourceIndex() {
        return source;
    }

    public final int targetIndex() {
        return target;
    }
}
