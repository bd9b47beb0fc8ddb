package unnamed;

final class AutoClickAction implements MenuAction2 {
    public final void perform() {
    }
}
