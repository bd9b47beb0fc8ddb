package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames of one size, drawn by number. The game's art is not shipped: each frame is a blank
 * placeholder of one flat colour of its own.
 */
public final class SpriteSheet {
    private static final int[] colours = {0xffffff, 0xffe060, 0xff9030, 0xc04020, 0x80c0ff, 0x60ff90};
    private final int frameWidth;
    private final int frameHeight;
    private final Vector frames = new Vector();

    private SpriteSheet(int frameWidth, int frameHeight) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Every sheet is blank; name does not affect the result.
     */
    public static SpriteSheet load(String name, int frameWidth, int frameHeight) {
        return new SpriteSheet(frameWidth, frameHeight);
    }

    public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        // A negative frame number draws nothing.
        if (frame < 0) {
            return;
        }
        // Frames are made on first use, together with every frame before them, so the colours
        // follow frame order. Frame 7 gets colours[7 % 6] = colours[1].
        while (frames.size() <= frame) {
            Image image = Image.createImage(frameWidth, frameHeight);
            Graphics fill = image.getGraphics();
            fill.setColor(colours[frames.size() % colours.length]);
            fill.fillRect(0, 0, frameWidth, frameHeight);
            frames.addElement(image);
        }
        g.drawRegion((Image) frames.elementAt(frame), 0, 0, frameWidth, frameHeight, transform, x, y, anchor);
    }
}
