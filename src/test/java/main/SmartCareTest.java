package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameState;
import unnamed.NetMessage;

public class SmartCareTest {
    @Test
    public void caresForPlotsAndAnimalsWithWhatStorageHolds() throws Exception {
        Farm.enter("carer", FarmStrings.farmMenus[0][3]);
        Emulator.choose(FarmStrings.farmMenus[0][2]);
        Farm.waitForMessage(FarmStrings.farmProgressMessages[1][6]);
        NetMessage plot = (NetMessage) GameState.messages.elementAt(2);
        // The third plot started dry, with bugs and weeds and no fertiliser, and storage held one
        // of each remedy.
        assertFalse(plot.dry || plot.bugs || plot.weeds || !plot.fertilised);
        // The untilled plot is now tilled and empty.
        assertEquals(1, ((NetMessage) GameState.messages.elementAt(3)).kind);
        // one food for two hungry animals: the duck ate it
        assertEquals(0, GameState.count(130));
        assertFalse(((unnamed.BattleUnit) GameState.units.elementAt(1)).hungry);
    }
}
