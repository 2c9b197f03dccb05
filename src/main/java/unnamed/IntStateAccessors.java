/*
 * Three static reads of a Compose IntState. The first boxes getIntValue into an Integer, the
 * second returns the generic getValue result, and the third unboxes the first.
 */
package unnamed;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class IntStateAccessors {
    @AutoboxingStateValueProperty(preferredPropertyName = "intValue")
    @NotNull
    public static Integer getBoxedIntValue(IntState intState) {
        return Integer.valueOf(intState.getIntValue());
    }

    public static Object getStateValue(IntState intState) {
        return intState.getValue();
    }

    /**
     * Goes through the boxed reader, so each call boxes and then unboxes the same int.
     */
    public static int getPrimitiveIntValue(IntState intState) {
        return getBoxedIntValue(intState).intValue();
    }
}
