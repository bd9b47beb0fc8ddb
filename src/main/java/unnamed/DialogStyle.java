package unnamed;

/** Room a dialog keeps below its lines. */
public final class DialogStyle {
    /**
     * Shared by every dialog and not final, so a change here applies to all of them at once.
     */
    public static int paddingHeight = 8;
}
