package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.FarmStrings;

public class ShopRefusalTest {
    @Test
    public void refusesABuyBeyondTheBalance() throws Exception {
        Farm.enter("poor", FarmStrings.farmMenus[1][0]);
        Emulator.key(-1);
        Emulator.key(-1);
        Emulator.key(-5);
        Farm.waitForMessage("Không đủ xu!");
        // A refused buy leaves the starting 5000 xu as they were.
        assertEquals(5000, GameMidlet.instance.balances[0]);
    }
}
