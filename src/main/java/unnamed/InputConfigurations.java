/*
 * Builds a camera2 InputConfiguration from a width, a height and an ImageFormat code; the
 * constructor needs API 23.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

public final class InputConfigurations {
    public static InputConfiguration create(int width, int height, int format) {
        return new InputConfiguration(width, height, format);
    }
}
