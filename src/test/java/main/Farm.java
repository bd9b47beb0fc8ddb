/*
 * Logs a user in with password pw and waits until GameState.level is above zero, then opens a farm
 * menu when one is named; waitForMessage waits for the message box to show exact text.
 */
package main;

import unnamed.DialogBox;
import unnamed.GameState;
import unnamed.Strings;

/** Logs a new user in on the farm and opens a menu of the farm menu. */
final class Farm {
    static void enter(String user, String menu) throws Exception {
        Emulator.start();
        Emulator.login(user, "pw");
        Emulator.waitForScene();
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameState.level > 0;
            }
        });
        if (menu != null) {
            Emulator.key(-6);
            Emulator.choose(Strings.farmText);
            Emulator.choose(menu);
        }
    }

    static void waitForMessage(final String text) {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Wrapped lines are joined with newlines, so the expected text must break where
                // the box does.
                return DialogBox.getInstance().showing && text.equals(String.join("\n", DialogBox.getInstance().lines));
            }
        });
    }
}
