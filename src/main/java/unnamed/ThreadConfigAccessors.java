/*
 * Reads the background executor option from a CameraX ThreadConfig. The first method retrieves
 * OPTION_BACKGROUND_EXECUTOR with no fallback. The second passes the given executor as the value
 * to use when the option is absent, and that fallback may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.ThreadConfig;

import java.util.concurrent.Executor;

public final class ThreadConfigAccessors {
    @NonNull
    public static Executor getBackgroundExecutor(ThreadConfig threadConfig) {
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR);
    }

    @Nullable
    public static Executor getBackgroundExecutorOrDefault(ThreadConfig threadConfig, @Nullable Executor executor) {
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, executor);
    }
}
