/*
 * Runs one of the game's menus, chosen by the number it is built with. Numbers 0 to 3 build a
 * list, let MenuFactory add its items and show it through MenuManager. 5 opens a digits-only input
 * box whose OK runs 6, which reads the number and changes to that map. Any other number, 4
 * included, stops the game manager and ends the MIDlet.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The game's own menus: 0 the main menu of every scene, 1 the farm menu, 2 options, 3 help,
 * 4 quits, 5 asks for a map and 6 goes there. MenuFactory adds the tool items to each.
 */
public final class MenuExtras implements MenuAction2 {
    private final int menu;

    public MenuExtras(int menu) {
        this.menu = menu;
    }

    /** The farm scene's main menu leads to the farm menu. */
    public static void addMenuItems(Vector items) {
        // Only in state 25 is the farm item added, inserted at index 0 so it heads the list.
        if (GameState2.state == 25) {
            items.insertElementAt(new MenuItem(Strings.farmText, new MenuExtras(1)), 0);
        }
    }

    public final void perform() {
        Vector items = new Vector();
        switch (menu) {
            case 0:
                items.addElement(new MenuItem(FarmStrings.changeMapLabel, new MenuExtras(5)));
                items.addElement(new MenuItem(Strings.optionsText, new MenuExtras(2)));
                items.addElement(new MenuItem(Strings.helpMenuText, new MenuExtras(3)));
                items.addElement(new MenuItem(Strings.exitText, new MenuExtras(4)));
                MenuFactory.addMainMenuItems(items);
                MenuManager.getInstance().show(items, 0);
                break;
            case 1:
                MenuFactory.addMiscMenuItems(items);
                MenuManager.getInstance().show(items, 0);
                break;
            case 2:
                MenuFactory.addOptionsMenuItems(items);
                MenuManager.getInstance().show(items, 0);
                break;
            case 3:
                MenuFactory.addHelpMenuItems(items);
                MenuManager.getInstance().show(items, 0);
                break;
            case 5:
                // Input type 1 takes digits only, so case 6 can parse the text as the map number.
                MainCanvas.chatPanel.openInputBox(FarmStrings.changeMapLabel, new MenuExtras(6), 1);
                break;
            case 6:
                // An empty box leaves the map as it is.
                if (MainCanvas.chatPanel.textField.getText().length() > 0) {
                    GameManager2.getInstance().changeMap(Integer.parseInt(MainCanvas.chatPanel.textField.getText()));
                }
                break;
            // Reached by 4 and by every number without a case of its own.
            default:
                GameManager2.getInstance().stop();
                GameMidlet.instance.notifyDestroyed();
                break;
        }
    }
}
