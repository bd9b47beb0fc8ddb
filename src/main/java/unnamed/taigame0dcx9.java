/*
 * Performed from a menu, it calls AutoEmotionAction.showMenu with 9.
 */
package unnamed;

final class taigame0dcx9 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(9);
    }
}
