package unnamed;

public final class BattleUnit {
    public int id;
    public int type;
    public int elapsed;
    public int health;
    public int x;
    public int y;
    public Sprite sprite;
}
