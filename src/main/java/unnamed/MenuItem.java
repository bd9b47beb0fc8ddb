package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * One item of a list menu, a softkey or a grid cell. It runs its MenuAction2, or else hands its
 * command number to its board, or else to the current screen.
 */
public class MenuItem {
    public String title;
    public MenuAction2 handler;
    public int action;
    /**
     * -1 when the item carries no parameter; it is passed along with the action.
     */
    public int param = -1;
    public BaseScreen callbackItem;
    private GemBoardScreen board;

    public MenuItem(String title, MenuAction2 handler) {
        this.title = title;
        this.handler = handler;
    }

    public MenuItem(String title, int action) {
        this.title = title;
        this.action = action;
    }

    public MenuItem(String title, int action, GemBoardScreen board) {
        this(title, action);
        this.board = board;
    }

    /**
     * A handler wins over a board, and a board over the current screen. With none of them, nothing
     * happens.
     */
    public final void choose() {
        if (handler != null) {
            handler.perform();
        } else if (board != null) {
            board.onStateChanged(action, param);
        } else if (MainCanvas.currentScreen != null) {
            MainCanvas.currentScreen.onCommand(action, param);
        }
    }

    /** Missing art: a flat square in a colour of its own, centred on x, y. */
    public void paintIcon(Graphics g, int x, int y) {
        // Each channel of the hash is masked to 0..0x3f, so the sum never carries: the largest is
        // 0x6f9fdf. The same title always gets the same colour.
        DrawUtil.fillRect(x - 10, y - 10, 20, 20, 0x3060a0 + (title.hashCode() & 0x3f3f3f), g);
    }
}
