/*
 * Holds a low and a high limit, read at class load from a record store named by
 * autoMenuLabels[13], with defaults of 500 and 1000. perform switches on mode to set flags, reset
 * counters, go home or open a small travel menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.GameMidlet;

final class SettingsAction implements MenuAction2 {
    public static int lowLimit;
    public static int highLimit;
    public static boolean modeFlag;
    private final int mode;

    static {
        modeFlag = false;
        lowLimit = 500;
        highLimit = 1000;
        try {
            RecordStore rs;
            // Record 1 holds the low limit and record 2 the high limit, each as decimal text.
            if ((rs = RecordStore.openRecordStore(FarmStrings.autoMenuLabels[13], false)) != null) {
                byte[] data1 = rs.getRecord(1);
                byte[] data2 = rs.getRecord(2);
                lowLimit = Integer.parseInt(new String(data1));
                highLimit = Integer.parseInt(new String(data2));
                rs.closeRecordStore();
            }
        } catch (NumberFormatException ex) {
        } catch (RecordStoreException ex2) {
        }
    }

    public SettingsAction(int mode) {
        this.mode = mode;
    }

    public final void perform() {
        switch (mode) {
            case 1:
                // Modes 1 to 3 change only static flags and counters; mode 3 also zeroes
                // Preferences.count and Preferences.total.
                modeFlag = true;
                break;
            case 2:
                modeFlag = false;
                Preferences.enabled = false;
                break;
            case 3:
                Preferences.count = 0;
                Preferences.total = 0;
                Preferences.enabled = false;
                break;
            case 4:
                // Visits the user whose id is the current player's, then refreshes chat.
                GameManager2.getInstance().visitUser(GameMidlet.player.id);
                ChatSender.getInstance().refresh();
                break;
            default: {
                // Any mode other than 1 to 4 opens menu 2 with three entries.
                Vector vector;
                (vector = new Vector()).addElement(new MenuItem("NPC Lái Buôn", new MenuAction(2)));
                vector.addElement(new MenuItem("NPC Thần Tài", new MenuAction(3)));
                vector.addElement(new MenuItem(ConfigKeys.homeLabel, new SettingsAction(4)));
                MenuManager.getInstance().show(vector, 2);
                break;
            }
        }
    }
}
