/*
 * A chat line that adds a code and a title to the inherited kind.
 */
package unnamed;

public final class ChatLine extends ChatLineBase {
    public int code;
    public String title;
}
