/*
 * Reads and writes a Compose MutableFloatState as primitive, boxed or Object values; the primitive
 * accessors route through the boxed ones.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableFloatStates {

    public static float getFloat(MutableFloatState mutableFloatState) {
        // Unboxes the Float from getBoxedFloat, so the result equals getFloatValue.
        return getBoxedFloat(mutableFloatState);
    }

    public static void setFloat(MutableFloatState mutableFloatState, float value) {
        setBoxedFloat(mutableFloatState, value);
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    public static @NotNull Float getBoxedFloat(MutableFloatState mutableFloatState) {
        return mutableFloatState.getFloatValue();
    }


    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    public static void setBoxedFloat(MutableFloatState mutableFloatState, float value) {
        mutableFloatState.setFloatValue(value);
    }

    public static Object getValueObject(MutableFloatState mutableFloatState) {
        return mutableFloatState.getValue();
    }

    public static void setValueObject(MutableFloatState mutableFloatState, Object value) {
        // Any Number is narrowed with floatValue, so Integer 3 is stored as 3.0f; null or a
        // non-Number throws.
        mutableFloatState.setValue(((Number) value).floatValue());
    }
}
