package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteSheet {
    public static SpriteSheet load(String name, int frameWidth, int frameHeight) {
        return new SpriteSheet();
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
    }
}
