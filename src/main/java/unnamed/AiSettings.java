package unnamed;

/**
 * The board game's AI: when enabled, BoardSolver plays the local player's turns, lowLimit ms
 * after each turn starts. Mode 1 turns it on, mode 2 off.
 */
public final class AiSettings implements MenuAction2 {
    public static boolean enabled;
    public static int lowLimit = 1000;
    private final int mode;

    public AiSettings(int mode) {
        this.mode = mode;
    }

    public final void perform() {
        // Any mode other than 1 turns the AI off, not only mode 2.
        enabled = mode == 1;
    }
}
