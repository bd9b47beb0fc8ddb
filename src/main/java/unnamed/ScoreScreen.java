package unnamed;

final class ScoreScreen implements MenuAction2 {
    public final void perform() {
    }
}
