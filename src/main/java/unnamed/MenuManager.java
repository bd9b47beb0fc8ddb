/*
 * Keeps one shared list menu that is open while items is non-null: show installs the items and
 * resets the title and selection, onKey and onPointer move the selection or choose an item, and
 * paint draws the menu. top, rows and first work out the layout again on every call from the
 * current items, title and selection, so paint and onPointer always agree on which row lies where.
 * Choosing an item closes the menu before the item's action runs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/**
 * The list menu over the current screen: up and down move, fire or the left softkey choose, the
 * right softkey goes back. anchor places it on the left (0), in the middle (1) or on the right (2).
 */
public final class MenuManager {
    private static MenuManager instance;
    public String title;
    public Vector items;
    public int selected;
    private int anchor;

    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    public final void show(Vector items, int anchor) {
        this.items = items;
        this.anchor = anchor;
        // The title is cleared here, so a caller that wants one sets it after show.
        this.title = null;
        this.selected = 0;
    }

    public final boolean isOpen() {
        return items != null;
    }

    public final void close() {
        items = null;
    }

    public final void onKey(int code, int key) {
        if (key == 2) {
            // Adding size - 1 before the modulo steps back without going negative: with selected 0
            // and 4 items this gives 3.
            selected = (selected + items.size() - 1) % items.size();
        } else if (key == 8) {
            selected = (selected + 1) % items.size();
        } else if (key == 5 || code == -6) {
            choose(selected);
        } else if (code == -7) {
            close();
        }
    }

    public final void onPointer(int x, int y) {
        int top = top();
        // The tapped row is counted from top and offset by the first row scrolled into view: with
        // itemHeight 20, top 100 and y 145 this is row first + 2.
        int index = first() + (y - top) / Layout.itemHeight;
        // A tap above the list or below its last item closes the menu.
        if (y >= top && index < items.size()) {
            choose(index);
        } else {
            close();
        }
    }

    private void choose(int index) {
        MenuItem item = (MenuItem) items.elementAt(index);
        // The menu is closed before the action runs, so an action that opens another menu through
        // show keeps it open.
        close();
        item.choose();
    }

    private int top() {
        int h = Layout.itemHeight * items.size();
        // Centres the list vertically, but pushes it down far enough for the title lines painted
        // above top: with centerY 160 and 5 items of 20 the list starts at 110, and a three-line
        // title needs at least 60.
        return Math.max(MainCanvas.centerY - h / 2, title != null ? Layout.itemHeight * TextUtil.splitString(title, "\n").length : 0);
    }

    /** The rows that fit on screen, and the first one shown so that the selected one is among them. */
    private int rows() {
        // Never less than one row, even when top lies near or below the bottom of the screen.
        return Math.max(1, (MainCanvas.screenHeight - top()) / Layout.itemHeight);
    }

    private int first() {
        // Scrolls just enough to make the selected row the last one visible: with 6 rows and
        // selected 8, rows 3 to 8 are shown.
        return Math.max(0, selected - rows() + 1);
    }

    public final void paint(Graphics g) {
        // The loop uses this local reference, so it keeps the same vector even if close sets items
        // to null during paint.
        Vector shown = items;
        if (shown == null) {
            return;
        }
        int w = MainCanvas.screenWidth * 3 / 4;
        // The menu is three quarters of the screen wide; anchor 0, 1 and 2 give x equal to 0, half
        // the spare width and all of it.
        int x = anchor * (MainCanvas.screenWidth - w) / 2;
        int top = top();
        if (title != null) {
            String[] lines = TextUtil.splitString(title, "\n");
            for (int i = 0; i < lines.length; i++) {
                // Title lines are stacked upward, so the last line ends exactly at top.
                int y = top - (lines.length - i) * Layout.itemHeight;
                DrawUtil.fillRect(0, y, MainCanvas.screenWidth, Layout.itemHeight, 0x602020, g);
                MainCanvas.titleFont.drawString(g, lines[i], MainCanvas.centerX, y + 2, 2);
            }
        }
        int first = first();
        for (int i = first; i < shown.size() && i < first + rows(); i++) {
            int y = top + (i - first) * Layout.itemHeight;
            DrawUtil.fillRect(x, y, w, Layout.itemHeight, i == selected ? 0xc08020 : 0x203050, g);
            MainCanvas.dialogFont.drawString(g, ((MenuItem) shown.elementAt(i)).title, x + 4, y + 2, 0);
        }
    }
}
