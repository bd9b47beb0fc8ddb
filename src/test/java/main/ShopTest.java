package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameState;
import unnamed.MenuItem;
import unnamed.MenuStack;

public class ShopTest {
    @Test
    public void buysAUnitAndASeedAndShowsThemInStorage() throws Exception {
        Farm.enter("shopper", FarmStrings.farmMenus[1][0]);
        assertTrue(MainCanvas.guideOverlay != null);
        Emulator.key(-5);
        assertEquals("Gà: 100 xu", ((MenuItem) MenuStack.getInstance().items().elementAt(0)).title);
        // The four animals fill the first items; the extras follow.
        assertEquals("Ô đất: 500 xu", ((MenuItem) MenuStack.getInstance().items().elementAt(4)).title);
        Emulator.key(-5);
        Emulator.key(-4);
        assertEquals("Cà rốt: 10 xu", ((MenuItem) MenuStack.getInstance().items().elementAt(0)).title);
        Emulator.key(-5);
        Emulator.key(-4);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Two carrots in storage plus one bought; four animals plus one.
                return GameState.count(101) == 3 && GameState.units.size() == 5;
            }
        });
        // 5000 − 100 for the chicken − 10 for the carrot.
        assertEquals(4890, GameMidlet.instance.balances[0]);
        assertEquals("Cà rốt: 3", ((MenuItem) MenuStack.getInstance().items().elementAt(0)).title);
    }
}
