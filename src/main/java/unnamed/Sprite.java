package unnamed;

import main.MainCanvas;

/** A text label of a scene (kind is the scene), shown floating once it is given its place. */
public final class Sprite {
    private final String text;
    private final byte style;

    /**
     * kind is not kept.
     */
    public Sprite(int kind, String text, byte style) {
        this.text = text;
        this.style = style;
    }

    public final void setPosition(int x, int y) {
        // Each call shows the text again at the given place.
        MainCanvas.showFloatingText(text, x, y, style, 0);
    }
}
