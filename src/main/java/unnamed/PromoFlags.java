package unnamed;

public final class PromoFlags {
    public static boolean enabled;
}
