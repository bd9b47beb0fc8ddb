package unnamed;

/** Record store names of the tools' settings. */
public final class SettingKeys {
    public static final String playerNameKey = "autochat";
    public static final int selectedIndexKey = 5;
}
