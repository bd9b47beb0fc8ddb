package unnamed;

public final class NetMessage {
    public int kind;
}
