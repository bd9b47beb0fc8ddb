package unnamed;

import javax.microedition.lcdui.Graphics;

/** One icon of the icon row: action 19 sends values[param]; the cell shows values[index]. */
final class IndexedItem extends MenuItem {
    private final byte[] values;
    private final int index;

    public IndexedItem(String title, int index, byte[] values, int param) {
        super(title, 19);
        this.param = param;
        this.values = values;
        this.index = index;
    }

    /** Missing art: a flat square in the colour of the icon's number. */
    public void paintIcon(Graphics g, int x, int y) {
        // Bytes are signed, so values above 127 darken the square. Value 1 gives 0x204080 +
        // 0x1c0c04 = 0x3c4c84.
        DrawUtil.fillRect(x - 10, y - 10, 20, 20, 0x204080 + values[index] * 0x1c0c04, g);
    }
}
