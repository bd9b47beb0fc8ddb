package unnamed;

public final class Preferences {
    public static boolean enabled;
    public static int count;
    public static int total;
    public static int winCount;
    public static int lossCount;
    public static boolean showPrompt;
    public static long timestamp;
}
