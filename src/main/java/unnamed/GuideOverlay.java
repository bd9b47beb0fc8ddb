package unnamed;

public final class GuideOverlay {
    public static boolean shown;

    public final void attach(BaseScreen screen) {
    }
}
