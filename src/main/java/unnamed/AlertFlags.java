/*
 * Public static booleans, all false at start; the class has no logic, so every set and clear is
 * done by the code that uses them.
 */
package unnamed;

/** Requests waiting for the server's reply; each reply clears its flag through TextUtil.dispatchEvent. */
public final class AlertFlags {
    public static boolean purchasePending;
    public static boolean dataPending;
    public static boolean loginPending;
    public static boolean profilePending;
    public static boolean savePending;
    public static boolean farmPending;
    public static boolean landPending;
    public static boolean stockPending;
    public static boolean questPending;
    public static boolean giftPending;
    public static boolean mailPending;
    public static boolean rankPending;
    public static boolean pending;
    public static boolean sellConfirmed;
    public static boolean waiting;
}
