package unnamed;

/** A kind 0 command in the main grid: action 18 sends ChatSender.commands[param]. */
final class ChatCommandItem extends MenuItem {
    public ChatCommandItem(String title, int param, ChatLine line) {
        // Action 18, unlike ChatMenuItem's 16, over the same commands list.
        super(title, 18);
        this.param = param;
    }
}
