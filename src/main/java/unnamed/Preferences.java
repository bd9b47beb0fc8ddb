package unnamed;

/**
 * The counters. Jewels: count K.C.X and total N.H.B sold since "Reset bộ đếm", shown (enabled)
 * once a sale is answered. Board game: winCount, lossCount, showPrompt and timestamp.
 */
public final class Preferences {
    public static boolean enabled;
    /**
     * MissionLauncher.onSold adds to count for kind 5 and to total for any other kind.
     */
    public static int count;
    public static int total;
    public static int winCount;
    public static int lossCount;
    public static boolean showPrompt;
    public static long timestamp;
}
