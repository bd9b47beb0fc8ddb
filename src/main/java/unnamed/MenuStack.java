/*
 * A single tabbed list screen that remembers the screen it was entered from, keeping its tab and
 * selection when it is entered again from itself. setTabs installs a fixed list for each tab and
 * clears the pages; setTabItems later fills one tab's page. items() builds a fresh list each time
 * from the tab's list, its page and extra, and clamp keeps selected inside that list. The two
 * softkeys carry the private CHOOSE and BACK codes, and every other command is passed on to the
 * previous screen. A guide overlay covering this screen takes the next key to dismiss it and is
 * painted over everything.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/**
 * A tabbed list screen over the screen it was entered from: left and right change tabs, up and
 * down move, fire or the left softkey choose the selected item, the right softkey goes back.
 * A tab shows what setTabs gave it, then the page setTabItems sets under it; extra, when given,
 * follows the items of every tab. Commands it does not take go to the screen beneath.
 */
public final class MenuStack extends BaseScreen {
    /**
     * Command codes for the two softkey items, handled in onCommand.
     */
    private static final int CHOOSE = -10;
    private static final int BACK = -11;
    public static MenuStack instance;
    public boolean tabbed;
    public String[] titles = new String[0];
    private Vector[] tabs = new Vector[0];
    private Vector[] pages = new Vector[0];
    private Vector extra;
    public int tab;
    public int selected;
    private BaseScreen previous;

    public static MenuStack getInstance() {
        if (instance == null) {
            instance = new MenuStack();
        }
        return instance;
    }

    private MenuStack() {
        leftCommand = new MenuItem(ConfigKeys.select, CHOOSE);
        rightCommand = new MenuItem(ConfigKeys.back, BACK);
    }

    public final void onEnter() {
        // Entering again while already current keeps tab, selection and previous; otherwise
        // previous would become this screen and BACK would lead back to itself.
        if (MainCanvas.currentScreen != this) {
            previous = MainCanvas.currentScreen;
            tab = 0;
            selected = 0;
        }
        super.onEnter();
    }

    public final void setTabs(String[] titles, Vector[] tabs, Vector extra) {
        this.titles = titles;
        this.tabs = tabs;
        // One empty page slot for each tab, so setTabItems must follow setTabs, with a tab index
        // below tabs.length.
        pages = new Vector[tabs.length];
        this.extra = extra;
        tabbed = true;
        // The current tab is kept across setTabs whenever it still exists.
        if (tab >= tabs.length) {
            tab = 0;
        }
        clamp();
    }

    public final void setTabItems(Vector items, int tab) {
        pages[tab] = items;
        clamp();
    }

    /** The items of the tab shown. */
    public final Vector items() {
        Vector items = new Vector();
        // A tab index past the array, or a null list, adds nothing.
        Vector shown = tab < tabs.length && tabs[tab] != null ? tabs[tab] : new Vector();
        for (int i = 0; i < shown.size(); i++) {
            items.addElement(shown.elementAt(i));
        }
        for (int i = 0; tab < pages.length && pages[tab] != null && i < pages[tab].size(); i++) {
            items.addElement(pages[tab].elementAt(i));
        }
        for (int i = 0; extra != null && i < extra.size(); i++) {
            items.addElement(extra.elementAt(i));
        }
        return items;
    }

    /**
     * Only moves the selection down: with no items it becomes 0, and a selection still inside the
     * list is kept.
     */
    private void clamp() {
        int size = items().size();
        if (selected >= size) {
            selected = Math.max(0, size - 1);
        }
    }

    public final void onCommand(int command, int param) {
        if (command == CHOOSE) {
            Vector items = items();
            // Guards against an empty list, where selected is 0 but there is no item to choose.
            if (selected < items.size()) {
                ((MenuItem) items.elementAt(selected)).choose();
            }
        } else if (command == BACK) {
            // Leaving clears tabbed and the overlay, then enters the previous screen, or the Scene
            // when there is none.
            tabbed = false;
            MainCanvas.guideOverlay = null;
            (previous != null ? previous : Scene.getInstance()).onEnter();
        } else if (previous != null) {
            previous.onCommand(command, param);
        }
    }

    public final void onKey(int code, int key) {
        // When the overlay covers this screen, the key only dismisses it and does nothing else.
        if (MainCanvas.guideOverlay != null && MainCanvas.guideOverlay.covers(this)) {
            MainCanvas.guideOverlay = null;
            return;
        }
        int size = items().size();
        if ((key == 4 || key == 6) && tabs.length > 0) {
            // Left (4) adds tabs.length - 1 to step back without going negative: with 3 tabs, tab
            // 0 becomes 2. Changing tabs always starts again at the top item.
            tab = (tab + (key == 4 ? tabs.length - 1 : 1)) % tabs.length;
            selected = 0;
        } else if (key == 2 && size > 0) {
            selected = (selected + size - 1) % size;
        } else if (key == 8 && size > 0) {
            selected = (selected + 1) % size;
        } else if (key == 5) {
            onCommand(CHOOSE, -1);
        }
    }

    public final void paint(Graphics g) {
        int w = MainCanvas.screenWidth;
        int h = Layout.itemHeight;
        DrawUtil.fillRect(0, 0, w, MainCanvas.screenHeight, 0x203040, g);
        // Math.max(1, ...) avoids a division by zero when there are no titles.
        int tabWidth = w / Math.max(1, titles.length);
        for (int i = 0; i < titles.length; i++) {
            DrawUtil.fillRect(i * tabWidth, 0, tabWidth - 1, h, i == tab ? 0xc08020 : 0x405070, g);
            MainCanvas.smallFont.drawString(g, titles[i], i * tabWidth + tabWidth / 2, 2, 2);
        }
        int[] balances = GameMidlet.instance.balances;
        MainCanvas.smallFont.drawString(g, balances[0] + " xu  " + balances[1] + " lượng", w / 2, h + 2, 2);
        int top = h * 2 + 4;
        // The rows left below the tab bar, the balance line and a 4-pixel gap, above the softkeys;
        // always at least one.
        int rows = Math.max(1, (MainCanvas.screenHeight - MainCanvas.softkeyHeight - top) / h);
        // Scrolls so the selected item is the last row shown, as MenuManager does.
        int first = Math.max(0, selected - rows + 1);
        Vector items = items();
        for (int i = first; i < items.size() && i < first + rows; i++) {
            int y = top + (i - first) * h;
            MenuItem item = (MenuItem) items.elementAt(i);
            DrawUtil.fillRect(0, y, w, h - 1, i == selected ? 0xc08020 : 0x304060, g);
            item.paintIcon(g, 14, y + h / 2);
            MainCanvas.dialogFont.drawString(g, item.title, 28, y + 2, 0);
        }
        // super.paint runs after the list, so whatever it draws lands on top of the list.
        super.paint(g);
        if (MainCanvas.guideOverlay != null && MainCanvas.guideOverlay.covers(this)) {
            MainCanvas.guideOverlay.paint(g);
        }
    }
}
