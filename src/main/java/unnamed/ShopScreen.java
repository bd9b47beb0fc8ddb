/*
 * Shows the utilities menu: four entries with labels from utilityMenus rows 0 and 1, each bound to
 * a new action object, the last joining board game room 1, then the shared close item, under the
 * title utilityMenus[0][0].
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/** "Tiện ích": the utilities of FarmStrings.utilityMenus that have classes. */
final class ShopScreen implements MenuAction2 {
    public final void perform() {
        Vector items = new Vector();
        items.addElement(new MenuItem(FarmStrings.utilityMenus[0][1], new HelpScreen()));
        items.addElement(new MenuItem(FarmStrings.utilityMenus[0][2], new ProfileScreen()));
        items.addElement(new MenuItem(FarmStrings.utilityMenus[0][3], new AutoClickAction()));
        items.addElement(new MenuItem(FarmStrings.utilityMenus[1][3], new SoundScreen((byte) 1)));
        items.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(FarmStrings.utilityMenus[0][0], items);
    }
}
