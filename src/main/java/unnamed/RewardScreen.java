package unnamed;

final class RewardScreen implements MenuAction2 {
    public static boolean ready;

    public RewardScreen(boolean on) {
    }

    public final void perform() {
    }
}
