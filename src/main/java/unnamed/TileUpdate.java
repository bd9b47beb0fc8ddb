/*
 * A plain pair of a tile index and a byte type, with no logic.
 */
package unnamed;

public final class TileUpdate {
    public int index;
    public byte type;
}
