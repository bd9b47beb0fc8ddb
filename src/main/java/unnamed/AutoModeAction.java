package unnamed;

/** "Bỏ hết KCX" (mode 1) and "Bỏ hết NHB" (mode 2): asks the server to throw away all of that jewel. */
final class AutoModeAction implements MenuAction2 {
    private final int mode;

    public AutoModeAction(int mode) {
        this.mode = mode;
    }

    public final void perform() {
        // Mode 1 sends 5; any other mode sends 6.
        GameManager2.getInstance().send(new Packet(GameManager2.JEWEL_DROP).writeInt(mode == 1 ? 5 : 6));
    }
}
