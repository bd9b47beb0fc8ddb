package unnamed;

final class FriendsScreen implements MenuAction2 {
    public final void perform() {
    }
}
