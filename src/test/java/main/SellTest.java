package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameState;
import unnamed.MenuStack;
import unnamed.Strings;

public class SellTest {
    @Test
    public void sellsTheGrownHealthyAnimalsThenOpensTheShop() throws Exception {
        Farm.enter("seller", FarmStrings.farmMenus[0][1]);
        Emulator.choose(FarmStrings.animalActions[1][3]);
        Emulator.choose(FarmStrings.sellActions[1][4]);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Two of the four animals stay, so once the count is 2 both sales have come back.
                return MainCanvas.currentScreen == MenuStack.getInstance() && GameState.units.size() == 2;
            }
        });
        // the chicken and the pig sold at twice their price; the young duck and the weak fish stay
        assertEquals(5800, GameMidlet.instance.balances[0]);
        Emulator.key(-7);
        Emulator.key(-6);
        Emulator.choose(Strings.farmText);
        Emulator.choose(FarmStrings.farmMenus[0][1]);
        Emulator.choose(FarmStrings.animalActions[1][3]);
        Emulator.choose(FarmStrings.sellActions[1][0]);
        // Nothing left can be sold, so the action ends on a message and returns to the scene.
        Farm.waitForMessage(FarmStrings.sellMessages[6]);
        assertSame(unnamed.Scene.getInstance(), MainCanvas.currentScreen);
    }
}
