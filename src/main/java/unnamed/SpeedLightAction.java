package unnamed;

final class SpeedLightAction implements MenuAction2 {
    public final void perform() {
    }
}
