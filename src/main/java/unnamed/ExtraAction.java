package unnamed;

final class ExtraAction implements MenuAction2 {
    public ExtraAction(ExtraInfo extra) {
    }

    public final void perform() {
    }
}
