/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 2.
 */
package unnamed;

final class taigame0dcx2 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(2);
    }
}
