/*
 * load fills up to eight integers from a comma-separated record and takes the server address from
 * the application property, or a default when it is absent; save writes all eight back.
 */
package unnamed;

import main.GameMidlet;

/** The player's settings, kept in the record store, and the game server's address. */
public final class Settings {
    private static Settings instance;
    public final int[] values = new int[8];
    public String address;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public final void load() {
        // Entries that don't parse are skipped: "3,x,7" sets values[0]=3 and values[2]=7 and
        // leaves values[1] as it was; entries past the eighth are ignored.
        String[] saved = TextUtil.splitString(RecordStore2.read(ConfigKeys.settingsStore) == null ? "" : RecordStore2.read(ConfigKeys.settingsStore), ",");
        for (int i = 0; i < saved.length && i < values.length; i++) {
            try {
                values[i] = Integer.parseInt(saved[i]);
            } catch (NumberFormatException e) {
            }
        }
        address = GameMidlet.instance.getAppProperty(ConfigKeys.serverProperty);
        if (address == null) {
            address = ConfigKeys.defaultServer;
        }
    }

    /** Saves every value; from is the first one that changed. */
    public final void save(int from) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            // Every value gets a trailing comma, e.g. "3,0,7,0,0,0,0,0,".
            text.append(values[i]).append(',');
        }
        RecordStore2.write(ConfigKeys.settingsStore, text.toString());
    }
}
