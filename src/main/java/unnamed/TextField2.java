package unnamed;

/** The text of one input: a login field or the chat panel's box. */
public final class TextField2 {
    private String text = "";

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
