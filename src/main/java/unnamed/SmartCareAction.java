package unnamed;

final class SmartCareAction implements MenuAction2 {
    public final void perform() {
    }
}
