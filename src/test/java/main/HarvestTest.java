package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameState;
import unnamed.NetMessage;
import unnamed.Strings;

public class HarvestTest {
    @Test
    public void harvestsTheRipePlotsAndSowsThemAgain() throws Exception {
        Farm.enter("harvester", FarmStrings.farmMenus[0][0]);
        Emulator.choose(FarmStrings.cropActions[1][2]);
        assertEquals(FarmStrings.dialogButtons[2], Emulator.menuTitles().elementAt(0));
        Emulator.choose(FarmStrings.dialogButtons[2]);
        Farm.waitForMessage(FarmStrings.farmProgressMessages[1][2]);
        // The new farm has two ripe plots of 101 and two 101 in storage, so both harvest as 201
        // and both seeds go into resowing.
        assertEquals(2, GameState.count(201));
        assertEquals(0, GameState.count(101));
        // A resown plot reads as kind 2, growing.
        assertEquals(2, ((NetMessage) GameState.messages.elementAt(0)).kind);
        Emulator.key(-5);
        Emulator.key(-6);
        Emulator.choose(Strings.farmText);
        Emulator.choose(FarmStrings.farmMenus[0][0]);
        Emulator.choose(FarmStrings.cropActions[1][2]);
        // Nothing is ripe now, so the same action ends on a warning.
        Farm.waitForMessage(FarmStrings.farmWarnings[3]);
    }
}
