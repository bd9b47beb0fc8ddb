package unnamed;

import main.MainCanvas;

/**
 * "Auto Fish" (mode 0): while auto fishing is on, shows the fish caught so far with the item that
 * turns it off; otherwise says it is not on. onCatch counts the fish each answer brings.
 */
final class ItemScreen implements MenuAction2 {
    public static int caught;

    /**
     * The mode is not kept; every instance acts the same.
     */
    public ItemScreen(int mode) {
    }

    public final void perform() {
        if (!RewardScreen.ready) {
            MainCanvas.showMessage(FarmStrings.fishingMessages[2]);
            return;
        }
        MenuFactory.showScreen(FarmStrings.dialogButtons[6], FarmStrings.fishingMessages[5] + ": " + caught + FarmStrings.fishingMessages[0],
                new RewardScreen(false));
    }

    static void onCatch(int fish) {
        // A running total across answers; nothing here resets it.
        caught += fish;
        MainCanvas.showFloatingText("+" + fish + FarmStrings.fishingMessages[0], MainCanvas.centerX, MainCanvas.centerY, 0, 0);
    }
}
