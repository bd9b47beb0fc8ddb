package unnamed;

/** The scene the user is in, and what is selected there. */
public final class GameState2 {
    /**
     * -1 until a scene is set.
     */
    public static int state = -1;
    public static Object selectedObject;
}
