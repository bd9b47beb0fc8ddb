package main;

import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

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
        final Player self = (Player) GameMidlet.playerList.elementAt(0);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return self.expression == 7;
            }
        });
        assertSame(MainCanvas.mainScreen, MainCanvas.currentScreen);
    }
}
