package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * "Tốc Độ Mobile": sells the chosen jewel one at a time, like bikenvntdx1/25/5 but at a phone's
 * pace: after each sale it waits up to SettingsAction.highLimit ms for the server's answer, then
 * rests SettingsAction.lowLimit ms. It stops when stopped or when the user leaves the shopping
 * zone (scene 23). available is set once the zone's jewel menu has loaded (the server's
 * GameManager2.JEWELS). After a reset (Profile mode 4) it takes up the jewel it was selling.
 */
final class MissionLauncher implements MenuAction2, Runnable {
    public static int available;
    public static boolean running;
    /**
     * This is -1 until a jewel is chosen. It is kept after a run ends so a reset can take the same
     * jewel up again.
     */
    private static int selectedType = -1;
    /**
     * Only one counter display waits at a time, so all sales within that second show as one
     * message.
     */
    private static boolean counterPending;
    private final boolean fromMenu;
    private final int selection;

    public MissionLauncher(boolean fromMenu, int selection) {
        this.fromMenu = fromMenu;
        this.selection = selection;
    }

    private static String getLabel() {
        return selectedType == 5 ? FarmStrings.jewelMessages[1] : selectedType == 6 ? FarmStrings.jewelMessages[2] : FarmStrings.jewelMessages[10];
    }

    public final void perform() {
        // An instance made with fromMenu false is the stop answer. It only clears running, and the
        // loop ends at its next check.
        if (!fromMenu) {
            running = false;
            return;
        }
        if (running) {
            MenuFactory.showScreen(FarmStrings.jewelMessages[11], FarmStrings.jewelMessages[12] + getLabel() + FarmStrings.jewelMessages[13],
                    new MissionLauncher(false, -1));
            return;
        }
        int type = selection;
        // Mode 4 is cleared here, so only the first start after a reset resumes the old jewel.
        if (type == -1 && Profile.getInstance().mode == 4) {
            Profile.getInstance().mode = 0;
            type = selectedType;
        }
        if (type == -1) {
            Vector menu = new Vector();
            menu.addElement(new MenuItem(FarmStrings.jewelMessages[14], new MissionLauncher(true, 5)));
            menu.addElement(new MenuItem(FarmStrings.jewelMessages[15], new MissionLauncher(true, 6)));
            MenuManager.getInstance().show(menu, 2);
            return;
        }
        selectedType = type;
        running = true;
        new Thread(this).start();
    }

    public final void run() {
        MainCanvas.showMessage(new StringBuffer(FarmStrings.jewelMessages[23]).append(getLabel()).append(FarmStrings.jewelMessages[24]).toString());
        while (running && GameState2.state == 23) {
            // The sum before the sale. The wait below ends as soon as onSold moves either counter.
            int sold = Preferences.count + Preferences.total;
            ChatWindow.getInstance().sendAction(0, 0, selectedType);
            long end = System.currentTimeMillis() + SettingsAction.highLimit;
            // It also leaves early when stopped. With no answer it gives up after highLimit and
            // sells again.
            while (running && sold == Preferences.count + Preferences.total && System.currentTimeMillis() < end) {
                TextUtil.sleep(20);
            }
            TextUtil.sleep(SettingsAction.lowLimit);
        }
        running = false;
    }

    /** The zone's jewel menu has loaded: "Auto Jewel" shows in its main menu from now on. */
    static void onZoneLoaded() {
        if (available == 0) {
            available = 1;
            MainCanvas.showMessage(FarmStrings.jewelMessages[25]);
        }
    }

    /** The server sold count jewels of this kind (5 K.C.X, 6 N.H.B): the counters show a second later, with that second's sales. */
    static void onSold(int kind, int count, int xu) {
        if (kind == 5) {
            Preferences.count += count;
        } else {
            Preferences.total += count;
        }
        Preferences.enabled = true;
        // The xu balance is replaced by the value the server reports, not added to it.
        GameMidlet.instance.balances[0] = xu;
        if (!counterPending) {
            counterPending = true;
            new Thread(new Runnable() {
                public void run() {
                    TextUtil.sleep(1000);
                    counterPending = false;
                    if (Preferences.enabled) {
                        MainCanvas.showFloatingText(FarmStrings.autoMenuLabels[3] + Preferences.count + "  " + FarmStrings.autoMenuLabels[4] + Preferences.total,
                                MainCanvas.centerX, MainCanvas.centerY, 0, 0);
                    }
                }
            }).start();
        }
    }
}
