/*
 * Shows menu 2 with five travel entries; picking one runs its MenuAction, ZoneAction or
 * SettingsAction.
 */
package unnamed;

import java.util.Vector;

final class NpcTeleportMenu implements MenuAction2 {
    public final void perform() {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem("NPC Thần Tài", new MenuAction(4)));
        vector.addElement(new MenuItem("NPC Lái Buôn", new MenuAction(2)));
        vector.addElement(new MenuItem("Về Farm", new MenuAction(5)));
        vector.addElement(new MenuItem("Khu NPC Thần Tài", new ZoneAction(0)));
        vector.addElement(new MenuItem(ConfigKeys.homeLabel, new SettingsAction(4)));
        MenuManager.getInstance().show(vector, 2);
    }
}
