/*
 * Reports false for any paragraph intrinsics; the argument is never read.
 */
package unnamed;

import androidx.compose.ui.text.ParagraphIntrinsics;

public final class ParagraphIntrinsicsUtil {
   public static boolean shouldUseFallback(ParagraphIntrinsics paragraphIntrinsics) {
      return false;
   }
}
