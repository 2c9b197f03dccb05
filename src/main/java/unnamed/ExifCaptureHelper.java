/*
 * Two camera helpers. One ignores its argument and returns the CaptureResult of a freshly created
 * EmptyCameraCaptureResult; the other copies the flash state reported by a capture result into an
 * ExifData.Builder.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.ExifData;

public final class ExifCaptureHelper {
    @NonNull
    public static CaptureResult emptyCaptureResult(CameraCaptureResult cameraCaptureResult) {
        return CameraCaptureResult.EmptyCameraCaptureResult.create().getCaptureResult();
    }

    public static void copyFlashState(CameraCaptureResult cameraCaptureResult, @NonNull ExifData.Builder builder) {
        builder.setFlashState(cameraCaptureResult.getFlashState());
    }
}
