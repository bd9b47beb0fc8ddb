package unnamed;

final class UnitMenuItem extends MenuItem {
    public UnitMenuItem(String title, UnitAction action, int index) {
        super(title, action);
    }
}
