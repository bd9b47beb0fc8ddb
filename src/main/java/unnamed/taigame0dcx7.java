/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 7.
 */
package unnamed;

final class taigame0dcx7 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(7);
    }
}
