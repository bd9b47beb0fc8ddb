package unnamed;

/** Sizes that follow the screen, set by MainCanvas. */
public final class Layout {
    /**
     * Defaults until MainCanvas sets them. Scale multiplies art sizes such as the 24 px gem tiles.
     */
    public static int scale = 1;
    public static int margin = 4;
    public static int lineHeight = 16;
    public static int itemHeight = 20;
}
