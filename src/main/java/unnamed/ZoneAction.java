package unnamed;

final class ZoneAction implements MenuAction2 {
    public ZoneAction(int zone) {
    }

    public final void perform() {
    }
}
