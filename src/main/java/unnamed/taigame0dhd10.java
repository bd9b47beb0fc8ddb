package unnamed;

final class taigame0dhd10 implements MenuAction2 {
    public final void perform() {
    }
}
