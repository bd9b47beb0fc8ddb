package unnamed;

import java.util.Vector;

/**
 * A chat the server has opened for the user, standing in the scene as an entity of type 5: id is
 * the chat's id on the server, targetId the player it is held with (-1 for a group), name its
 * title, lines its history as "sender: text", members how many are in it.
 */
public class ChatTarget extends Entity {
    public int id;
    public int targetId;
    public boolean menuOpen;
    public String name = "";
    public int members;
    public final Vector lines = new Vector();

    public ChatTarget() {
        // Type 5 marks a chat among the scene's entities.
        type = 5;
    }
}
