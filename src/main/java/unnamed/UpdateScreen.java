package unnamed;

import main.GameMidlet;
import main.MainCanvas;

/**
 * Checks for an update (MenuFactory.startUpdate) on a thread of its own: the first line of the
 * info source that MenuFactory.loadInfo reads names the latest version, and when it is not the
 * running MIDlet-Version the program says so. With flag set (the user asked) it also says when
 * there is none, or when the check could not be made.
 */
final class UpdateScreen extends Thread {
    private final boolean flag;

    public UpdateScreen(boolean flag) {
        this.flag = flag;
    }

    public final void run() {
        Network.connect(ConfigKeys.infoSource);
        String latest = Network.fetch(FarmStrings.keySeparators[0]).trim();
        Network.close();
        if (latest.length() == 0) {
            if (flag) {
                MainCanvas.showMessage("Không kiểm tra được bản cập nhật!");
            }
        } else if (!latest.equals(GameMidlet.instance.getAppProperty("MIDlet-Version"))) {
            MainCanvas.showMessage("Đã có phiên bản mới: " + latest);
        } else if (flag) {
            MainCanvas.showMessage("Bạn đang dùng phiên bản mới nhất!");
        }
    }
}
