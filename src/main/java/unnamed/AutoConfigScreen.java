package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.MainCanvas;

/**
 * "Cài đặt" of the Auto Menu: the pause and the wait of "Tốc Độ Mobile" in ms, each asked in an
 * input box, refused when not a number, and saved in the record store SettingsAction's static
 * block reads (record 1 the pause, record 2 the wait); and "Khu mua sắm", the NPC moves.
 */
final class AutoConfigScreen implements MenuAction2 {
    /**
     * step values: 0 is the menu, 1 and 2 ask for the pause and the wait, 3 and 4 save them.
     */
    private final int step;

    public AutoConfigScreen() {
        this(0);
    }

    private AutoConfigScreen(int step) {
        this.step = step;
    }

    public final void perform() {
        switch (step) {
            case 0: {
                Vector items = new Vector();
                items.addElement(new MenuItem(FarmStrings.autoMenuLabels[7] + ": " + SettingsAction.lowLimit, new AutoConfigScreen(1)));
                items.addElement(new MenuItem(FarmStrings.autoMenuLabels[11] + ": " + SettingsAction.highLimit, new AutoConfigScreen(2)));
                items.addElement(new MenuItem(FarmStrings.autoMenuLabels[9], new NpcTeleportMenu()));
                items.addElement(MainCanvas.closeItem);
                MainCanvas.showMenu(FarmStrings.autoMenuLabels[16], items);
                break;
            }
            case 1:
            case 2:
                MainCanvas.chatPanel.open(FarmStrings.autoMenuLabels[step == 1 ? 7 : 11], 9, 0);
                MainCanvas.chatPanel.textField.setText(String.valueOf(step == 1 ? SettingsAction.lowLimit : SettingsAction.highLimit));
                // Confirming moves to step + 2: 1 leads to 3 (save the pause) and 2 leads to 4
                // (save the wait).
                MainCanvas.chatPanel.confirmItem = new MenuItem(FarmStrings.dialogButtons[1], new AutoConfigScreen(step + 2));
                break;
            default:
                save(step == 3);
                break;
        }
    }

    /** Takes the number typed for the pause (or the wait), refusing anything else, and saves both. */
    private static void save(boolean pause) {
        int value;
        try {
            value = Integer.parseInt(MainCanvas.chatPanel.textField.getText().trim());
        } catch (NumberFormatException e) {
            value = -1;
        }
        // Negative numbers and non-numbers are refused alike, while 0 is accepted.
        if (value < 0) {
            MainCanvas.showMessage(FarmStrings.autoMenuLabels[pause ? 10 : 12]);
            return;
        }
        if (pause) {
            SettingsAction.lowLimit = value;
        } else {
            SettingsAction.highLimit = value;
        }
        try {
            RecordStore rs = RecordStore.openRecordStore(FarmStrings.autoMenuLabels[13], true);
            byte[] low = String.valueOf(SettingsAction.lowLimit).getBytes();
            byte[] high = String.valueOf(SettingsAction.highLimit).getBytes();
            // A new store gets both records in order, numbered 1 and 2 by addRecord. A store
            // holding only one record makes setRecord throw, and that ends up logged.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(low, 0, low.length);
                rs.addRecord(high, 0, high.length);
            } else {
                rs.setRecord(1, low, 0, low.length);
                rs.setRecord(2, high, 0, high.length);
            }
            rs.closeRecordStore();
            MainCanvas.showMessage(FarmStrings.chatModeStrings[5]);
        } catch (RecordStoreException e) {
            // The new value stays in effect for this session even when writing fails.
            ErrorLogger.logError(FarmStrings.autoMenuLabels[13]);
        }
    }
}
