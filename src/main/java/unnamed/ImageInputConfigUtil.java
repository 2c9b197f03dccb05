/*
 * Reads the input-format option from a CameraX image input config and unboxes it to an int.
 */
package unnamed;

import androidx.camera.core.impl.ImageInputConfig;

public final class ImageInputConfigUtil {
   public static int getInputFormat(ImageInputConfig imageInputConfig) {
      return imageInputConfig.retrieveOption(ImageInputConfig.OPTION_INPUT_FORMAT).intValue();
   }
}
