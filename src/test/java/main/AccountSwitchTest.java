/*
 * Checks that switching accounts from the in-game menu logs out the current user and logs in a
 * saved one: from an empty list the test adds Binh, chooses Đăng nhập, and waits until the new
 * player stands alone in the same home scene with the promo screen off.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.GameState2;
import unnamed.Player;
import unnamed.PromoScreen;
import unnamed.Scene;

public class AccountSwitchTest {
    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    /**
     * Gives the displayable now on the phone's screen; the account list tests also use it to reach
     * forms, lists and alerts.
     */
    static Displayable current() {
        return Display.getDisplay(GameMidlet.instance).getCurrent();
    }

    @Test
    public void savesAnAccountAndSwitchesToItsHomeScene() throws Exception {
        Emulator.login("an", "pa");
        Emulator.waitForScene();
        // The state of the first user's home scene, kept to compare with the one reached after
        // switching.
        final int home = GameState2.state;
        new PromoScreen(true).perform(); // Smart Auto on: the switch turns it off first
        Emulator.key(-5);
        Emulator.key(-6);
        Emulator.choose(FarmStrings.accountStrings[2]);
        Form empty = (Form) current();
        assertEquals("Danh sách trống!", ((StringItem) empty.get(0)).getText());
        Emulator.command(empty, "Thêm");
        Form form = (Form) current();
        ((TextField) form.get(0)).setString("Binh");
        ((TextField) form.get(1)).setString("pb");
        Emulator.command(form, "Lưu");
        List list = (List) current();
        assertEquals(1, list.size());
        // The name typed as Binh is listed lower-cased.
        assertEquals("binh", list.getString(0));
        Emulator.command(list, "Đăng nhập");
        // Waits until the player's name, the current screen and the game state all show the new
        // login together.
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return "binh".equals(GameMidlet.player.name) && MainCanvas.currentScreen == Scene.getInstance()
                        && GameState2.state == home;
            }
        });
        // the old account has left: the new user stands alone in the home scene
        assertEquals(1, Scene.getInstance().entities.size());
        assertEquals("binh", ((Player) Scene.getInstance().entities.elementAt(0)).name);
        // The canvas, not the account list, is on screen again.
        assertEquals(MainCanvas.instance, current());
        assertFalse(PromoScreen.active);
    }
}
