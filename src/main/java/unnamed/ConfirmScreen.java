package unnamed;

final class ConfirmScreen implements MenuAction2 {
    public final void perform() {
    }
}
