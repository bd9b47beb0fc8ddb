package unnamed;

/**
 * Two global flags with no behaviour of their own; other classes set and read them.
 */
public final class NoticeState {
    public static boolean showing;
    public static boolean blinking;
}
