/*
 * Starts the repeated kiss action from the utility menu, checks that the server logs action 1 from
 * hon at least twice in 2.2 seconds, then stops it and checks for 1.5 quiet seconds.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import unnamed.FarmStrings;

public class AutoKissTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private void openAutoKiss() {
        Emulator.key(-6);
        Emulator.choose(FarmStrings.utilityMenus[0][2]);
    }

    @Test
    public void repeatsTheKissActionUntilStopped() throws Exception {
        Emulator.start();
        Emulator.login("hon", "1");
        Emulator.waitForScene();
        System.setOut(new PrintStream(log, true));
        openAutoKiss();
        Emulator.choose(FarmStrings.dialogButtons[5]);
        Emulator.pause(2200);
        // The word boundary keeps actions such as 10 from counting; more than two pieces means at
        // least two sends.
        assertTrue(log.toString().split("hon sent action 1\\b").length > 2);
        Emulator.key(-5);
        openAutoKiss();
        Emulator.choose(FarmStrings.dialogButtons[6]);
        Emulator.pause(300);
        log.reset();
        Emulator.pause(1500);
        assertEquals("", log.toString());
    }
}
