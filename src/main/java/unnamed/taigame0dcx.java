package unnamed;

final class taigame0dcx extends MenuItem {
    public taigame0dcx(String title, String icon, MenuAction2 action) {
        super(title, action);
    }
}
