package app.audio;

/**
 * Membership test for the player's state and type lists.
 */
public class StateUtil {

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) return true;
        }
        return false;
    }
}
