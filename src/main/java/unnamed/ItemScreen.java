package unnamed;

final class ItemScreen implements MenuAction2 {
    public ItemScreen(int mode) {
    }

    public final void perform() {
    }
}
