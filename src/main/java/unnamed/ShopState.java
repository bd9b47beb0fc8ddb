/*
 * Three public static shop flags with no logic of their own.
 */
package unnamed;

public final class ShopState {
    public static boolean open;
    public static boolean loading;
    public static boolean dirty;
}
