/*
 * Builds a ColorSpace.Rgb from a name, primaries, white point and parametric transfer parameters,
 * all passed unchanged to the constructor.
 */
package unnamed;

import android.graphics.ColorSpace;

public final class RgbColorSpaceFactory {
    public static ColorSpace.Rgb newRgbColorSpace(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters transferParameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
    }
}
