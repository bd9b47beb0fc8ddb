package unnamed;

/** The input box's types, as ChatPanel.open reads them: 0 any text, 1 digits, 2 hidden. */
public interface InputboxConstants {
}
