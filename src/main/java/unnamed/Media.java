package unnamed;

/** Sounds and music; the stand-in device plays none, so there is nothing to stop. */
public final class Media {
    /**
     * Calls have no effect.
     */
    public static void stopAll() {
    }
}
