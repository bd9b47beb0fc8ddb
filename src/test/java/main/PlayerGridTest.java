package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MenuStack;
import unnamed.Player;
import unnamed.SelectionMenu;

public class PlayerGridTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    @Test
    public void theIconChosenInTheGridIsShownOnThePlayer() throws Exception {
        Emulator.login("an", "secret");
        Emulator.waitForScene();
        Emulator.key(-7);
        assertSame(SelectionMenu.getInstance(), MainCanvas.currentScreen);
        // actions, social, icons: two cells right, then the left softkey chooses
        Emulator.key(-4);
        Emulator.key(-4);
        Emulator.key(-6);
        assertSame(SelectionMenu.getInstance(), MainCanvas.currentScreen);
        // the icon row keeps the cell: one more right is its fourth icon, 7
        Emulator.key(-4);
        Emulator.key(-6);
        // The user is the first in the player list.
        final Player self = (Player) GameMidlet.playerList.elementAt(0);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return self.expression == 7;
            }
        });
        assertSame(MainCanvas.mainScreen, MainCanvas.currentScreen);
        // the grid keeps the fourth cell, now the players: it opens the user's info, then every player once
        new Peer("bob", "1");
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.playerList.size() == 2;
            }
        });
        Emulator.key(-7);
        Emulator.key(-6);
        // Ids follow the order of first login, so these lines expect an and bob to be the first
        // and second users this server has seen.
        assertEquals("[Tên: an, ID: 1, Cảnh: 25, Bạn bè: 0]", Emulator.titles(MenuStack.getInstance().items()).toString());
        Emulator.key(-4);
        assertEquals("[Người chơi: 1, an (ID 1), bob (ID 2)]", Emulator.titles(MenuStack.getInstance().items()).toString());
    }
}
