/*
 * Starts a PrecomputedText.Params builder from a text paint; further settings go on the returned
 * builder.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextBuilders {
   public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
      return new PrecomputedText.Params.Builder(textPaint);
   }
}
