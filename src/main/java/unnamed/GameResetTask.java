/*
 * Resets the game session on its own thread, because the sequence sleeps and waits on shared
 * state. It stops the game, switches GameManager2 to state 9, sends command -96 and restarts it.
 * It then waits for GameState2.state to reach 9 and then -1, and sets the profile mode to 4. If
 * the state ends at 23, it launches a mission.
 */
package unnamed;

import main.MainCanvas;

final class GameResetTask implements MenuAction2, Runnable {
    public final void perform() {
        (new Thread(this)).start();
    }

    public final void run() {
        GameManager.getInstance().stopGame();
        TextUtil.sleep(250);
        GameManager2.getInstance().setState(9);
        TextUtil.sleep(250);
        Config.startupPhase = 1;
        MainCanvas.canvasState.running = false;
        GameManager2.getInstance().sendCommand((byte)-96);
        GameManager2.getInstance().start();
        MainCanvas.refresh();

        // wait until the game reaches the expected states
        while(GameState2.state != 9) {
            TextUtil.sleep(100);
        }

        TextUtil.sleep(1000);
        GameManager2.getInstance().setState(8);

        while(GameState2.state != -1) {
            TextUtil.sleep(100);
        }

        TextUtil.sleep(1000);
        Profile.getInstance().mode = 4;
        GameManager2.getInstance().setState(9);
        TextUtil.sleep(1000);
        if(GameState2.state == 23) {
            new MissionLauncher(true, -1).perform();
        }

    }
}
