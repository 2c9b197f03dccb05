/*
 * Static accessors for a Compose MutableDoubleState in boxed and primitive forms. The Object
 * setter accepts any Number and stores its double value. The primitive getter and setter forward
 * to the Double-typed ones, so every path reads or writes the same state.
 */
package unnamed;

import androidx.compose.runtime.MutableDoubleState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableDoubleStateHelper {
    public static Object getValue(MutableDoubleState mutableDoubleState) {
        return mutableDoubleState.getValue();
    }

    public static void setValue(MutableDoubleState mutableDoubleState, Object obj) {
        // Any Number is accepted, so an Integer 3 is stored as 3.0; a null or a non-Number
        // argument throws.
        mutableDoubleState.setValue(((Number) obj).doubleValue());
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
    @NotNull
    public static Double getDoubleValue(MutableDoubleState mutableDoubleState) {
        return mutableDoubleState.getDoubleValue();
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
    public static void setDoubleValue(MutableDoubleState mutableDoubleState, double d) {
        mutableDoubleState.setDoubleValue(d);
    }

    public static double getDoubleValuePrimitive(MutableDoubleState mutableDoubleState) {
        return getDoubleValue(mutableDoubleState);
    }

    public static void setDoubleValuePrimitive(MutableDoubleState mutableDoubleState, double d) {
        setDoubleValue(mutableDoubleState, d);
    }
}
