/*
 * Kind 0 builds a menu that offers either start or stop, depending on whether a runner thread
 * exists. Kind 1 starts one thread, and any other kind clears runner. The thread stops by itself
 * once runner no longer refers to it, so stopping only sets runner to null, and starting again
 * makes a new thread.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/** Auto kiss: its settings menu starts (kind 1) and stops (kind 2) it; while on, it repeats the kiss action in the scene. */
final class ProfileScreen implements MenuAction2, Runnable {
    static final int KISS_ACTION = 1;
    private static Thread runner;
    private final int kind;

    public ProfileScreen() {
        this(0);
    }

    private ProfileScreen(int kind) {
        this.kind = kind;
    }

    public final void perform() {
        switch (kind) {
            case 0:
                Vector items = new Vector();
                if (runner == null) {
                    items.addElement(new MenuItem(FarmStrings.dialogButtons[5], new ProfileScreen(1)));
                } else {
                    items.addElement(new MenuItem(FarmStrings.dialogButtons[6], new ProfileScreen(2)));
                }
                items.addElement(MainCanvas.closeItem);
                MainCanvas.showMenu(FarmStrings.autoChatMenus[1][0], items);
                break;
            case 1:
                // Prevents a second loop while one is already running.
                if (runner == null) {
                    runner = new Thread(this);
                    runner.start();
                }
                MainCanvas.showMessage(FarmStrings.autoChatMenus[1][1]);
                break;
            default:
                runner = null;
                MainCanvas.showMessage(FarmStrings.autoChatMenus[1][2]);
                break;
        }
    }

    /** Kisses once a second until switched off. */
    public final void run() {
        // Loops only while this thread is the current runner, so it ends within a second of runner
        // being cleared or replaced.
        while (runner == Thread.currentThread()) {
            GameManager2.getInstance().sendAction(KISS_ACTION);
            TextUtil.sleep(1000);
        }
    }
}
