// Stand-in for the liveness vendor's StringUtils (its UI kit, not served by any registry). Only what
// LiveDetectActivity calls.
package util;

public class StringUtils {

    /**
     * True for a string with at least one non-blank character.
     */
    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0;
    }
}
