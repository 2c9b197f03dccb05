/*
 * Static accessors over a Compose LongState. The boxed getters return Object or Long, and the
 * primitive variant unboxes the Long obtained from getLongValue.
 */
package unnamed;

import androidx.compose.runtime.LongState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class LongStateHelper {
    public static Object getValue(LongState longState) {
        // Returns the boxed value through getValue.
        return longState.getValue();
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "longValue")
    @NotNull
    public static Long getLongValue(LongState longState) {
        return longState.getLongValue();
    }

    /**
     * Unboxing assumes getLongValue never yields null; a null would throw NullPointerException
     * here.
     */
    public static long getLongValuePrimitive(LongState longState) {
        return getLongValue(longState);
    }
}
