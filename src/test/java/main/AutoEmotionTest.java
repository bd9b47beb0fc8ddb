package main;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AutoEmotionTest {
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /**
     * Counts how often the server logged emotion 3 from emo; searching on from i + 1 finds each
     * occurrence once.
     */
    private int received() {
        String text = log.toString();
        int count = 0;
        for (int i = text.indexOf("emo sent emotion 3"); i >= 0; i = text.indexOf("emo sent emotion 3", i + 1)) {
            count++;
        }
        return count;
    }

    private void openEmotion3() {
        Emulator.key(-6);
        Emulator.choose("Menu Vip");
        Emulator.choose("Auto Cảm Xúc");
        Emulator.choose("a3");
    }

    @Test
    public void switchedOnItSendsTheEmotionUntilSwitchedOff() throws Exception {
        Emulator.start();
        Emulator.login("emo", "1");
        Emulator.waitForScene();
        System.setOut(new PrintStream(log, true));
        openEmotion3();
        Emulator.choose("Bật");
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return received() >= 2;
            }
        });
        openEmotion3();
        Emulator.choose("Tắt");
        // one more may follow switching off
        Emulator.pause(1200);
        // The count after the 1200 ms grace must still match the count a second later.
        int sent = received();
        Emulator.pause(1000);
        assertEquals(sent, received());
    }
}
