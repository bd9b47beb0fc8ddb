package unnamed;

final class ChatMenuItem extends MenuItem {
    public ChatMenuItem(String title, int param, ChatLine line) {
        super(title, 0);
        this.param = param;
    }
}
