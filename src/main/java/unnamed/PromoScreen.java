package unnamed;

import main.MainCanvas;

/**
 * PromoScreen(false) is "Tắt Smart Auto"; PromoScreen(true) turns it on (ScoreScreen). The choice
 * is saved under "smartauto" and read back at start; enabled, active and PromoFlags.enabled, which
 * show the item that turns it off, follow it. promoText and promoParts hold MenuFactory.loadInfo's text.
 */
public final class PromoScreen implements MenuAction2 {
    public static boolean active;
    public static boolean enabled;
    public static String promoText;
    public static String[] promoParts;
    private final boolean on;

    static {
        set("1".equals(RecordStore2.read(FarmStrings.smartAutoStrings[0])));
    }

    public PromoScreen(boolean enabled) {
        this.on = enabled;
    }

    public final void perform() {
        set(on);
        // Saved as "1" or "0". At start only "1" turns it on, so a missing record leaves it off.
        RecordStore2.write(FarmStrings.smartAutoStrings[0], on ? "1" : "0");
        MainCanvas.showMessage(FarmStrings.dialogButtons[on ? 5 : 6] + " " + FarmStrings.smartAutoStrings[1]);
    }

    private static void set(boolean on) {
        enabled = on;
        active = on;
        // All three flags change together, and set is the only place in this class that changes
        // them.
        PromoFlags.enabled = on;
    }
}
