package unnamed;

final class Menu implements MenuAction2 {
    public Menu(byte kind) {
    }

    public final void perform() {
    }
}
