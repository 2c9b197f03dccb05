/*
 * Stores the given bitmap config in the options' outConfig field, overwriting what was there.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapOptionsOutConfigSetter {
   public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
      options.outConfig = config;
   }
}
