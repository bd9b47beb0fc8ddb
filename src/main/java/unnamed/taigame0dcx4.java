/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 4.
 */
package unnamed;

final class taigame0dcx4 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(4);
    }
}
