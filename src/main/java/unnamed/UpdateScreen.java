package unnamed;

import main.GameMidlet;
import main.MainCanvas;

/**
 * Checks for an update (MenuFactory.startUpdate) on a thread of its own: the first line of the
 * info source that MenuFactory.loadInfo reads names the latest version, and when it is not the
 * running MIDlet-Version the program says so. When the user asked (userAsked), it also says when
 * there is none, or when the check could not be made.
 */
final class UpdateScreen extends Thread {
    private final boolean userAsked;

    public UpdateScreen(boolean userAsked) {
        this.userAsked = userAsked;
    }

    public final void run() {
        Network.connect(ConfigKeys.infoSource);
        // An answer that is empty after trimming counts as a failed check.
        String latest = Network.fetch(FarmStrings.keySeparators[0]).trim();
        // Closed before any message is shown.
        Network.close();
        if (latest.length() == 0) {
            if (userAsked) {
                MainCanvas.showMessage("Không kiểm tra được bản cập nhật!");
            }
        } else if (!latest.equals(GameMidlet.instance.getAppProperty("MIDlet-Version"))) {
            MainCanvas.showMessage("Đã có phiên bản mới: " + latest);
        } else if (userAsked) {
            MainCanvas.showMessage("Bạn đang dùng phiên bản mới nhất!");
        }
    }
}
