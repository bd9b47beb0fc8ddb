/*
 * Shows GameState's storage list with the shared close item appended, under the title
 * farmMenus[1][1].
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

/** "Nhà kho": the storage with its counts. */
final class WarehouseAction implements MenuAction2 {
    public final void perform() {
        Vector items = GameState.getInstance().buildStorageList();
        items.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(FarmStrings.farmMenus[1][1], items);
    }
}
