package unnamed;

final class ChatItem extends MenuItem {
    public ChatItem(String title, int param, ChatLine line) {
        super(title, 0);
        this.param = param;
    }
}
