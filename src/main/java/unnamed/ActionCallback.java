/*
 * A screen whose onEnter runs its action instead of becoming the current screen.
 */
package unnamed;

final class ActionCallback extends BaseScreen {
    private final MenuAction2 action;

    public ActionCallback(MenuAction2 action) {
        this.action = action;
    }

    public final void onEnter() {
        action.perform();
    }
}
