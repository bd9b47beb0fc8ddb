package unnamed;

public class ChatTarget extends Entity {
    public int id;
    public int targetId;
    public boolean menuOpen;
}
