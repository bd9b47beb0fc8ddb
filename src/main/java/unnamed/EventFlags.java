package unnamed;

public final class EventFlags {
    public static int active;
}
