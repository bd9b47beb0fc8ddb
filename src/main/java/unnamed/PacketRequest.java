package unnamed;

/**
 * An immutable triple of ints, each set once in the constructor.
 */
public final class PacketRequest {
    public final int type;
    public final int param;
    public final int extra;

    public PacketRequest(int type, int param, int extra) {
        this.type = type;
        this.param = param;
        this.extra = extra;
    }
}
