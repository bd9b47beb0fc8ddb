package unnamed;

/** An animal of the shop: its name and price. */
final class UnitMenuItem extends MenuItem {
    public UnitMenuItem(String title, UnitAction action, int index) {
        super(title, action);
        // The given title is replaced by the catalogue entry, e.g. name X at price 500 gives "X:
        // 500 xu".
        this.title = UnitStats.units[index].name + ": " + UnitStats.units[index].price + " xu";
    }
}
