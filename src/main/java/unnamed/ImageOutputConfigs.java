/*
 * Typed readers for CameraX ImageOutputConfig options: each method fetches one option and, for
 * integer options, unboxes it. Most options come in overload pairs, one with no fallback and one
 * taking a default that is returned when the option is absent, so callers choose between a
 * required lookup and a lenient one. hasTargetAspectRatio reports presence for the aspect ratio,
 * which has only the no-fallback reader.
 */
package unnamed;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.ImageOutputConfig;

import java.util.List;

public final class ImageOutputConfigs {
   public static int getAppTargetRotation(ImageOutputConfig options, int i) {
      // The int fallback is boxed for the lookup and the stored or default value is unboxed, so
      // passing 0 yields 0 when no app target rotation is set.
      return options.retrieveOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, Integer.valueOf(i)).intValue();
   }

   @NonNull
   public static Size getDefaultResolution(ImageOutputConfig options) {
      return options.retrieveOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION);
   }

   @Nullable
   public static Size getDefaultResolution(ImageOutputConfig options, @Nullable Size size) {
      // The nullable default may itself be null, in which case a missing option yields null.
      return options.retrieveOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, size);
   }

   @NonNull
   public static Size getMaxResolution(ImageOutputConfig options) {
      return options.retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION);
   }

   @Nullable
   public static Size getMaxResolution(ImageOutputConfig options, @Nullable Size size) {
      return options.retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, size);
   }

   @NonNull
   public static List getSupportedResolutions(ImageOutputConfig options) {
      return options.retrieveOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS);
   }

   @Nullable
   public static List getSupportedResolutions(ImageOutputConfig options, @Nullable List list) {
      return options.retrieveOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, list);
   }

   public static int getTargetAspectRatio(ImageOutputConfig options) {
      // There is no fallback overload for this option; hasTargetAspectRatio tells whether it is
      // set.
      return options.retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO).intValue();
   }

   @NonNull
   public static Size getTargetResolution(ImageOutputConfig options) {
      return options.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION);
   }

   @Nullable
   public static Size getTargetResolution(ImageOutputConfig options, @Nullable Size size) {
      return options.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, size);
   }

   public static int getTargetRotation(ImageOutputConfig options) {
      return options.retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION).intValue();
   }

   public static int getTargetRotation(ImageOutputConfig options, int i) {
      // Same boxing and unboxing as getAppTargetRotation, applied to the target rotation option.
      return options.retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION, Integer.valueOf(i)).intValue();
   }

   public static boolean hasTargetAspectRatio(ImageOutputConfig options) {
      return options.containsOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO);
   }
}
