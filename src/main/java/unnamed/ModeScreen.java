package unnamed;

final class ModeScreen implements MenuAction2 {
    public ModeScreen(boolean all) {
    }

    public final void perform() {
    }
}
