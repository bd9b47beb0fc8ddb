package unnamed;

/** A list menu item of the auto emotion and auto action menus; its icon name is not drawn (no art). */
final class taigame0dcx extends MenuItem {
    public taigame0dcx(String title, String icon, MenuAction2 action) {
        // icon is not kept.
        super(title, action);
    }
}
