package unnamed;

public final class PromoScreen implements MenuAction2 {
    public static boolean active;
    public static boolean enabled;
    public static String promoText;
    public static String[] promoParts;

    public PromoScreen(boolean enabled) {
    }

    public final void perform() {
    }
}
