package main;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

import server.GameServer;
import unnamed.GameState2;
import unnamed.Scene;
import unnamed.Settings;

public class SmartAutoTest {
    private static String loadingText() throws Exception {
        Field field = MainCanvas.class.getDeclaredField("loadingText");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    @Test
    public void logsTheSameUserInAgainWhenTheServerComesBack() throws Exception {
        Emulator.start();
        Emulator.login("tu", "pw");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose("Nông trại");
        Emulator.choose("Smart Auto");
        Emulator.key(-5);
        // Read before closing, as the new server must take the same port.
        String address = Settings.getInstance().address;
        Emulator.server.close();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                try {
                    return "Tự động kết nối lại sau 5 giây".equals(loadingText());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        final Object before = GameMidlet.player;
        // A new server knows no users, so this login creates tu afresh and the player object
        // changes.
        Emulator.server = new GameServer(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1))).start();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameMidlet.player != before && GameState2.state == 25 && MainCanvas.currentScreen == Scene.getInstance();
            }
        });
        assertEquals("tu", GameMidlet.player.name);
        // The reconnect message is cleared once the user is logged in again.
        assertEquals(null, loadingText());
    }
}
