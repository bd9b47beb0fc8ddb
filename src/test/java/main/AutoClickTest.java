/*
 * Sets up auto-click through its form, where keys are listed as code:number pairs joined by commas
 * together with a pause and a control key, then checks that pressing the control key sets the
 * saved keys going and pressing it again stops them.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import unnamed.FarmStrings;
import unnamed.MenuManager;
import unnamed.RecordStore2;

public class AutoClickTest {
    private static final String[] text = FarmStrings.autoClickMessages;

    /**
     * Matches once the game menu's open state equals the one wanted.
     */
    private static Emulator.Condition menuOpen(final boolean open) {
        return new Emulator.Condition() {
            public boolean holds() {
                return MenuManager.getInstance().isOpen() == open;
            }
        };
    }

    /** Fills the form and chooses Lưu; gives what is on screen then. */
    private static Object save(Form form, String keys, String pause, String control) throws Exception {
        ((TextField) form.get(0)).setString(keys);
        ((TextField) form.get(1)).setString(pause);
        ((TextField) form.get(2)).setString(control);
        Emulator.command(form, text[7]);
        return Display.getDisplay(GameMidlet.instance).getCurrent();
    }

    @Test
    public void savedKeysArePressedOnTheirTimesWhileTheControlKeyHasItOn() throws Exception {
        Emulator.start();
        Emulator.login("click", "1");
        Emulator.waitForScene();
        Emulator.key(-6);
        Emulator.choose(FarmStrings.utilityMenus[0][0]);
        Emulator.choose(FarmStrings.utilityMenus[0][3]);
        Form form = (Form) Display.getDisplay(GameMidlet.instance).getCurrent();
        // An empty pause is refused with the text[15] alert.
        assertEquals(text[15], ((Alert) save(form, "-6:1,-7:0", "", "35")).getString());
        // A semicolon between the pairs is refused with the text[20] alert.
        assertEquals(text[20], ((Alert) save(form, "-6:1;-7:0", "300", "35")).getString());
        assertEquals(MainCanvas.instance, save(form, "-6:1,-7:0", "300", "35"));
        // Valid settings go back to the canvas and are stored as keys, pause and control key on
        // three lines under the record named text[16].
        assertEquals("-6:1,-7:0\n300\n35", RecordStore2.read(text[16]));
        Emulator.key(-5);
        Emulator.key(35);
        // With 35 pressed, the saved keys open the menu and then close it again.
        Emulator.waitFor(menuOpen(true));
        Emulator.waitFor(menuOpen(false));
        Emulator.key(35);
        // After the second 35 the menus are closed by hand and must stay closed, so no saved key
        // is pressed any more.
        Emulator.pause(1500);
        MainCanvas.closeMenus();
        Emulator.pause(1500);
        assertFalse(MenuManager.getInstance().isOpen());
    }
}
