package unnamed;

/** Something else the shop sells for the farm, such as a new plot. */
public final class ExtraInfo {
    /**
     * ExtraAction sends this as a short, so it must stay within -32768..32767.
     */
    public int id;
    public String name;
    public int price;
}
