/*
 * Base for chat lines; it holds only the kind field.
 */
package unnamed;

public class ChatLineBase {
    public int kind;
}
