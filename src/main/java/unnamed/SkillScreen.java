package unnamed;

/** "Thêm NV" (options menu): adds an account to the saved list through AccountScreen's add form. */
final class SkillScreen implements MenuAction2 {
    public final void perform() {
        // Each choice makes a fresh AccountScreen only to open its add form.
        new AccountScreen().add();
    }
}
