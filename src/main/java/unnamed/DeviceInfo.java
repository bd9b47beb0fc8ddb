package unnamed;

/** What the client tells the server about the phone it runs on. */
public final class DeviceInfo {
    public static String getClientInfo() {
        String platform = System.getProperty("microedition.platform");
        // Falls back to MenuFactory.platformName when the phone reports no microedition.platform.
        return platform == null ? MenuFactory.platformName : platform;
    }
}
