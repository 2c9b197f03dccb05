/*
 * Returns the shared MotionDurationScale.Key. The instance argument is never read, so any value,
 * even null, gives the same key.
 */
package unnamed;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class MotionDurationScaleKeys {
    @NotNull
    public static CoroutineContext.Key getMotionDurationKey(MotionDurationScale motionDurationScale) {
        return MotionDurationScale.Key;
    }
}
