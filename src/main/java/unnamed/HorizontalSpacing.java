package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public final class HorizontalSpacing {
    /**
     * Always 0 dp; the arrangement argument is ignored.
     */
    public static float zeroSpacing(Arrangement.Horizontal horizontal) {
        return Dp.constructor_impl(0);
    }

    public static float zeroSpacingDefault(Arrangement.Horizontal horizontal) {
        // Same zero.
        return zeroSpacing(horizontal);
    }
}
