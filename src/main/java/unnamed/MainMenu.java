/*
 * Builds the main menu of eight entries, each a label paired with the action that runs when it is
 * picked, and hands them to MenuManager as menu 0.
 */
package unnamed;

import java.util.Vector;

final class MainMenu implements MenuAction2 {

    @Override
    public final void perform() {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem(FarmStrings.autoMenuLabels[2], new SettingsAction(3)));
        vector.addElement(new MenuItem(ConfigKeys.homeLabel, new SettingsAction(4)));
        vector.addElement(new MenuItem(FarmStrings.autoMenuLabels[16], new AutoConfigScreen()));
        vector.addElement(new MenuItem(FarmStrings.autoMenuLabels[14], new AutoModeAction(2)));
        vector.addElement(new MenuItem(FarmStrings.autoMenuLabels[15], new AutoModeAction(1)));
        vector.addElement(new MenuItem(FarmStrings.utilityMenus[0][1], new HelpScreen()));
        vector.addElement(new MenuItem(FarmStrings.accountStrings[2], new AccountScreen()));
        vector.addElement(new MenuItem(FarmStrings.logoutLabel, new ExitScreen()));
        MenuManager.getInstance().show(vector, 0);
    }
}
