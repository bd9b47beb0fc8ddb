package unnamed;

final class LevelAction implements MenuAction2 {
    public LevelAction(LevelInfo level) {
    }

    public final void perform() {
    }
}
