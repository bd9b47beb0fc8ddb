package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.MenuManager;

public class TopListTest {
    @Test
    public void topFarmRanksTheServersUsersByFarmLevel() throws Exception {
        Emulator.start();
        // bob logs in first and so gets the lower id; both new farms are level 1.
        new Peer("bob", "1");
        Emulator.login("an", "1");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose("Menu Vip");
        Emulator.choose("Top Ten");
        Emulator.choose("Top Farm");
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return "Top Farm".equals(MenuManager.getInstance().title);
            }
        });
        // equal figures: the user who joined first comes first
        assertEquals("1. bob: 1", Emulator.menuTitles().elementAt(0));
        assertEquals("2. an: 1", Emulator.menuTitles().elementAt(1));
    }
}
