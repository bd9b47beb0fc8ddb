/*
 * Turns auto-fishing on in map 13, where the Bật AutoFish item is chosen, lets it run 2.5 seconds,
 * checks that the menu title reports 2 to 9 fish, turns it off, and checks that the menu offers
 * switching on again.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.DialogBox;
import unnamed.FarmStrings;
import unnamed.GameManager2;
import unnamed.GameState2;
import unnamed.MenuManager;

public class AutoFishTest {
    /** The message box's text, its wrapped lines joined again. */
    private static String shown() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < DialogBox.getInstance().lines.size(); i++) {
            text.append(i > 0 ? " " : "").append(DialogBox.getInstance().lines.elementAt(i));
        }
        return text.toString();
    }

    @Test
    public void catchesFishUntilTurnedOff() throws Exception {
        Emulator.start();
        Emulator.login("ca", "pw");
        Emulator.waitForScene();
        // The map change is sent, and the test waits for the state to report 13 before opening the
        // menu.
        GameManager2.getInstance().changeMap(13);
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState2.state == 13;
            }
        });
        Emulator.key(-6);
        Emulator.choose("Bật AutoFish");
        assertEquals(FarmStrings.fishingMessages[1], shown());
        Emulator.key(-5);
        Emulator.pause(2500);
        Emulator.key(-6);
        Emulator.choose("Auto Fish");
        String title = MenuManager.getInstance().title;
        // The title carries the count caught so far; the assertion message shows the title when
        // the count falls outside 2 to 9.
        assertTrue(title, title.matches("Auto Fish: [2-9] con"));
        Emulator.choose("Tắt");
        assertEquals(FarmStrings.fishingMessages[3], shown());
        Emulator.key(-5);
        Emulator.key(-6);
        assertFalse(Emulator.menuTitles().contains("Auto Fish"));
        assertTrue(Emulator.menuTitles().contains("Bật AutoFish"));
    }
}
