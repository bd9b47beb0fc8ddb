/*
 * Holds one board piece's position, target, motion and timing values, kind, mode and flags; it has
 * no behaviour of its own.
 */
package unnamed;

public final class Gem {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int restY;
    public int velocityX;
    public int velocityY;
    public int speed;
    public int turnRate;
    public int timer;
    public int kind;
    public int mode;
    public short type;
    public boolean falling;
    public boolean marked;

    public Gem() {
    }

    /**
     * Position and target start equal.
     */
    public Gem(int x, int y) {
        this.targetX = this.x = x;
        this.targetY = this.y = y;
    }

    /**
     * type is narrowed to a short, so larger values wrap.
     */
    public Gem(int x, int y, int type) {
        this(x, y);
        this.type = (short) type;
    }
}
