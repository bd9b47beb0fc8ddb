package unnamed;

/**
 * One animal of the farm: type 50 chicken, 52 duck, 54 fish, 56 pig; elapsed is its age in
 * seconds, health out of 100, disease 0 none, 1 diarrhoea, 2 flu; sprite the label over it.
 */
public final class BattleUnit {
    public int id;
    public int type;
    public int elapsed;
    public int health;
    public boolean hungry;
    public int disease;
    public int x;
    public int y;
    public Sprite sprite;

    /** Puts a label over the animal. */
    public final void label(String text) {
        // Replaces any earlier label. It is placed once, 45 px above the animal, and does not
        // follow later moves.
        sprite = new Sprite(25, text, (byte) 0);
        sprite.setPosition(x, y - 45);
    }
}
