package unnamed;

final class ProfileScreen implements MenuAction2 {
    public final void perform() {
    }
}
