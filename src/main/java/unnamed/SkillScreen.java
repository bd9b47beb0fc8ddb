package unnamed;

final class SkillScreen implements MenuAction2 {
    public final void perform() {
    }
}
