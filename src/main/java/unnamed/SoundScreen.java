package unnamed;

/** "Phòng game": asks the game server for a seat in the board game room; its reply opens GemBoardScreen. */
final class SoundScreen implements MenuAction2 {
    /**
     * The room number sent to the server; ShopScreen passes 1.
     */
    private final byte room;

    public SoundScreen(byte room) {
        this.room = room;
    }

    public final void perform() {
        GameController.getInstance().join(room);
    }
}
