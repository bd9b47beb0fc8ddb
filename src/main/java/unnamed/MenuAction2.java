package unnamed;

/** The one action a menu item, a softkey or a grid cell runs when it is chosen. */
public interface MenuAction2 {
    /**
     * Called by MenuItem.choose before any board or screen sees the item.
     */
    void perform();
}
