package unnamed;

/** An extra of the shop: its name and price. */
final class ExtraMenuItem extends MenuItem {
    public ExtraMenuItem(String title, ExtraAction action, ExtraInfo extra, int index) {
        super(title, action);
        // The title passed in is replaced: name "X" and price 500 give the label "X: 500 xu".
        this.title = extra.name + ": " + extra.price + " xu";
    }
}
