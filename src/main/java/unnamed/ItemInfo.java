package unnamed;

public final class ItemInfo {
    public int[] premiumPrices = new int[1];
}
