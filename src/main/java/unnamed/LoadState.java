package unnamed;

/** mode 2 while a login is loading into its scene; running while the canvas's game runs. */
public final class LoadState {
    public static int mode;
    public static boolean ready;
    /**
     * Per instance, unlike the static mode and ready.
     */
    public boolean running = true;
}
