package unnamed;

/** A seed or farm supply of the shop, sold from the farm level that unlocks it. */
public final class LevelInfo {
    public int id;
    public String name;
    /**
     * 0 means no xu price, so the lượng price is used instead.
     */
    public int price;
    public int premiumPrice;
    public boolean unlocked;
    public boolean seed;
}
