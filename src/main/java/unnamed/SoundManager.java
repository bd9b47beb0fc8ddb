package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

import main.GameMidlet;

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

    /** The phone's message sound for a line or icon from someone else, unless the sound is off. */
    public final void notifyMessage() {
        // Skipped while the MIDlet is not set, since Display.getDisplay needs it.
        if (enabled && GameMidlet.instance != null) {
            // Uses the phone's INFO alert sound, so no sound file is needed. On a phone without
            // one, nothing plays.
            AlertType.INFO.playSound(Display.getDisplay(GameMidlet.instance));
        }
    }
}
