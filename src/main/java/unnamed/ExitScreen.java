package unnamed;

final class ExitScreen implements MenuAction2 {
    public final void perform() {
    }
}
