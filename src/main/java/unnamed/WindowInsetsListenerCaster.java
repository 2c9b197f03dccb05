/*
 * Casts any object to WindowInsetsAnimationControlListener, throwing ClassCastException if it has
 * another type.
 */
package unnamed;

import android.view.WindowInsetsAnimationControlListener;

public final class WindowInsetsListenerCaster {
    public static WindowInsetsAnimationControlListener asWindowInsetsListener(Object obj) {
        return (WindowInsetsAnimationControlListener) obj;
    }
}
