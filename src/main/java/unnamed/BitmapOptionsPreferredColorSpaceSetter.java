/*
 * Sets the color space the options ask BitmapFactory to decode into, through
 * inPreferredColorSpace.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsPreferredColorSpaceSetter {
   public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
      options.inPreferredColorSpace = colorSpace;
   }
}
