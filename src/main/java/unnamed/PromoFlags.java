package unnamed;

/** Smart Auto is on: the options menu shows "Tắt Smart Auto". PromoScreen keeps it. */
public final class PromoFlags {
    /**
     * Reading PromoScreen.enabled loads PromoScreen first, so the saved choice is in place.
     */
    public static boolean enabled = PromoScreen.enabled;
}
