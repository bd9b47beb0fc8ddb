/*
 * Checks BoardSolver on 8 by 8 gem boards: no swap on a board without moves, the first of two
 * equal swaps, and a longer line preferred over a shorter one; cells are numbered row * 8 +
 * column.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.BoardSolver;
import unnamed.Gem;

public class BoardSolverTest {
    /** Rows of gem types; (column + 2 * row) % 6 has no line and no move. */
    private static Gem[][] board(String[] changes) {
        Gem[][] board = new Gem[8][8];
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                char type = changes[row].charAt(column);
                // A digit sets that cell's type; a dot keeps the background pattern.
                board[row][column] = new Gem(0, 0, type == '.' ? (column + 2 * row) % 6 : type - '0');
            }
        }
        return board;
    }

    private static final String[] EMPTY = {"........", "........", "........", "........", "........", "........", "........", "........"};

    @Test
    public void findsNoSwapWhenNoneMakesALine() {
        BoardSolver solver = new BoardSolver(board(EMPTY));
        // targetIndex gives -1 when no swap makes a line.
        assertEquals(-1, solver.targetIndex());
    }

    @Test
    public void picksTheSwapThatCompletesALine() {
        // two swaps make a line of three 0s: 1 with 2 (down column 2) and 2 with 10 (across row 0); the first is taken
        String[] rows = EMPTY.clone();
        rows[0] = "00......";
        rows[1] = "..0.....";
        BoardSolver solver = new BoardSolver(board(rows));
        assertEquals(1, solver.sourceIndex());
        assertEquals(2, solver.targetIndex());
    }

    @Test
    public void prefersTheSwapThatLinesUpMoreGems() {
        String[] rows = EMPTY.clone();
        rows[0] = "00......";
        rows[1] = "..0.....";
        rows[2] = "11.1....";
        rows[3] = "..1.....";
        BoardSolver solver = new BoardSolver(board(rows));
        // Cell 18 holds 0 from the pattern, (2 + 2 * 2) % 6; swapping it with the 1 at cell 26
        // makes row 2 read 1111, four in a line against the three 0s.
        assertEquals(18, solver.sourceIndex());
        assertEquals(26, solver.targetIndex());
    }
}
