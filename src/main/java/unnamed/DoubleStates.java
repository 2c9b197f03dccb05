/*
 * Reads a Compose DoubleState as a primitive, boxed or generic Object value.
 */
package unnamed;

import androidx.compose.runtime.DoubleState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class DoubleStates {

    public static double getDouble(DoubleState doubleState) {
        // Goes through the boxed getter and unboxes its Double, so the result equals
        // getDoubleValue.
        return getBoxedDouble(doubleState);
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
    public static @NotNull Double getBoxedDouble(DoubleState doubleState) {
        return doubleState.getDoubleValue();
    }

    public static Object getValueObject(DoubleState doubleState) {
        return doubleState.getValue();
    }
}
