package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.MenuFactory;
import unnamed.RecordStore2;
import unnamed.Strings;

public class SpeedLightTest {
    @Test
    public void lightSlowsTheFrameLoopAndIsSaved() throws Exception {
        Emulator.start();
        Emulator.login("toc", "1");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose(Strings.optionsText);
        Emulator.choose(FarmStrings.modSpeedStrings[1]);
        Emulator.choose(FarmStrings.modSpeedStrings[3]);
        assertEquals(100L, MenuFactory.frameDelay);
        assertEquals("100", RecordStore2.read(FarmStrings.modSpeedStrings[0]));
        int frames = MainCanvas.frameCount;
        Emulator.pause(1000);
        // A 100 ms delay allows about ten frames a second; eleven leaves room for one at the
        // edges.
        assertTrue(MainCanvas.frameCount - frames <= 11);
    }
}
