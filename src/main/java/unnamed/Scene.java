/*
 * Keeps the single scene screen: the players present, a selection cycled with keys 4 and 6, and
 * the recent chat lines. enter replaces the player list and reselects the earlier choice only if a
 * player with the same id came back in it. select mirrors the choice into
 * GameState2.selectedObject and GameMidlet.currentTarget. paintScreen lays players out four to a
 * row, boxes the selected one in yellow and stacks chat just above the softkeys.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/** The scene the user stands in: who is there and the last chat lines. The left softkey opens the main menu. */
public final class Scene extends GameScreen {
    private static Scene instance;
    public final Vector entities = new Vector();
    private final Vector chat = new Vector();

    public static Scene getInstance() {
        if (instance == null) {
            instance = new Scene();
        }
        return instance;
    }

    private Scene() {
        leftCommand = new MenuItem(Strings.menuText, new MenuExtras(0));
        // the right softkey opens the player grid on the selected player
        rightCommand = new MenuItem(ConfigKeys.social, new MenuAction2() {
            public void perform() {
                SelectionMenu.getInstance().buildMainMenu();
            }
        });
    }

    /** Keys 4 and 6 select the previous or next player in the scene, the target of the player grid. */
    public final void onKey(int code, int key) {
        if ((key == 4 || key == 6) && entities.size() > 0) {
            int index = entities.indexOf(GameState2.selectedObject);
            if (index < 0) {
                // With nothing selected, key 6 starts at the first player and key 4 at the last.
                index = key == 6 ? 0 : entities.size() - 1;
            } else {
                // Adding size-1 modulo size steps back one without going negative: with 3 players,
                // key 4 at index 0 gives (0+2)%3 = 2, and key 6 at index 2 gives 0.
                index = (index + (key == 6 ? 1 : entities.size() - 1)) % entities.size();
            }
            select((Player) entities.elementAt(index));
        }
    }

    private static void select(Player player) {
        GameState2.selectedObject = player;
        GameMidlet.currentTarget = player == null ? -1 : player.id;
    }

    public final void clear() {
        entities.removeAllElements();
    }

    public final void enter(Vector players) {
        clear();
        // the selected player stays selected while still in the scene
        int selected = GameState2.selectedObject instanceof Player ? ((Player) GameState2.selectedObject).id : -1;
        // Clears the target first, so a selected player who has left the scene ends up unselected.
        select(null);
        for (int i = 0; i < players.size(); i++) {
            entities.addElement(players.elementAt(i));
            if (((Player) players.elementAt(i)).id == selected) {
                select((Player) players.elementAt(i));
            }
        }
        if (MainCanvas.currentScreen == this) {
            MainCanvas.clearScreen();
        }
    }

    public final void addChat(String sender, String text) {
        chat.addElement(sender + ": " + text);
        // Keeps only the five newest lines, dropping the oldest.
        if (chat.size() > 5) {
            chat.removeElementAt(0);
        }
    }

    public final void paintScreen(Graphics g) {
        MainCanvas.titleFont.drawString(g, Strings.sceneText + GameState2.state, MainCanvas.centerX, 2, 2);
        MainCanvas.smallFont.drawString(g, GameMidlet.player.getName(), MainCanvas.centerX, Layout.itemHeight + 2, 2);
        for (int i = 0; i < entities.size(); i++) {
            Player player = (Player) entities.elementAt(i);
            // Four columns across the width less 20 pixels each side, rows 40 pixels apart: on a
            // 240-wide screen i=5 gives x = 20 + 1*200/4 = 70, one row down.
            int x = 20 + i % 4 * (MainCanvas.screenWidth - 40) / 4;
            int y = MainCanvas.centerY - 40 + i / 4 * 40;
            player.draw(g, x, y, player.id == GameMidlet.player.id);
            if (player == GameState2.selectedObject) {
                g.setColor(0xffff00);
                g.drawRect(x - 11, y - 27, 22, 30);
            }
        }
        // Starts chat high enough that its last line ends just above the softkey bar.
        int y = MainCanvas.screenHeight - MainCanvas.softkeyHeight - chat.size() * Layout.lineHeight;
        for (int i = 0; i < chat.size(); i++) {
            MainCanvas.smallFont.drawString(g, (String) chat.elementAt(i), 2, y + i * Layout.lineHeight, 0);
        }
        super.paintScreen(g);
    }
}
