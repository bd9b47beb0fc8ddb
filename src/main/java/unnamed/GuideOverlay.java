package unnamed;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** How to use the screen it is attached to, over it until a key is pressed; shown once. */
public final class GuideOverlay {
    private static final String[] lines = {"Trái/Phải: đổi mục", "Lên/Xuống: chọn", "OK: mua", "Nhấn phím để đóng"};
    /**
     * Static, so one attach marks the guide shown for every instance; nothing here clears it.
     */
    public static boolean shown;
    private BaseScreen screen;

    public final void attach(BaseScreen screen) {
        this.screen = screen;
        shown = true;
    }

    public final boolean covers(BaseScreen screen) {
        return this.screen == screen;
    }

    public final void paint(Graphics g) {
        int h = Layout.itemHeight;
        // Centres the block of lines: 4 lines of 20 px start 40 px above centerY.
        int y = MainCanvas.centerY - lines.length * h / 2;
        // The box pads the text by 4 px above and below and keeps 10 px from each side.
        DrawUtil.fillRect(10, y - 4, MainCanvas.screenWidth - 20, lines.length * h + 8, 0x602060, g);
        for (int i = 0; i < lines.length; i++) {
            MainCanvas.dialogFont.drawString(g, lines[i], MainCanvas.centerX, y + i * h, 2);
        }
    }
}
