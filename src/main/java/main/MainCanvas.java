/*
 * Runs the whole interface on one frame thread. System key events are queued and replayed on that
 * thread. Pointer events set flags that the loop clears each frame, and paint draws the current
 * screen and then the overlays. Static fields carry the screen metrics, which layout() recomputes
 * on every size change, along with the fonts and the current screen. The constructor must run
 * before anything reads those fields, because it sets instance and creates the fonts that layout
 * reads.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AutoClickAction;
import unnamed.BaseScreen;
import unnamed.ChatPanel;
import unnamed.DialogBox;
import unnamed.DrawUtil;
import unnamed.GameManager2;
import unnamed.GuideOverlay;
import unnamed.Layout;
import unnamed.LoadState;
import unnamed.MenuAction2;
import unnamed.MenuFactory;
import unnamed.MenuItem;
import unnamed.MenuManager;
import unnamed.Scene;
import unnamed.Strings;

/**
 * The one canvas: runs the frame loop, routes keys and pointer to the menu, the message box or the
 * current screen, and paints them in that order from the bottom up.
 */
public final class MainCanvas extends Canvas implements Runnable {
    /**
     * Set by the constructor; repaintAll does nothing until then.
     */
    public static MainCanvas instance;
    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int canvasHeight;
    public static int centerX;
    public static int centerY;
    public static int softkeyHeight;
    public static int layoutMode;
    public static boolean highResolution;
    public static int state;
    public static int frameCount;
    public static BaseScreen currentScreen;
    public static Scene mainScreen;
    public static BaseScreen homeScreen;
    public static ChatPanel chatPanel = new ChatPanel();
    public static ChatPanel lastChatPanel;
    public static MenuManager menus = MenuManager.getInstance();
    public static GameManager2 network = GameManager2.getInstance();
    public static final MenuItem closeItem = new MenuItem(Strings.closeText, -1);
    public static final LoadState canvasState = new LoadState();
    public static boolean guideEnabled = true;
    public static GuideOverlay guideOverlay;
    public static DrawUtil titleFont;
    public static DrawUtil dialogFont;
    public static DrawUtil numberFont;
    public static DrawUtil smallFont;
    public static DrawUtil frameRenderer;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean pointerDragged;
    public static int pointerX;
    public static int pointerY;
    private static int pressX;
    private static int pressY;
    /**
     * One flag per keypad index 0–9 from gameKey. dispatchKey sets a flag and the end of each
     * frame clears it, so isKeyPressed sees a key for one frame.
     */
    private static final boolean[] keys = new boolean[10];
    /**
     * Filled on the system event thread and drained by run on the frame thread, so screens get
     * keys only on the frame thread.
     */
    private static final Vector keyQueue = new Vector();
    private static String loadingText;
    /**
     * Each element is {String text, int[]{x, y, countdown}}, which paintOverlay reads and counts
     * down.
     */
    private static final Vector floatingTexts = new Vector();

    public MainCanvas() {
        instance = this;
        setFullScreenMode(true);
        width = screenWidth = getWidth();
        height = screenHeight = getHeight();
        titleFont = new DrawUtil(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffffff);
        dialogFont = new DrawUtil(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0xffffff);
        numberFont = new DrawUtil(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff00);
        smallFont = new DrawUtil(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffffff);
        // frameRenderer is the same object as smallFont.
        frameRenderer = smallFont;
        // layout reads smallFont and dialogFont, so it must come after they are created.
        layout();
        mainScreen = Scene.getInstance();
    }

    private static void layout() {
        // Example: a 240x320 screen gives highResolution true, scale 1, centre (120,160) and
        // layoutMode 0. A width of 480 or more gives scale 2, and a screen wider than tall gives
        // layoutMode 1.
        highResolution = screenWidth > 200;
        Layout.scale = screenWidth >= 480 ? 2 : 1;
        Layout.lineHeight = smallFont.getHeight() + 2;
        Layout.itemHeight = dialogFont.getHeight() + 4;
        softkeyHeight = smallFont.getHeight() + 4;
        canvasHeight = screenHeight;
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        layoutMode = screenWidth > screenHeight ? 1 : 0;
    }

