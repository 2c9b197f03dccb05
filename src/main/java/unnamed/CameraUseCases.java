/*
 * Reports use-case combination support as true for any camera and any use-case list, even an empty
 * one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.Camera;
import androidx.camera.core.UseCase;

public final class CameraUseCases {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isCombinationSupported(Camera camera, @NonNull UseCase... useCaseArr) {
        return true;
    }
}
