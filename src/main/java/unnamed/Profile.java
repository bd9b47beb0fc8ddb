/*
 * Lazily creates one profile shared by all callers; MissionLauncher checks mode for 4 and sets it
 * back to 0.
 */
package unnamed;

/** The logged-in user's profile. */
public final class Profile {
    private static Profile instance;
    public int id;
    public int mode;

    public static Profile getInstance() {
        if (instance == null) {
            instance = new Profile();
        }
        return instance;
    }
}
