/*
 * A MenuItem built from an int action code that also records param.
 */
package unnamed;

final class TextMenuItem extends MenuItem {
    public TextMenuItem(String title, int action, int param) {
        super(title, action);
        this.param = param;
    }
}
