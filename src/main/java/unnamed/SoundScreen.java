package unnamed;

final class SoundScreen implements MenuAction2 {
    public SoundScreen(byte room) {
    }

    public final void perform() {
    }
}
