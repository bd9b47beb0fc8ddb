package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Images by number. The game's art is not shipped: the board game's ids get blank placeholders, every other one stays unloaded (status -1). */
public final class ImageLoader {
    private static final Hashtable images = new Hashtable();

    /**
     * Every id is cached, even one with no image, so a placeholder is built once and later calls
     * return the same set.
     */
    public static ImageSet get(short id) {
        Short key = new Short(id);
        ImageSet set = (ImageSet) images.get(key);
        if (set == null) {
            set = new ImageSet();
            set.image = placeholder(id);
            // With no placeholder, status stays -1 and draw skips the id.
            if (set.image != null) {
                set.status = 0;
            }
            images.put(key, set);
        }
        return set;
    }

    /** The colours of the gem types 0..5. */
    private static final int[] gemColours = {0xe03030, 0xb0b0c8, 0x40c040, 0x3070f0, 0xff9020, 0xf0e040};

    /**
     * Blank placeholders for the art GemBoardScreen draws, one flat colour per frame, frames stacked
     * down: 875/876 the gem tiles (24 * scale and 16 px, one frame per gem type, a 2 px clear edge
     * so the cursor behind shows), 877 the flash, 878/879 the cursor (plain, selected), 880 the
     * bonus, 881/882 the turn rings (half see-through). null for every other id.
     */
    private static Image placeholder(short id) {
        int scale = Layout.scale;
        switch (id) {
            case 875:
                // With scale 2, each frame is 48 px square and the 6 gem frames stack to 48 by
                // 288.
                return frames(24 * scale, gemColours, 2);
            case 876:
                return frames(16, gemColours, 2);
            case 877:
                return frames(16, new int[]{0xffffff}, 0);
            case 878:
                return frames(24 * scale, new int[]{0xffffff, 0xffff00}, 0);
            case 879:
                return frames(16, new int[]{0xffffff, 0xffff00}, 0);
            case 880:
                return frames(14, new int[]{0xb0b0c8}, 0);
            case 881:
                return frames(48 * scale, new int[]{0x80ffc040, 0x80ff8000}, 0);
            case 882:
                return frames(48 * scale, new int[]{0x80c060ff, 0x80ff60ff}, 0);
            default:
                return null;
        }
    }

    /** Square frames of size px, one per colour, each filled but for a clear edge of inset px. */
    private static Image frames(int size, int[] colours, int inset) {
        // Frames stack down: row y of frame f starts at (f * size + y) * size, so with size 16,
        // frame 1 starts at index 256.
        int[] argb = new int[size * size * colours.length];
        for (int frame = 0; frame < colours.length; frame++) {
            // A colour with a zero alpha byte is made opaque; others keep their alpha, so
            // 0x80ffc040 stays half see-through.
            int colour = (colours[frame] >>> 24) == 0 ? 0xff000000 | colours[frame] : colours[frame];
            for (int y = inset; y < size - inset; y++) {
                for (int x = inset; x < size - inset; x++) {
                    argb[(frame * size + y) * size + x] = colour;
                }
            }
        }
        // Alpha is processed, so the unfilled edge pixels, left 0, stay clear.
        return Image.createRGBImage(argb, size, size * colours.length, true);
    }

    public static void draw(Graphics g, int id, int x, int y, int anchor) {
        ImageSet set = get((short) id);
        // Ids that never loaded are skipped without drawing.
        if (set.status != -1) {
            g.drawImage(set.image, x, y, anchor);
        }
    }
}
