/*
 * Offers a camera-config factory method whose result is null for every camera info and context, so
 * callers get no config from it.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigProvider;

public final class CameraConfigFactory {

    // Reads the empty provider when this class is initialised.
    static {
        CameraConfigProvider provider = CameraConfigProvider.EMPTY;
    }

    public static CameraConfig createCameraConfig(CameraInfo cameraInfo, Context context) {
        return null;
    }
}
