package unnamed;

/** Anything that stands in a scene; type 0 is a player. */
public class Entity {
    /**
     * Public and writable; 0 marks a player, and no other value is given a meaning here.
     */
    public int type;
}
