/*
 * Reads a CameraX TargetConfig's target name and target class, either without a fallback or with
 * one supplied by the caller.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.TargetConfig;

public final class TargetConfigs {

    public static @NonNull String getTargetName(TargetConfig targetConfig) {
        return targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    public static @Nullable String getTargetNameOr(TargetConfig targetConfig, @Nullable String str) {
        // Returns str, possibly null, when the name option is unset.
        return targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME, str);
    }

    public static @NonNull Class getTargetClass(TargetConfig targetConfig) {
        return targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS);
    }

    public static @Nullable Class getTargetClassOr(TargetConfig targetConfig, @Nullable Class cls) {
        // Uses the same fallback rule as getTargetNameOr, applied to the class option.
        return targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, cls);
    }
}
