/*
 * Gives a zero Dp spacing for any HorizontalOrVertical arrangement. The Default variant only
 * forwards, so both methods always return the float value of 0.dp.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.DpKt;

public final class HorizontalOrVerticalSpacing {
    public static float zeroSpacing(Arrangement.HorizontalOrVertical horizontalOrVertical) {
        return DpKt.getDp(0);
    }

    public static float zeroSpacingDefault(Arrangement.HorizontalOrVertical horizontalOrVertical) {
        return zeroSpacing(horizontalOrVertical);
    }
}
