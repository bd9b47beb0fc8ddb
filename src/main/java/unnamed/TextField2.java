package unnamed;

import javax.microedition.lcdui.TextBox;

/** The text of one input: a login field or the chat panel's box, which shows what is set while it is open. */
public final class TextField2 {
    private String text = "";
    TextBox box;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        // null is stored as "", so getText never returns null. An open box is updated as well.
        this.text = text == null ? "" : text;
        if (box != null) {
            box.setString(this.text);
        }
    }
}
