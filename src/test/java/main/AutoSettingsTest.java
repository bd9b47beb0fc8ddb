/*
 * Opens the Auto Menu settings in the game room, checks that the rest and wait times each refuse
 * text that is not a number with their own message, then sets the rest time to 800 and checks that
 * only it changed.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.DialogBox;
import unnamed.FarmStrings;
import unnamed.GemBoardScreen;

public class AutoSettingsTest {
    /** The message box's text, its wrapped lines joined again. */
    private static String shown() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < DialogBox.getInstance().lines.size(); i++) {
            text.append(i > 0 ? " " : "").append(DialogBox.getInstance().lines.elementAt(i));
        }
        return text.toString();
    }

    private static void openSettings() {
        Emulator.key(-6);
        Emulator.choose("Auto Menu");
        Emulator.choose("Cài đặt");
    }

    /**
     * Chooses a setting, types text and expects the message box with autoMenuLabels[message], then
     * dismisses the box and opens the settings again for the next step.
     */
    private static void refused(String label, String text, int message) throws Exception {
        Emulator.choose(label);
        Emulator.type(text);
        assertTrue(DialogBox.getInstance().showing);
        assertEquals(FarmStrings.autoMenuLabels[message], shown());
        Emulator.key(-5);
        openSettings();
    }

    @Test
    public void refusesTimesThatAreNotNumbersAndKeepsANumber() throws Exception {
        Emulator.start();
        Emulator.login("cai", "pw");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose("Trợ giúp");
        Emulator.choose("Phòng game");
        // Waits for the game room's board screen before opening the Auto Menu.
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return MainCanvas.currentScreen instanceof GemBoardScreen;
            }
        });
        openSettings();
        refused("Thời gian nghỉ (ms): 500", "nhanh", 10);
        refused("Thời gian chờ (ms): 1000", "12s", 12);
        Emulator.choose("Thời gian nghỉ (ms): 500");
        Emulator.type("800");
        Emulator.key(-5);
        openSettings();
        // Item titles show each setting's current value, so the rest time reads 800 while the wait
        // time keeps 1000.
        assertTrue(Emulator.menuTitles().contains("Thời gian nghỉ (ms): 800"));
        assertTrue(Emulator.menuTitles().contains("Thời gian chờ (ms): 1000"));
    }
}
