package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/** Images by number. The game's art is not shipped, so each one stays unloaded (status -1). */
public final class ImageLoader {
    private static final Hashtable images = new Hashtable();

    public static ImageSet get(short id) {
        Short key = new Short(id);
        ImageSet set = (ImageSet) images.get(key);
        if (set == null) {
            set = new ImageSet();
            images.put(key, set);
        }
        return set;
    }

    public static void draw(Graphics g, int id, int x, int y, int anchor) {
        ImageSet set = get((short) id);
        if (set.status != -1) {
            g.drawImage(set.image, x, y, anchor);
        }
    }
}