    protected void sizeChanged(int w, int h) {
        width = screenWidth = w;
        height = screenHeight = h;
        layout();
    }

    public final void run() {
        while (true) {
            try {
                // Queued keys are handled first and in arrival order, so handleInput and update
                // see this frame's key flags.
                while (!keyQueue.isEmpty()) {
                    int code = ((Integer) keyQueue.elementAt(0)).intValue();
                    keyQueue.removeElementAt(0);
                    dispatchKey(code);
                }
                chatPanel.showPending();
                BaseScreen screen = currentScreen;
                // Polling waits while a menu or the message box is up, because dispatchKey has
                // already routed the keys to them.
                if (screen != null && !MenuManager.getInstance().isOpen() && !DialogBox.getInstance().showing) {
                    screen.handleInput();
                }
                // currentScreen is read again because handling keys or input may have switched
                // screens.
                if (currentScreen != null) {
                    currentScreen.update();
                    currentScreen.updateAnimation();
                }
                // Clearing after update makes every key and pointer flag last for one frame.
                for (int i = 0; i < keys.length; i++) {
                    keys[i] = false;
                }
                pointerPressed = pointerReleased = pointerDragged = false;
                ++frameCount;
                repaint();
                // serviceRepaints blocks until paint has finished, so drawing never overlaps the
                // next update.
                serviceRepaints();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                // The frame period is frameDelay ms plus the time the frame's work takes.
                Thread.sleep(MenuFactory.frameDelay);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Maps a key code to the 0–9 index used by keys[]. Digits map to themselves, the softkey codes
     * -6 and -7 to 0, the directions to 2, 4, 6 and 8, fire to 5, and anything else to 0. Example:
     * '7' (55) gives 7. getGameAction throws IllegalArgumentException for a code that is not a
     * key, and that case also gives 0.
     */
    private int gameKey(int code) {
        if (code >= '0' && code <= '9') {
            return code - '0';
        }
        if (code == -6 || code == -7) {
            return 0;
        }
        try {
            switch (getGameAction(code)) {
                case UP: return 2;
                case LEFT: return 4;
                case RIGHT: return 6;
                case DOWN: return 8;
                case FIRE: return 5;
            }
        } catch (IllegalArgumentException e) {
        }
        return 0;
    }

    private void dispatchKey(int code) {
        int key = gameKey(code);
        if (DialogBox.getInstance().showing) {
            // While the message box is up, only fire or a softkey closes it; every other key is
            // dropped.
            if (key == 5 || code == -6 || code == -7) {
                DialogBox.getInstance().close();
            }
            return;
        }
        if (MenuManager.getInstance().isOpen()) {
            MenuManager.getInstance().onKey(code, key);
            return;
        }
        BaseScreen screen = currentScreen;
        if (screen == null) {
            return;
        }
        // Softkeys also set keys[0] here, because gameKey maps them to 0.
        keys[key] = true;
        // -6 and -7 are treated as the left and right softkeys; a screen without the matching
        // command gets the key through onKey instead.
        if (code == -6 && screen.leftCommand != null) {
            screen.leftCommand.choose();
        } else if (code == -7 && screen.rightCommand != null) {
            screen.rightCommand.choose();
        } else {
            screen.onKey(code, key);
        }
    }

    public void keyPressed(int code) {
        // The auto-click control key is consumed here and never queued.
        if (!AutoClickAction.onKey(code)) {
            keyQueue.addElement(new Integer(code));
        }
    }

    /**
     * Repeats skip the auto-click check, so holding the control key down queues repeats to the
     * screen.
     */
    protected void keyRepeated(int code) {
        keyQueue.addElement(new Integer(code));
    }

    /**
     * Unlike keys, presses go to the menu or close the message box right away on the event thread;
     * the screen sees them only through the flags.
     */
    protected void pointerPressed(int x, int y) {
        pointerX = pressX = x;
        pointerY = pressY = y;
        pointerPressed = true;
        if (MenuManager.getInstance().isOpen()) {
            MenuManager.getInstance().onPointer(x, y);
        } else if (DialogBox.getInstance().showing) {
            DialogBox.getInstance().close();
        }
    }

    protected void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDragged = true;
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerReleased = true;
    }

    /** How far the pointer was drawn back from where it was pressed: negative when dragged right (or down). */
    public static int dragDeltaX() {
        return pressX - pointerX;
    }

    /**
     * Like dragDeltaX, but vertical: positive after a drag upward.
     */
    public static int dragDeltaY() {
        return pressY - pointerY;
    }

    /**
     * key must be 0–9, the range gameKey returns.
     */
    public static boolean isKeyPressed(int key) {
        return keys[key];
    }

    /**
     * The box is half-open: x and y are inside, x+w and y+h are outside.
     */
    public static boolean pointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    protected void paint(Graphics g) {
        // Translation and clip are reset before and after the screen draws, so overlays are not
        // shifted or cut by what the screen left in g.
        resetClip(g);
        if (currentScreen != null) {
            currentScreen.render(g);
        }
        resetClip(g);
        paintOverlay(g);
        // The menu is painted above the overlays, and the message box above everything.
        MenuManager.getInstance().paint(g);
        DialogBox.getInstance().paint(g);
    }

    /** Floating texts and the loading line, drawn over whatever screen is current. */
    public static void paintOverlay(Graphics g) {
        // Walks backwards so that a removal keeps the remaining indices valid. Each paint
        // decrements pos[2], and the text is drawn at y + pos[2] once that value is below 0, so it
        // rises one pixel per paint. Example: with delay 0 the text is first drawn at y-1, last
        // drawn at y-31, and then removed.
        for (int i = floatingTexts.size() - 1; i >= 0; i--) {
            Object[] text = (Object[]) floatingTexts.elementAt(i);
            int[] pos = (int[]) text[1];
            if (--pos[2] < 0) {
                titleFont.drawString(g, (String) text[0], pos[0], pos[1] + pos[2], 2);
                if (pos[2] < -30) {
                    floatingTexts.removeElementAt(i);
                }
            }
        }
        if (loadingText != null) {
            // A band two item heights tall, centred vertically, behind the loading line.
            DrawUtil.fillRect(0, centerY - Layout.itemHeight, screenWidth, Layout.itemHeight * 2, 0x202040, g);
            dialogFont.drawString(g, loadingText, centerX, centerY - dialogFont.getHeight() / 2, 2);
        }
    }

    public static void resetClip(Graphics g) {
        // Cancels any translation left in g by translating back by its current offset.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void showMenu(String title, Vector items) {
        MenuManager.getInstance().show(items, 1);
        MenuManager.getInstance().title = title;
    }

    public static void showMessage(String text) {
        DialogBox.getInstance().show(text, null);
    }

    public static void showDialog(String text, MenuAction2 action) {
        DialogBox.getInstance().show(text, action);
    }

    public static void showLoading(String text) {
        loadingText = text;
    }

    /**
     * style is not stored; delay is the number of paints before the text appears.
     */
    public static void showFloatingText(String text, int x, int y, int style, int delay) {
        floatingTexts.addElement(new Object[]{text, new int[]{x, y, delay}});
    }

    public static void closeMenus() {
        MenuManager.getInstance().close();
        DialogBox.getInstance().hide();
    }

    /** Drops every overlay: menus, the message box, the loading line and floating texts. */
    public static void clearScreen() {
        closeMenus();
        loadingText = null;
        floatingTexts.removeAllElements();
    }

    /**
     * Also drops keys that are queued but not yet handled.
     */
    public static void reset() {
        clearScreen();
        keyQueue.removeAllElements();
    }

    public static void refresh() {
        repaintAll();
    }

    public static void repaintAll() {
        if (instance != null) {
            instance.repaint();
        }
    }
}
