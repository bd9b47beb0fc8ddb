package unnamed;

final class ChallengeScreen implements MenuAction2 {
    public final void perform() {
    }
}
