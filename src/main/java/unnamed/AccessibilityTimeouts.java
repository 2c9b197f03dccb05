/*
 * Sets any of the three content flags to false where its mask bit is set, then asks the
 * AccessibilityManager for a recommended timeout based on the resulting flags.
 */
package unnamed;

import androidx.compose.ui.platform.AccessibilityManager;

public final class AccessibilityTimeouts {

    // Applies the Kotlin default values for the flags whose bits are set in defaultsMask.
    public static long calculateTimeoutDefaults(AccessibilityManager manager,
                                                long timeoutMillis, boolean containsIcons,
                                                boolean containsText,
                                                boolean containsControls, int defaultsMask, Object marker) {
        // A non-null marker throws before the mask is read.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: calculateRecommendedTimeoutMillis");
        }
        // Bit 2 clears icons, 4 clears text and 8 clears controls, so a mask of 6 keeps controls
        // as passed; bit 1 is never tested, so timeoutMillis is always used as given.
        if ((defaultsMask & 2) != 0) {
            containsIcons = false;
        }
        if ((defaultsMask & 4) != 0) {
            containsText = false;
        }
        if ((defaultsMask & 8) != 0) {
            containsControls = false;
        }
        return manager.calculateRecommendedTimeoutMillis(timeoutMillis, containsIcons, containsText, containsControls);
    }

}
