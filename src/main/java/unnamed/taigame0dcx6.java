/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 6.
 */
package unnamed;

final class taigame0dcx6 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(6);
    }
}
