package unnamed;

final class ExtraMenuItem extends MenuItem {
    public ExtraMenuItem(String title, ExtraAction action, ExtraInfo extra, int index) {
        super(title, action);
    }
}
