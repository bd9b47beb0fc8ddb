/*
 * Holds one shared box. show word-wraps the text to the box width, sizes it to the line count and
 * centres it on the screen. paint draws it while showing is set. hide takes it down silently,
 * while close also runs the command built from show's action.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** The message box: its lines over the screen until fire or a softkey closes it and runs command. */
public final class DialogBox {
    private static DialogBox instance;
    public String title = "";
    public int titleWidth;
    public Vector lines = new Vector();
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * Null when show was given no action.
     */
    public MenuItem command;
    public boolean showing;

    public static DialogBox getInstance() {
        if (instance == null) {
            instance = new DialogBox();
        }
        return instance;
    }

    public final void show(String text, MenuAction2 action) {
        lines = new Vector();
        title = "";
        // 10 px off each side; x = 10 centres it.
        width = MainCanvas.screenWidth - 20;
        String[] parts = TextUtil.splitString(text, "\n");
        for (int i = 0; i < parts.length; i++) {
            // words go on one line while they fit in the box
            String line = "";
            String[] words = TextUtil.splitString(parts[i], " ");
            for (int w = 0; w < words.length; w++) {
                String longer = line.length() == 0 ? words[w] : line + " " + words[w];
                // A word starts a new line only if the current line has text, so a single word
                // wider than the box still gets its own line.
                if (line.length() > 0 && MainCanvas.dialogFont.stringWidth(longer) > width - 8) {
                    lines.addElement(line);
                    longer = words[w];
                }
                line = longer;
            }
            // Each "\n"-separated part ends its own line, so an empty part gives an empty line.
            lines.addElement(line);
        }
        // For 3 lines: 3 × itemHeight plus a margin above and below plus the style's padding.
        height = lines.size() * Layout.itemHeight + (Layout.margin << 1) + DialogStyle.paddingHeight;
        x = 10;
        // Centred vertically; a box taller than the screen gets a negative y.
        y = (MainCanvas.screenHeight - height) / 2;
        command = action == null ? null : new MenuItem(FarmStrings.dialogButtons[1], action);
        showing = true;
    }

    public final void hide() {
        // Unlike close, hide does not run command.
        showing = false;
    }

    public final void close() {
        showing = false;
        if (command != null) {
            command.choose();
        }
    }

    public final void paint(Graphics g) {
        if (!showing) {
            return;
        }
        DrawUtil.fillRect(x, y, width, height, 0x203050, g);
        g.setColor(0xffffff);
        g.drawRect(x, y, width - 1, height - 1);
        for (int i = 0; i < lines.size(); i++) {
            // Lines are placed at the box's horizontal middle, one itemHeight apart below the top
            // margin.
            MainCanvas.dialogFont.drawString(g, (String) lines.elementAt(i), x + width / 2, y + Layout.margin + i * Layout.itemHeight, 2);
        }
    }
}
