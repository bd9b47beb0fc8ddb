package unnamed;

import java.util.Random;

public final class MathUtil {
    private static final Random random = new Random();

    public static int random(int bound) {
        // Masking the sign bit, instead of taking abs, keeps Integer.MIN_VALUE from staying
        // negative. The result is 0 to bound - 1, or 0 when bound is 0 or less.
        return bound <= 0 ? 0 : (random.nextInt() & 0x7fffffff) % bound;
    }

    public static int randomRange(int low, int high) {
        // Both ends are included: randomRange(3, 5) gives 3, 4 or 5.
        return low + random(high - low + 1);
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    /** Manhattan distance, enough to tell near from far. */
    public static int distance(int x1, int y1, int x2, int y2) {
        return abs(x2 - x1) + abs(y2 - y1);
    }

    public static int normalizeAngle(int degrees) {
        // Works for negatives: -90 gives 270.
        return (degrees % 360 + 360) % 360;
    }

    /** Cosine of whole degrees, times 1024. */
    public static int cos(int degrees) {
        // Truncates toward zero: cos(60) gives 512.
        return (int) (Math.cos(Math.toRadians(degrees)) * 1024);
    }

    /** Sine of whole degrees, times 1024. */
    public static int sin(int degrees) {
        return (int) (Math.sin(Math.toRadians(degrees)) * 1024);
    }

    /** The angle of (dx, dy) in whole degrees, 0 to 359, 0 pointing right and 90 down. */
    public static int angle(int dx, int dy) {
        // Adding 360 before % maps negative angles: (0, -1) gives -90, then 270.
        return (int) (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
    }
}
