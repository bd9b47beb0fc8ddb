package unnamed;

public final class AvatarCache {
    public static void prepare(Player player) {
    }
}
