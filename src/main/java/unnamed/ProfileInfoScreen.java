package unnamed;

/** Opens the player tabs: the user's info and contacts, and the players in the scene. */
final class ProfileInfoScreen implements MenuAction2 {
    /**
     * Opens the tabs through SelectionMenu on every perform. It holds no state.
     */
    public final void perform() {
        SelectionMenu.openMainMenu();
    }
}
