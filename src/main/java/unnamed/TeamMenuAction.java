package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/** "Menu Team": the players in the scene; choosing one opens the chat with that player (oneself: with the scene). */
final class TeamMenuAction implements MenuAction2 {
    private final int playerId;

    /**
     * -1 builds the list. Each entry carries a player id of 0 or more, which opens that chat.
     */
    public TeamMenuAction() {
        this(-1);
    }

    private TeamMenuAction(int playerId) {
        this.playerId = playerId;
    }

    public final void perform() {
        if (playerId >= 0) {
            ChatWindow.getInstance().open(playerId);
            return;
        }
        Vector items = new Vector();
        // A null playerList gives a menu with only the close entry.
        for (int i = 0; GameMidlet.playerList != null && i < GameMidlet.playerList.size(); i++) {
            Player player = (Player) GameMidlet.playerList.elementAt(i);
            items.addElement(new MenuItem(player.getName(), new TeamMenuAction(player.id)));
        }
        items.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(FarmStrings.farmMenus[1][4], items);
    }
}
