/*
 * Fills in default arguments from a bit mask, then calls FontFamily.Resolver.resolve_DPcqOEQ.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;

public final class FontResolverHelper {
    public static State resolveWithDefaults(FontFamily.Resolver resolver, FontFamily fontFamily, FontWeight fontWeight, int i, int i2, int i3, Object obj) {
        // A non-null trailing object is rejected with UnsupportedOperationException before any
        // resolution happens.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resolve-DPcqOEQ");
        }
        // Bits of i3 choose defaults: 1 gives a null family, 2 normal weight, 4 normal style, 8
        // all synthesis. For example, i3 = 6 keeps fontFamily and i2 but uses normal weight and
        // normal style.
        return resolver.resolve_DPcqOEQ((i3 & 1) != 0 ? null : fontFamily, (i3 & 2) != 0 ? FontWeight.Companion.getNormal() : fontWeight, (i3 & 4) != 0 ? FontStyle.Companion.getNormal___LCdwA() : i, (i3 & 8) != 0 ? FontSynthesis.Companion.getAll_GVVA2EU() : i2);
    }
}
