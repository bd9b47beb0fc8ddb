/*
 * Holds one public static flag, accepted, with no logic of its own.
 */
package unnamed;

public final class ReplyState {
    public static boolean accepted;
}
