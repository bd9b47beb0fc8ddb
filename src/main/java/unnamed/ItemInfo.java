package unnamed;

/** A tool of the shop's catalogue (animal food, medicine, produce): its price in xu and in lượng. */
public final class ItemInfo {
    public int id;
    public String name;
    public int price;
    /**
     * Holds one lượng price unless replaced.
     */
    public int[] premiumPrices = new int[1];
}
