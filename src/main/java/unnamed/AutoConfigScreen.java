package unnamed;

final class AutoConfigScreen implements MenuAction2 {
    public final void perform() {
    }
}
