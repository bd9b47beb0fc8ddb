/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 11.
 */
package unnamed;

final class taigame0dcx11 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(11);
    }
}
