/*
 * Runs one menu action chosen by actionId: 1 opens menu 1 with four speed entries, 2 to 4 each
 * call goToNpc with a fixed id, and any other value calls changeMap(10).
 */
package unnamed;

import java.util.Vector;

final class MenuAction implements MenuAction2 {
    private int actionId;

    public MenuAction(int actionId) {
        this.actionId = actionId;
    }

    public final void perform() {
        // Cases 3 and 4 do the same thing; ids outside 1 to 4, such as the 5 used by
        // NpcTeleportMenu, fall to default.
        switch(this.actionId) {
            case 1:
                Vector vector;
                (vector = new Vector()).addElement(new MenuItem("Tốc Độ Mobile", new MissionLauncher(true, -1)));
                vector.addElement(new MenuItem("Tốc Độ x1", new bikenvntdx1(true, -1)));
                vector.addElement(new MenuItem("Tốc Độ x2.5", new bikenvntdx25(true, -1)));
                vector.addElement(new MenuItem("Tốc Độ x5", new bikenvntdx5(true, -1)));
                MenuManager.getInstance().show(vector, 1);
                break;
            case 2:
                GameManager2.getInstance().goToNpc(2000000692);
                break;
            case 3:
                GameManager2.getInstance().goToNpc(2000000053);
                break;
            case 4:
                GameManager2.getInstance().goToNpc(2000000053);
                break;
            default:
                GameManager2.getInstance().changeMap(10);
        }

    }
}
