/*
 * Types 250 into the Hack lượng ảo prompt under Menu Vip and checks that it becomes the third
 * balance and the message box's second line.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.DialogBox;

public class BalanceInputTest {
    @Test
    public void theNumberTypedBecomesTheBalanceAndIsShown() throws Exception {
        Emulator.start();
        Emulator.login("giau", "1");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose("Menu Vip");
        Emulator.choose("CDSHT@@");
        Emulator.choose("Hack lượng ảo");
        Emulator.type("250");
        assertEquals(250, GameMidlet.instance.balances[2]);
        assertEquals("250 lượng", DialogBox.getInstance().lines.elementAt(1));
    }
}
