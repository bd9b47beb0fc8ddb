package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import unnamed.DialogBox;
import unnamed.GameManager2;
import unnamed.GameState2;
import unnamed.Preferences;
import unnamed.bikenvntdx5;

public class JewelLoopTest {
    @Test
    public void sellsEveryJewelTheUserHasAtX5UntilStopped() throws Exception {
        Emulator.start();
        Emulator.login("kim", "pw");
        Emulator.waitForScene();
        // This NPC takes the user to state 23, the shopping zone, the only scene where the server
        // sells jewels.
        GameManager2.getInstance().goToNpc(2000000692);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.state == 23 && DialogBox.getInstance().showing;
            }
        });
        Emulator.key(-5);
        Emulator.key(-6);
        Emulator.choose("Auto Jewel");
        Emulator.choose("Tốc Độ x5");
        Emulator.choose("Bán K.C.X");
        // the stand-in holds 500 K.C.X for a new user, at 100 xu each
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Preferences.count == 500;
            }
        });
        // The starting 5000 xu plus 500 K.C.X at 100 xu each.
        assertEquals(5000 + 500 * 100, GameMidlet.instance.balances[0]);
        Emulator.key(-5);
        Emulator.key(-6);
        Emulator.choose("Auto Jewel");
        Emulator.choose("Tốc Độ x5");
        Emulator.choose("Dừng");
        Emulator.key(-7);
        assertFalse(bikenvntdx5.running);
        // The pause gives a loop that did not stop time to change the figures checked next.
        Emulator.pause(500);
        assertEquals(500, Preferences.count);
        assertEquals(0, Preferences.total);
    }
}
