/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 1.
 */
package unnamed;

final class taigame0dcx1 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(1);
    }
}
