package unnamed;

final class MissionLauncher implements MenuAction2 {
    public static int available;

    public MissionLauncher(boolean fromMenu, int selection) {
    }

    public final void perform() {
    }
}
