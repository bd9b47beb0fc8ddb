package unnamed;

final class HelpScreen implements MenuAction2 {
    public final void perform() {
    }
}
