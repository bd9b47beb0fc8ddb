package unnamed;

/**
 * Readies another player's look for the board room. The game's avatar art is not shipped, so
 * there is nothing to fetch: the room draws every player as a flat figure.
 */
public final class AvatarCache {
    /**
     * Empty, so a call at any time has no effect.
     */
    public static void prepare(Player player) {
    }
}
