/*
 * Keeps the number 1 as the code for facing left.
 */
package unnamed;

public final class Facing {
    public static final int left = 1;
}
