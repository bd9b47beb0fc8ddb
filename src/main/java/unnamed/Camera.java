package unnamed;

/** The scene's top-left corner on screen. */
public final class Camera {
    private static Camera instance;
    public int x;
    public int y;

    /**
     * Created on first use, and every caller shares the same instance.
     */
    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }
}
