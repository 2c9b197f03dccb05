/*
 * Returns null for any Measured passed in, so callers always get no value.
 */
package unnamed;

import androidx.compose.ui.layout.Measured;

import org.jetbrains.annotations.Nullable;

public final class MeasuredLookups {

    public static @Nullable Object getMeasuredValue(Measured measured) {
        return null;
    }
}
