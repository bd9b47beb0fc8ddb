package unnamed;

final class RankScreen implements MenuAction2 {
    public final void perform() {
    }
}
