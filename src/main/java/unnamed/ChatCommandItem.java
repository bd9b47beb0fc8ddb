package unnamed;

final class ChatCommandItem extends MenuItem {
    public ChatCommandItem(String title, int param, ChatLine line) {
        super(title, 0);
        this.param = param;
    }
}
