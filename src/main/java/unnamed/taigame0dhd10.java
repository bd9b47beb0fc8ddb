/*
 * Shows a menu with Bật when taigame0dhd1010 is not running or Tắt when it is; choosing either
 * hands true or false to taigame0dhd1010, which starts its repeat thread or clears its flag.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class taigame0dhd10 implements MenuAction2 {

    public final void perform() {
        Vector v = new Vector();
        if (!taigame0dhd1010.running) {
            v.addElement(new MenuItem("Bật", new taigame0dhd1010(true)));
        } else {
            v.addElement(new MenuItem("Tắt", new taigame0dhd1010(false)));
        }
        v.addElement(MainCanvas.closeItem);
        MainCanvas.showMenu(taigame0dtxt.menuTitles[1], v);
    }
}
