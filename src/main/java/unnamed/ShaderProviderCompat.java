/*
 * Returns null for any ShaderProvider and any pair of strings, so callers always get no shader
 * source and must handle that null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.processing.ShaderProvider;

public final class ShaderProviderCompat {
    @Nullable
    public static String createShaderSource(ShaderProvider shaderProvider, @NonNull String first, @NonNull String second) {
        return null;
    }
}
