package unnamed;

/** The server's fishing event: while active is not 0, the fishing scenes offer "Bật AutoFish". */
public final class EventFlags {
    /**
     * Written only from FISH_EVENT, as the server sends it; any non-zero value counts as on.
     */
    public static int active;
}
