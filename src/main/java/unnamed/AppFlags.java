/*
 * One shared static flag, false until some caller sets busy.
 */
package unnamed;

public final class AppFlags {
    public static boolean busy;
}
