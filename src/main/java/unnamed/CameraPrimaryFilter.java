/*
 * CameraFilter that reports the shared default identifier and returns whatever CameraFilters.a
 * gives for the camera info list.
 */
package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class CameraPrimaryFilter implements CameraFilter {
   @Override
   public Identifier getIdentifier() {
      // Goes through CameraFilterIdentifiers, so this filter's identifier is DEFAULT_ID.
      return CameraFilterIdentifiers.getDefaultIdentifier(this);
   }

   @Override
   public final List filter(List cameraInfos) {
      return CameraFilters.a(cameraInfos);
   }
}
