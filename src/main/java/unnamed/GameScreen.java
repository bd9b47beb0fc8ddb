package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.MainCanvas;

/**
 * A screen of the game world. It also keeps the room of the board game: its players, host,
 * turn and deadline, which the board screens share.
 */
public class GameScreen extends BaseScreen {
    /**
     * Shared by all the board screens; an entry with id -1 is an empty seat.
     */
    public static Vector players = new Vector();
    public static int playerCount;
    /**
     * -1 means no host, and it never matches the local player.
     */
    public static int hostId = -1;
    public static boolean started;
    public static boolean finishing;
    public static long currentTime;
    public static long turnDeadline;
    public static int turnSeconds;
    /**
     * -1 means no turn is running.
     */
    public static int currentTurn = -1;
    /**
     * onStateChanged handles the -2 and -1 commands these send.
     */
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

    /**
     * The board room's commands (GemBoardScreen adds the menu, 0, and the swap, 20, and the pass,
     * 21): 1 start and 2 kick for the host, 3 the players, 4 help, 5 leave, -1 the result closed,
     * -2 the wait softkey.
     */
    public void onStateChanged(int state, int value) {
        // Plain game screens ignore every one of these; only the board screen acts on them.
        if (!(this instanceof GemBoardScreen)) {
            return;
        }
        GameController controller = GameController.getInstance();
        switch (state) {
            case 1:
                controller.start();
                break;
            case 2:
                // Kicks every seated player but the local one, and skips empty seats.
                for (int i = 0; i < players.size(); i++) {
                    Player player = (Player) players.elementAt(i);
                    if (player.id != -1 && player.id != GameMidlet.player.id) {
                        controller.kick(player.id);
                    }
                }
                break;
            case 3: {
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < players.size(); i++) {
                    Player player = (Player) players.elementAt(i);
                    if (player.id != -1) {
                        // A newline goes between names only, never before the first.
                        names.append(names.length() > 0 ? "\n" : "").append(player.getName());
                        if (player.id == hostId) {
                            names.append(GameController.hostMark);
                        }
                    }
                }
                MainCanvas.showMessage(names.toString());
                break;
            }
            case 4:
                MainCanvas.showMessage(GameController.helpMessage);
                break;
            case 5:
                controller.leave();
                break;
            case -2:
                // "Chờ...": while the others play, the left softkey still opens the board menu
                onCommand(0, -1);
                break;
            case -1:
                // closeItem of other menus sends -1 too: only the result's command ends the game here
                if (leftCommand == resultCommand) {
                    resetTurn();
                }
                break;
            default:
                break;
        }
    }

    /** In the board room fire plays the left command, and the left softkey with none opens the board menu. */
    public void onKey(int code, int key) {
        if (!(this instanceof GemBoardScreen)) {
            return;
        }
        // When no left command is set, fire does nothing.
        if (code == -6) {
            onCommand(0, -1);
        } else if (key == 5 && leftCommand != null) {
            leftCommand.choose();
        }
    }

    public void layoutBoard() {
    }

    public void prepare() {
        resetTimers();
    }

    public void update() {
        updateBoard();
    }

    /** Seated players walk a part of the way to their target each frame: to the other one to attack, then back. */
    public void updateBoard() {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            // Each frame covers a third of the gap, and once the step rounds to 0 the figure snaps
            // into place: moving from 0 toward 30 gives 10, 16, 20, 23, 25, 26, 27, 28, then 30.
            int step = (player.targetX - player.x) / 3;
            player.x = step == 0 ? player.targetX : player.x + step;
            step = (player.targetY - player.y) / 3;
            player.y = step == 0 ? player.targetY : player.y + step;
        }
    }

    /**
     * Between games, with the AI on, the host asks for the next game: at once after a result
     * (showResultDialog clears Preferences.timestamp), else every 5 s until the server starts one.
     */
    public void updateIdle() {
        if (AiSettings.enabled && hostId == GameMidlet.player.id && leftCommand != resultCommand
                && !DialogBox.getInstance().showing && System.currentTimeMillis() - Preferences.timestamp > 5000L) {
            Preferences.timestamp = System.currentTimeMillis();
            GameController.getInstance().start();
        }
    }

    public void resetTurn() {
        resetTimers();
        currentTurn = -1;
        // Puts the board menu back on the left softkey and clears the right one.
        leftCommand = GameController.menuCommand;
        rightCommand = null;
        Preferences.showPrompt = false;
    }

    public void paint(Graphics g) {
        // the board screen's background covers the board only: clear the rest first
        DrawUtil.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight, 0x204020, g);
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

    /**
     * Before the game, the room: its seats, the host and what to do next. During it, the seated
     * players as flat figures (missing art), the local one in another colour.
     */
    public void paintPanels(Graphics g) {
        if (!started) {
            MainCanvas.resetClip(g);
            // The seat list starts below the title, with 10 pixels of room.
            int y = MainCanvas.titleFont.getHeight() + 10;
            for (int i = 0; i < players.size(); i++) {
                Player player = (Player) players.elementAt(i);
                String name = player.id == -1 ? GameController.emptySeatText : player.getName();
                // Only a taken seat gets the host mark, so an empty seat never shows as host.
                if (player.id != -1 && player.id == hostId) {
                    name = name + GameController.hostMark;
                }
                MainCanvas.dialogFont.drawString(g, (i + 1) + ". " + name, MainCanvas.centerX, y, 2);
                y += Layout.itemHeight;
            }
            String hint = hostId == GameMidlet.player.id ? GameController.startHint : GameController.waitHint;
            MainCanvas.smallFont.drawString(g, hint, MainCanvas.centerX, y + Layout.itemHeight, 2);
            return;
        }
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id != -1) {
                // Figure 16 wide and 24 tall, with x at its centre and y at its feet; another
                // player with pose 4 draws red.
                DrawUtil.fillRect(player.x - 8, player.y - 24, 16, 24,
                        player.id == GameMidlet.player.id ? 0xe0a040 : player.pose == 4 ? 0xff4040 : 0x40a0e0, g);
            }
        }
    }
}
