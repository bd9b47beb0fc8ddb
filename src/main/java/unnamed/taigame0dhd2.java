/*
 * Shows a menu under the second title: an on item that arms taigame0dhd22 when its static running
 * flag is clear, otherwise an off item, plus the shared close item.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class taigame0dhd2 implements MenuAction2 {

    public final void perform() {
        Vector v = new Vector();
        if (!taigame0dhd22.running) {
            v.addElement(new MenuItem("Bật", new taigame0dhd22(true)));
        } else {
            v.addElement(new MenuItem("Tắt", new taigame0dhd22(false)));
        }
        v.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(taigame0dtxt.menuTitles[1], v);
    }
}
