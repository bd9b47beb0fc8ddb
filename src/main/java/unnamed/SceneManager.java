/*
 * Gives the screen MainCanvas currently shows, as a BaseScreen.
 */
package unnamed;

import main.MainCanvas;

public final class SceneManager {
    public static BaseScreen current() {
        return MainCanvas.currentScreen;
    }
}
