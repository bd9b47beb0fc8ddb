/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 8.
 */
package unnamed;

final class taigame0dcx8 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(8);
    }
}
