/*
 * Writes the given color space into the options' outColorSpace field, replacing any value already
 * there.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsOutColorSpaceSetter {
   public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
      options.outColorSpace = colorSpace;
   }
}
