/*
 * Holds startupPhase, a single static int that any class can read or set.
 */
package unnamed;

public final class Config {
    public static int startupPhase;
}
