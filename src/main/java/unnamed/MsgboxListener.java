package unnamed;

/** Told when a message box is answered; nothing in the program answers one yet. */
public interface MsgboxListener {
}
