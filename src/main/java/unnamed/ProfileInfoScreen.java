package unnamed;

final class ProfileInfoScreen implements MenuAction2 {
    public final void perform() {
    }
}
