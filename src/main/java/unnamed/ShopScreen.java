package unnamed;

final class ShopScreen implements MenuAction2 {
    public final void perform() {
    }
}
