/*
 * Shows a second-title menu with an on or off item for taigame0dhd99, chosen by its static running
 * flag, followed by the close item.
 */
package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class taigame0dhd9 implements MenuAction2 {

	public final void perform() {
		Vector v = new Vector();
		if (!taigame0dhd99.running) {
			v.addElement(new MenuItem("Bật", new taigame0dhd99(true)));
		} else {
			v.addElement(new MenuItem("Tắt", new taigame0dhd99(false)));
		}
		v.addElement(MainCanvas.closeItem);
		MainCanvas.showMenu(taigame0dtxt.menuTitles[1], v);
	}
}
