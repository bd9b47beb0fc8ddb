package unnamed;

public final class AiSettings implements MenuAction2 {
    public static boolean enabled;
    public static int lowLimit;

    public AiSettings(int mode) {
    }

    public final void perform() {
    }
}
