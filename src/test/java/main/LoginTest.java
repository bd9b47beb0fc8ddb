package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DialogBox;
import unnamed.FarmStrings;
import unnamed.GameState2;
import unnamed.LoginManager;

public class LoginTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    @Test
    public void logsInToTheHomeSceneWhoseMenuHoldsTheTools() throws Exception {
        Emulator.login("an", "secret");
        Emulator.waitForScene();
        // A new user starts in scene 25.
        assertEquals(25, GameState2.state);
        assertEquals("an", GameMidlet.player.name);
        Emulator.key(-6);
        Vector titles = Emulator.menuTitles();
        assertTrue(titles.contains(FarmStrings.utilityMenus[0][0]));
        assertTrue(titles.contains("Menu Vip"));
        assertTrue(titles.contains(FarmStrings.utilityMenus[0][1]));
        assertTrue(titles.contains(FarmStrings.accountStrings[2]));
        Emulator.key(-7);
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        // The first login of a name sets its password, so this login must come before the wrong
        // one.
        Emulator.login("binh", "right");
        Emulator.waitForScene();
        Emulator.login("binh", "wrong");
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return DialogBox.getInstance().showing;
            }
        });
        assertEquals("Sai mật khẩu!", DialogBox.getInstance().lines.elementAt(0));
        // A refused login stays on the login screen.
        assertSame(LoginManager.getInstance(), MainCanvas.currentScreen);
    }
}
