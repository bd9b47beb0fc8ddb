package unnamed;

final class WarehouseAction implements MenuAction2 {
    public final void perform() {
    }
}
