package unnamed;

import java.util.Vector;

import main.MainCanvas;

/**
 * Auto chat: its menu (start or stop, content, guide). While on, it sends each line of the content
 * (saved by NameInputScreen, lines split by "/n") to the scene's chat in turn, waiting the pause in
 * seconds after each.
 */
final class HelpScreen implements MenuAction2, Runnable {
    static int pause = SettingKeys.defaultPause;
    /**
     * The only stop signal: the loop runs while this is its own thread, so stop() ends it after
     * the current pause.
     */
    private static Thread runner;

    public final void perform() {
        Vector items = new Vector();
        if (runner == null) {
            items.addElement(new MenuItem(FarmStrings.dialogButtons[5], new Menu((byte) 0)));
        } else {
            items.addElement(new MenuItem(FarmStrings.dialogButtons[6], new Menu((byte) 1)));
        }
        items.addElement(new MenuItem(FarmStrings.autoChatMenus[0][2], new NameInputScreen()));
        items.addElement(new MenuItem(FarmStrings.autoChatMenus[0][3], new Menu((byte) 2)));
        items.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(FarmStrings.autoChatMenus[0][0], items);
    }

    static void start() {
        if (runner == null) {
            runner = new Thread(new HelpScreen());
            runner.start();
        }
    }

    static void stop() {
        runner = null;
    }

    public final void run() {
        String content = RecordStore2.read(SettingKeys.autoChatKey);
        // Missing or empty saved content falls back to the default text.
        if (content == null || content.length() == 0) {
            content = FarmStrings.autoChatMenus[0][5];
        }
        String[] parts = TextUtil.splitString(content, "/n");
        Vector lines = new Vector();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                lines.addElement(parts[i].trim());
            }
        }
        // Blank lines were dropped; with none left the loop never runs. The index wraps, so the
        // lines repeat until stopped.
        for (int i = 0; runner == Thread.currentThread() && lines.size() > 0; i = (i + 1) % lines.size()) {
            ChatWindow.getInstance().sendMessage((String) lines.elementAt(i));
            TextUtil.sleep(pause * 1000);
        }
        // Cleared only if still its own, so a thread started after stop() is not cut off.
        if (runner == Thread.currentThread()) {
            runner = null;
        }
    }
}
