package unnamed;

final class taigame0dhd1 implements MenuAction2 {
    public final void perform() {
    }
}
