/*
 * Sleeps by passing the millisecond count straight to TextUtil.sleep.
 */
package unnamed;

public final class TimerUtil {
    public static void sleep(int millis) {
        TextUtil.sleep(millis);
    }
}
