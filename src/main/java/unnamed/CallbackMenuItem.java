/*
 * A menu item of action 0 that carries an ActionCallback and a parameter in fields that MenuItem
 * declares.
 */
package unnamed;

final class CallbackMenuItem extends MenuItem {
    public CallbackMenuItem(String title, ActionCallback callback, int param) {
        super(title, 0);
        this.callbackItem = callback;
        this.param = param;
    }
}
