/*
 * Base for screens, with empty hooks that MainCanvas calls: onKey for queued keys, handleInput,
 * update and updateAnimation every frame, and render at paint time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** A screen on MainCanvas: it takes the keys while it is current and draws its two softkeys. */
public class BaseScreen {
    public MenuItem leftCommand;
    public MenuItem rightCommand;

    /**
     * A subclass that overrides this without calling it, such as ActionCallback, never becomes
     * current.
     */
    public void onEnter() {
        MainCanvas.currentScreen = this;
    }

    public void onCommand(int command, int param) {
    }

    public void onKey(int code, int key) {
    }

    public void handleInput() {
    }

    public void update() {
    }

    public void updateAnimation() {
    }

    public void render(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        MainCanvas.resetClip(g);
        // The softkey labels sit in the bottom strip, the left one drawn from x 2 and the right
        // one at screenWidth - 2.
        int y = MainCanvas.screenHeight - MainCanvas.softkeyHeight;
        if (leftCommand != null) {
            MainCanvas.smallFont.drawString(g, leftCommand.title, 2, y, 0);
        }
        if (rightCommand != null) {
            MainCanvas.smallFont.drawString(g, rightCommand.title, MainCanvas.screenWidth - 2, y, 1);
        }
    }
}
