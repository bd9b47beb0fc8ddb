package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import unnamed.DialogBox;
import unnamed.FarmStrings;

public class AutoChatTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private void openAutoChat() {
        Emulator.key(-6);
        Emulator.choose(FarmStrings.utilityMenus[0][0]);
        Emulator.choose(FarmStrings.utilityMenus[0][1]);
    }

    private Emulator.Condition serverGot(final String line) {
        return new Emulator.Condition() {
            public boolean holds() {
                return log.toString().contains(line);
            }
        };
    }

    @Test
    public void sendsEachLineInTurnWithThePauseBetweenUntilStopped() throws Exception {
        Emulator.start();
        Emulator.login("chat", "1");
        Emulator.waitForScene();
        System.setOut(new PrintStream(log, true));
        openAutoChat();
        Emulator.choose(FarmStrings.autoChatMenus[0][2]);
        // The typed /n splits the text into two lines that are sent one after the other.
        Emulator.type("xin chao/ntam biet");
        Emulator.type("2");
        assertEquals(FarmStrings.autoChatMenus[0][9], DialogBox.getInstance().lines.elementAt(0));
        Emulator.key(-5);
        openAutoChat();
        Emulator.choose(FarmStrings.dialogButtons[5]);
        Emulator.waitFor(serverGot("chat says: xin chao"));
        long first = System.currentTimeMillis();
        Emulator.waitFor(serverGot("chat says: tam biet"));
        // The 1700 ms bound leaves some slack below the pause of 2 typed above.
        assertTrue(System.currentTimeMillis() - first >= 1700);
        Emulator.key(-5);
        openAutoChat();
        Emulator.choose(FarmStrings.dialogButtons[6]);
        Emulator.pause(300);
        // The 300 ms wait lets a send already under way finish before the log is cleared.
        log.reset();
        Emulator.pause(2500);
        assertEquals("", log.toString());
    }
}
