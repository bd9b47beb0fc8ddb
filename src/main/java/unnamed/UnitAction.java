package unnamed;

final class UnitAction implements MenuAction2 {
    public UnitAction(int code, int index) {
    }

    public final void perform() {
    }
}
