package unnamed;

public final class SoundManager {
    private static SoundManager instance;
    public boolean enabled = true;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
