package unnamed;

/** A kind 1 command of the active chat in the action list: action 16 sends ChatSender.commands[param]. */
final class ChatMenuItem extends MenuItem {
    public ChatMenuItem(String title, int param, ChatLine line) {
        // Action 16, where param indexes ChatSender.commands.
        super(title, 16);
        this.param = param;
    }
}
