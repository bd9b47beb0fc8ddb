/*
 * Menu action that opens AutoEmotionAction.showMenu with argument 10.
 */
package unnamed;

final class taigame0dcx10 implements MenuAction2 {
    public final void perform() {
        AutoEmotionAction.showMenu(10);
    }
}
