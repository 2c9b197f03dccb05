/*
 * Returns 0.dp as a float for any Arrangement.Horizontal; the Default method forwards and gives
 * the same result.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.DpKt;

public final class HorizontalSpacing {
    public static float zeroSpacing(Arrangement.Horizontal horizontal) {
        return DpKt.getDp(0);
    }

    public static float zeroSpacingDefault(Arrangement.Horizontal horizontal) {
        return zeroSpacing(horizontal);
    }
}
