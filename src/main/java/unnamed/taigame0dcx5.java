/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 5.
 */
package unnamed;

final class taigame0dcx5 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(5);
    }
}
