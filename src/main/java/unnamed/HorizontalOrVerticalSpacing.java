package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Dp;

public final class HorizontalOrVerticalSpacing {
    public static float zeroSpacing(Arrangement.HorizontalOrVertical horizontalOrVertical) {
        // Always 0 dp; the arrangement argument is ignored.
        return Dp.constructor_impl(0);
    }

    public static float zeroSpacingDefault(Arrangement.HorizontalOrVertical horizontalOrVertical) {
        // Same zero.
        return zeroSpacing(horizontalOrVertical);
    }
}
