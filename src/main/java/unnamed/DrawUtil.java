package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A font in one colour, with the fill and frame helpers the screens draw with. */
public final class DrawUtil {
    private final Font font;
    private final int color;

    public DrawUtil(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    /**
     * Static, and it leaves this colour set on g, so whatever is drawn next must set its own
     * colour.
     */
    public static void fillRect(int x, int y, int w, int h, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    /** align 0 is left, 1 is right, 2 is centred on x; y is the top of the text. */
    public final void drawString(Graphics g, String text, int x, int y, int align) {
        g.setFont(font);
        g.setColor(color);
        // The anchor always includes TOP, so y is the top of the text whatever the alignment; any
        // align other than 0 or 1 centres the text.
        g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }

    /** Frame 4 marks the selected cell; any other frame is the plain one. */
    public final void drawFrame(Graphics g, int x, int y, int w, int h, int frame) {
        fillRect(x, y, w, h, frame == 4 ? 0xc08020 : 0x304060, g);
        g.setColor(0xffffff);
        // drawRect covers w + 1 by h + 1 pixels, so w - 1 and h - 1 keep the frame on the filled
        // area.
        g.drawRect(x, y, w - 1, h - 1);
    }
}
