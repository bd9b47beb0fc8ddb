package unnamed;

public final class LevelInfo {
    public int price;
    public int premiumPrice;
    public boolean unlocked;
}
