/*
 * Holds one player's state as plain public fields, and most of its methods just set one or two of
 * them. draw paints a placeholder figure, and reset returns the combat fields to their starting
 * values.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainCanvas;

/** A player: the logged-in user, another user in the scene, or a seat at the board game. */
public class Player extends Entity {
    public int id = -1;
    public String name = "";
    public int status;
    public int mode;
    public int tileX;
    public int tileY;
    public Vector contacts = new Vector();
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int height = 40;
    public int facing;
    public int targetFacing;
    public int frame;
    public int pose;
    public int moveState;
    public int hp;
    public int maxHp;
    public int mana;
    public int maxMana;
    public int pendingHp;
    public int pendingMana;
    public boolean powered;
    public int bonus;
    public int bonusBlink;
    public boolean busy;
    public int lastDamage;
    public byte action;
    public byte expression;

    public final String getName() {
        return name;
    }

    /** Missing art: a flat figure with the name over it; self is drawn in another colour. */
    public void draw(Graphics g, int x, int y, boolean self) {
        DrawUtil.fillRect(x - 8, y - 24, 16, 24, self ? 0xe0a040 : 0x40a0e0, g);
        // The name sits just above the 24-pixel box, one font height higher.
        MainCanvas.smallFont.drawString(g, name, x, y - 24 - MainCanvas.smallFont.getHeight(), 2);
    }

    public final void setAction(byte action) {
        this.action = action;
    }

    public final void setExpression(byte expression) {
        this.expression = expression;
    }

    public final void applyPose(int pose) {
        this.pose = pose;
    }

    public final void playAnimation(int pose) {
        this.pose = pose;
        // Unlike applyPose, this also restarts the animation from frame 0.
        frame = 0;
    }

    public final void attackAt(int x, int y) {
        targetX = x;
        targetY = y;
    }

    public final void reset() {
        hp = maxHp;
        // hp is refilled to maxHp, but mana goes to 0, not to maxMana.
        pendingHp = mana = pendingMana = 0;
        lastDamage = 0;
        bonus = 0;
        moveState = 0;
        pose = 0;
    }
}
