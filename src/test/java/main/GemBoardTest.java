package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameScreen;
import unnamed.Gem;
import unnamed.GemBoardScreen;
import unnamed.Player;
import unnamed.Strings;

public class GemBoardTest {
    private static final int SERVER_SIDE = 0;

    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    /**
     * On the test's own turn it also waits for the select command, which shows the board takes
     * input.
     */
    private static void waitForTurn(final int id) {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                GemBoardScreen board = GemBoardScreen.instance;
                return GameScreen.currentTurn == id && (id != GameMidlet.player.id
                        || board.leftCommand != null && Strings.selectText.equals(board.leftCommand.title));
            }
        });
    }

    /**
     * Reads the gem type at a cell, numbered row * 8 + column, from the screen's private board.
     */
    private static int type(int cell) throws Exception {
        Field field = GemBoardScreen.class.getDeclaredField("board");
        field.setAccessible(true);
        return ((Gem[][]) field.get(GemBoardScreen.instance))[cell / 8][cell % 8].type;
    }

    @Test
    public void aTurnByKeysThenOneByTheAi() throws Exception {
        Emulator.login("gem", "pw");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose(Strings.helpMenuText);
        Emulator.choose(FarmStrings.utilityMenus[1][3]);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen == GemBoardScreen.instance;
            }
        });
        // (column + 2 * row) % 6 has no line and no move: the program reports it and gets the next deal,
        // where three 0s wait at cells 0, 1 and 10
        int[][] stuck = new int[8][8];
        int[][] deal = new int[8][8];
        for (int cell = 0; cell < 64; cell++) {
            stuck[cell / 8][cell % 8] = (cell % 8 + 2 * (cell / 8)) % 6;
            // Cells 1 and 10 are set to 0 beside the 0 already at cell 0.
            deal[cell / 8][cell % 8] = cell == 1 || cell == 10 ? 0 : stuck[cell / 8][cell % 8];
        }
        Emulator.server.nextDeal = stuck;
        Emulator.key(-6);
        Emulator.choose(Strings.startText);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameScreen.started;
            }
        });
        // The stuck deal is served first; the replacement is queued once the game has started,
        // ready for the next deal.
        Emulator.server.nextDeal = deal;
        waitForTurn(GameMidlet.player.id);
        assertEquals(0, type(1));

        // cell 0 with the one below makes no line: the gems go back
        Emulator.key(-5);
        Emulator.key(-2);
        Emulator.pause(1500);
        assertEquals(0, type(0));
        assertEquals(2, type(8));
        assertEquals(Strings.selectText, GemBoardScreen.instance.leftCommand.title);

        // cell 2 with the one below lines up three red gems: 3 x 4 damage
        Emulator.key(-4);
        Emulator.key(-4);
        Emulator.key(-5);
        Emulator.key(-2);
        waitForTurn(SERVER_SIDE);
        Player other = GameScreen.findPlayer(SERVER_SIDE);
        assertTrue(other.hp + other.pendingHp <= 48);

        // during the other side's turn the left softkey opens the board menu
        Emulator.key(-6);
        // Chosen during the other side's turn, the item plays the test's next turn without keys;
        // the waits see that turn pass back to the server.
        Emulator.choose(FarmStrings.autoMenuLabels[1]);
        waitForTurn(GameMidlet.player.id);
        waitForTurn(SERVER_SIDE);
        assertTrue(GameScreen.started);
    }
}
