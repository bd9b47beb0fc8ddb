/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 12.
 */
package unnamed;

final class taigame0dcx12 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(12);
    }
}
