/*
 * Builds a BlendModeColorFilter from a packed color int and a blend mode, passing both to the
 * constructor unchanged.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeColorFilters {
   public static BlendModeColorFilter createBlendModeColorFilter(int i, BlendMode blendMode) {
      return new BlendModeColorFilter(i, blendMode);
   }
}
