package unnamed;

final class AutoModeAction implements MenuAction2 {
    public AutoModeAction(int mode) {
    }

    public final void perform() {
    }
}
