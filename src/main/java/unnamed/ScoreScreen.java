package unnamed;

import main.MainCanvas;

/**
 * "Smart Auto" (farm menu) turns reconnecting on (PromoScreen(true)). When a logged-in connection
 * drops, run() says when it will reconnect, waits DELAY seconds, says it is reconnecting and logs
 * the same user in again, over and over until the user is back in a scene or Smart Auto is off.
 */
final class ScoreScreen implements MenuAction2, Runnable {
    private static final int DELAY = 5;

    public final void perform() {
        new PromoScreen(true).perform();
    }

    public final void run() {
        while (PromoScreen.enabled) {
            // Counts down one second at a time and stops early once Smart Auto is turned off.
            for (int n = DELAY; n > 0 && PromoScreen.enabled; n--) {
                MainCanvas.showLoading(FarmStrings.smartAutoStrings[3] + n + FarmStrings.smartAutoStrings[4]);
                TextUtil.sleep(1000);
            }
            if (!PromoScreen.enabled) {
                break;
            }
            MainCanvas.showLoading(FarmStrings.smartAutoStrings[2]);
            // -1 means not logged in yet. Any other state set by the login reply ends the wait
            // below.
            GameState2.state = -1;
            LoginManager.getInstance().login();
            // Waits at most 100 x 100 ms = 10 s for the login before the next try.
            for (int wait = 0; wait < 100 && GameState2.state == -1; wait++) {
                TextUtil.sleep(100);
            }
            if (GameState2.state != -1) {
                break;
            }
        }
        // Clears the loading message however the loop ended.
        MainCanvas.showLoading(null);
    }
}
