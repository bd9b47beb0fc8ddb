package unnamed;

/** A quick item in the main grid: action 17 sends the line's code as the player's action. */
final class ChatItem extends MenuItem {
    public ChatItem(String title, int param, ChatLine line) {
        super(title, 17);
        // Reads line.code, so line must not be null.
        this.param = line.code;
    }
}
