package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainCanvas;

/**
 * A screen of the game world. It also keeps the room of the board game: its players, host,
 * turn and deadline, which the board screens share.
 */
public class GameScreen extends BaseScreen {
    public static Vector players = new Vector();
    public static int playerCount;
    public static int hostId = -1;
    public static boolean started;
    public static boolean finishing;
    public static long currentTime;
    public static long turnDeadline;
    public static int turnSeconds;
    public static int currentTurn = -1;
    public static final MenuItem waitCommand = new MenuItem(Strings.waitText, -2);
    public static final MenuItem resultCommand = new MenuItem(Strings.closeText, -1);
    public Image image;
    public String popup;

    public static Player findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    public static void resetTimers() {
        turnDeadline = 0L;
        currentTime = 0L;
    }

    public void open() {
        onEnter();
    }

    public void activate() {
        MainCanvas.clearScreen();
        onEnter();
    }

    public void onCommand(int command, int param) {
        onStateChanged(command, param);
    }

    public void onStateChanged(int state, int value) {
    }

    public void layoutBoard() {
    }

    public void prepare() {
        resetTimers();
    }

    public void update() {
        updateBoard();
    }

    public void updateBoard() {
    }

    public void updateIdle() {
    }

    public void resetTurn() {
        resetTimers();
        currentTurn = -1;
    }

    public void paint(Graphics g) {
        paintBackground(g);
        paintScreen(g);
        super.paint(g);
    }

    public void paintBackground(Graphics g) {
        DrawUtil.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight, 0x204020, g);
    }

    public void paintScreen(Graphics g) {
        if (popup != null) {
            MainCanvas.dialogFont.drawString(g, popup, MainCanvas.centerX, MainCanvas.centerY, 2);
        }
    }

    public void paintBoard(Graphics g) {
    }

    public void paintPanels(Graphics g) {
    }
}
