package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameState;
import unnamed.MissionData;

public class TonicTest {
    @Test
    public void buysTonicAndGivesItToTheWeakAnimals() throws Exception {
        Farm.enter("vet", FarmStrings.farmMenus[0][1]);
        Emulator.choose(FarmStrings.animalActions[1][2]);
        Farm.waitForMessage(FarmStrings.healMenus[0][4]);
        for (int i = 0; i < GameState.missions.size(); i++) {
            assertEquals(100, ((MissionData) GameState.missions.elementAt(i)).progress);
        }
        // bought up to as many as the animals, one given to the fish (and maybe topped up again)
        assertTrue(GameState.count(122) >= 3);
        Emulator.key(-5);
        Emulator.key(-6);
        Emulator.choose(unnamed.Strings.farmText);
        Emulator.choose(FarmStrings.farmMenus[0][1]);
        Emulator.choose(FarmStrings.animalActions[1][2]);
        // Every animal is now at full health, so the second run ends on another message.
        Farm.waitForMessage(FarmStrings.healMenus[0][5]);
    }
}
