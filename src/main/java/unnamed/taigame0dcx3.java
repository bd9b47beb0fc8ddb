/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 3.
 */
package unnamed;

final class taigame0dcx3 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(3);
    }
}
