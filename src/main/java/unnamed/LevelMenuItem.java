package unnamed;

/** A seed or supply of the shop: its name and price, in xu when it has one, else in lượng. */
final class LevelMenuItem extends MenuItem {
    public LevelMenuItem(String title, LevelAction action, LevelInfo level, int index) {
        super(title, action);
        // Replaces the given title: the text comes only from the level.
        this.title = level.name + ": " + (level.price > 0 ? level.price + " xu" : level.premiumPrice + " lượng");
    }
}
