/*
 * Reads and writes a Compose MutableIntState as primitive, boxed or Object values; the primitive
 * accessors route through the boxed ones.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableIntStates {

    public static int getInt(MutableIntState mutableIntState) {
        // Unboxes the Integer from getBoxedInt, so the result equals getIntValue.
        return getBoxedInt(mutableIntState);
    }

    public static void setInt(MutableIntState mutableIntState, int value) {
        setBoxedInt(mutableIntState, value);
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "intValue")
    public static @NotNull Integer getBoxedInt(MutableIntState mutableIntState) {
        return mutableIntState.getIntValue();
    }


    @AutoboxingStateValueProperty(preferredPropertyName = "intValue")
    public static void setBoxedInt(MutableIntState mutableIntState, int value) {
        mutableIntState.setIntValue(value);
    }

    public static Object getValueObject(MutableIntState mutableIntState) {
        return mutableIntState.getValue();
    }

    public static void setValueObject(MutableIntState mutableIntState, Object value) {
        // Any Number is narrowed by intValue, so Double 2.9 is stored as 2, and a Long beyond the
        // int range keeps only its low 32 bits; null or a non-Number throws.
        mutableIntState.setValue(((Number) value).intValue());
    }

}
