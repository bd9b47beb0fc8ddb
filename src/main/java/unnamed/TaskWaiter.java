/*
 * Runs a background loop that sends the TONIC command for every mission whose progress is below
 * 100. It repeats while AlertFlags.waiting stays set, then shows one of two messages. The static
 * started flag allows only one loop at a time.
 */
package unnamed;

import main.MainCanvas;

final class TaskWaiter implements MenuAction2, Runnable {
    public final void perform() {
        // Blocks a second thread while one is running; run clears the flag when it ends.
        if (started) {
            return;
        }
        started = true;
        new Thread(this).start();
    }

    public final void run() {
        int id = GameState.userId;
        // The count is read once, so missions added later are not visited in this run.
        int n = GameState.missions.size();
        boolean needHeal = false;
        TextUtil.tryUnlock(GameState.TONIC, n, 1);
        while (true) {
            for (int i = 0; i < n; i++) {
                MissionData animal;
                // Each send sets waiting again, so the loop continues until a pass ends with the
                // flag cleared.
                if ((animal = (MissionData)GameState.missions.elementAt(i)).progress < 100) {
                    AlertFlags.waiting = true;
                    NetworkSender.getInstance().sendCommand(id, animal.id, GameState.TONIC);
                    needHeal = true;
                }
            }
            // the flag may be cleared from another thread
            if (!AlertFlags.waiting) {
                break;
            }
            System.currentTimeMillis();
            if (AlertFlags.waiting) {}
            TextUtil.tryUnlock(GameState.TONIC, n, 1);
        }
        started = false;
        // needHeal is true if any pass sent a command, which chooses message 4 over message 5.
        if (needHeal) {
            MainCanvas.showMessage(FarmStrings.healMenus[0][4]);
            return;
        }
        MainCanvas.showMessage(FarmStrings.healMenus[0][5]);
    }

    private static boolean started = false;
}
