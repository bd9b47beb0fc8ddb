package unnamed;

/** Buys one of a seed or supply: in xu when it has a xu price, else in lượng. */
final class LevelAction implements MenuAction2 {
    private final LevelInfo level;

    public LevelAction(LevelInfo level) {
        this.level = level;
    }

    public final void perform() {
        AlertFlags.purchasePending = true;
        // Always buys one. The currency is 2 when there is a xu price, else 1, matching the price
        // LevelMenuItem shows.
        NetworkSender.getInstance().sendBuy((short) level.id, (byte) 1, level.price > 0 ? 2 : 1);
    }
}
