package unnamed;

/** Record store names of the tools' settings, and the auto chat pause in seconds. */
public final class SettingKeys {
    /**
     * Used as a record store name, so it must stay the same or saved settings are not found.
     */
    public static final String autoChatKey = "autochat";
    public static final int defaultPause = 5;
}
