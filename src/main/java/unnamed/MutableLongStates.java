/*
 * Reads and writes a Compose MutableLongState as primitive, boxed or Object values; the primitive
 * accessors route through the boxed ones.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableLongStates {

    public static long getLong(MutableLongState mutableLongState) {
        // Unboxes the Long from getBoxedLong, so the result equals getLongValue.
        return getBoxedLong(mutableLongState);
    }

    public static void setLong(MutableLongState mutableLongState, long value) {
        setBoxedLong(mutableLongState, value);
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "longValue")
    public static @NotNull Long getBoxedLong(MutableLongState mutableLongState) {
        return mutableLongState.getLongValue();
    }


    @AutoboxingStateValueProperty(preferredPropertyName = "longValue")
    public static void setBoxedLong(MutableLongState mutableLongState, long value) {
        mutableLongState.setLongValue(value);
    }

    public static Object getValueObject(MutableLongState mutableLongState) {
        return mutableLongState.getValue();
    }

    public static void setValueObject(MutableLongState mutableLongState, Object value) {
        // Any Number is converted with longValue, so Integer 7 is stored as 7L and Double 2.9 as
        // 2L; null or a non-Number throws.
        mutableLongState.setValue(((Number) value).longValue());
    }
}
