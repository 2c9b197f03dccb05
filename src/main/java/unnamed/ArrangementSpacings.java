/*
 * Supplies a vertical arrangement's default spacing as a Dp float; both methods give zero dp for
 * any arrangement passed.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.DpKt;

public final class ArrangementSpacings {

    public static float defaultSpacingFor(Arrangement.Vertical vertical) {
        return defaultSpacing(vertical);
    }

    public static float defaultSpacing(Arrangement.Vertical vertical) {
        return DpKt.getDp(0);
    }
}
