/*
 * Creates a platform WindowInsetsAnimation from a type mask, an interpolator and a duration in
 * milliseconds; this constructor exists only from API 30.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimations {

    public static WindowInsetsAnimation createWindowInsetsAnimation(int typeMask,
                                                             Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
