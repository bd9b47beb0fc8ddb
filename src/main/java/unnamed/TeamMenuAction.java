package unnamed;

final class TeamMenuAction implements MenuAction2 {
    public final void perform() {
    }
}
