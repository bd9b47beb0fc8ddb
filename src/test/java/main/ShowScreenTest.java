package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MenuAction2;
import unnamed.MenuFactory;
import unnamed.MenuManager;
import unnamed.Strings;

public class ShowScreenTest {
    /**
     * Static, so the anonymous action can set it.
     */
    static boolean ran;

    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
    }

    @Test
    public void showsATitledMenuWhoseItemRunsTheActionAndWhoseBackItemCloses() throws Exception {
        MenuAction2 action = new MenuAction2() {
            public void perform() {
                ran = true;
            }
        };
        MenuFactory.showScreen("Làm", "Xác nhận", action);
        assertEquals("Xác nhận", MenuManager.getInstance().title);
        assertEquals("[Làm, " + Strings.closeText + "]", Emulator.menuTitles().toString());
        Emulator.choose(Strings.closeText);
        assertFalse(MenuManager.getInstance().isOpen());
        // Closing must not run the action.
        assertFalse(ran);
        // The menu is closed now, so it is shown again before its item is chosen.
        MenuFactory.showScreen("Làm", "Xác nhận", action);
        Emulator.choose("Làm");
        assertTrue(ran);
    }
}
