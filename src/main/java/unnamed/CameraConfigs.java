/*
 * Reads typed options from a CameraX CameraConfig, using fixed or caller-supplied defaults when an
 * option is absent.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.SessionProcessor;
import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraConfigs {
    @NonNull
    public static UseCaseConfigFactory getUseCaseConfigFactory(CameraConfig cameraConfig) {
        // An unset factory option yields UseCaseConfigFactory.EMPTY_INSTANCE instead of null.
        return cameraConfig.retrieveOption(CameraConfig.OPTION_USECASE_CONFIG_FACTORY, UseCaseConfigFactory.EMPTY_INSTANCE);
    }

    public static int getUseCaseCombinationRule(CameraConfig cameraConfig) {
        // An unset rule falls back to boxed 0, which intValue then unboxes, so callers get 0.
        return cameraConfig.retrieveOption(CameraConfig.OPTION_USE_CASE_COMBINATION_REQUIRED_RULE, Integer.valueOf(0))
                .intValue();
    }

    @Nullable
    public static SessionProcessor getSessionProcessorOr(CameraConfig cameraConfig, @Nullable SessionProcessor sessionProcessor) {
        // The caller's value, possibly null, is returned when no processor is set.
        return cameraConfig.retrieveOption(CameraConfig.OPTION_SESSION_PROCESSOR, sessionProcessor);
    }

    @NonNull
    public static SessionProcessor getSessionProcessor(CameraConfig cameraConfig) {
        // Unlike getSessionProcessorOr, this passes no fallback for an unset processor.
        return cameraConfig.retrieveOption(CameraConfig.OPTION_SESSION_PROCESSOR);
    }
}
