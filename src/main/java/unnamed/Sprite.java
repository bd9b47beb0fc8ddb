package unnamed;

public final class Sprite {
    public Sprite(int kind, String text, byte style) {
    }

    public final void setPosition(int x, int y) {
    }
}
