package unnamed;

/**
 * One plot as the server sent it. kind: 0 untilled, 1 empty, 2 growing, 5 ripe. crop is the seed
 * sown in it (0 none); dry, bugs and weeds are what it needs done.
 */
public final class NetMessage {
    public int kind;
    public int crop;
    public boolean dry;
    public boolean bugs;
    public boolean weeds;
    /**
     * When this is set, RankScreen's fertiliser action skips the growing plot.
     */
    public boolean fertilised;
}
