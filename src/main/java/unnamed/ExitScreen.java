package unnamed;

/** "Đăng xuất": logs out of the game server and returns to the login screen. */
final class ExitScreen implements MenuAction2 {
    public final void perform() {
        // Stopping first clears loggedIn, so a disconnect reported after this takes the
        // not-logged-in path.
        GameManager2.getInstance().stop();
        LoginManager.getInstance().show();
        LoginManager.getInstance().activate();
    }
}
