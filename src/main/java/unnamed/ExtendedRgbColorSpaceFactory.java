/*
 * Builds an android.graphics.ColorSpace.Rgb from a name, primaries, white point, both transfer
 * functions and a value range, passing every argument unchanged.
 */
package unnamed;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public final class ExtendedRgbColorSpaceFactory {
    public static ColorSpace.Rgb newExtendedRgbColorSpace(String name, float[] rPrimary, float[] whitePoint, DoubleUnaryOperator oetf, DoubleUnaryOperator eotf, float min, float max) {
        return new ColorSpace.Rgb(name, rPrimary, whitePoint, oetf, eotf, min, max);
    }
}
