package unnamed;

final class IndexedItem extends MenuItem {
    public IndexedItem(String title, int index, byte[] values, int param) {
        super(title, 19);
        this.param = param;
    }
}
