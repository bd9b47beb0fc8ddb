package unnamed;

import main.MainCanvas;

/**
 * "Bật AutoFish" (RewardScreen(true)) turns auto fishing on: while it is on (ready), the fishing
 * request goes to the server every CAST_TIME ms the user stands in a fishing scene (13 to 16).
 * RewardScreen(false) turns it off.
 */
final class RewardScreen implements MenuAction2, Runnable {
    public static boolean ready;
    private static final int CAST_TIME = 1000;
    private static Thread fisher;
    private final boolean on;

    public RewardScreen(boolean on) {
        this.on = on;
    }

    public final void perform() {
        if (!on) {
            ready = false;
            MainCanvas.showMessage(FarmStrings.fishingMessages[3]);
            return;
        }
        ready = true;
        // Only one fisher thread runs. Turning on again while it is alive only sets ready again.
        if (fisher == null || !fisher.isAlive()) {
            fisher = new Thread(this);
            fisher.start();
        }
        MainCanvas.showMessage(FarmStrings.fishingMessages[1]);
    }

    public final void run() {
        // Turning off only clears ready, so the loop ends after its current sleep, at most
        // CAST_TIME ms later.
        while (ready) {
            if (GameState2.state >= 13 && GameState2.state <= 16) {
                GameManager2.getInstance().send(new Packet(GameManager2.FISH));
            }
            TextUtil.sleep(CAST_TIME);
        }
    }
}
