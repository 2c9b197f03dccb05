/*
 * Gives every CameraFilter the same identifier, CameraFilter.DEFAULT_ID, whatever filter is
 * passed; the argument is never read.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.Identifier;

public final class CameraFilterIdentifiers {
   @NonNull
   @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
   public static Identifier getDefaultIdentifier(CameraFilter cameraFilter) {
      return CameraFilter.DEFAULT_ID;
   }
}
