/*
 * Returns the Compose Blocking font-loading strategy, as its packed int, for any font; the
 * argument is ignored.
 */
package unnamed;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontLoadingStrategy;

public final class FontLoadingHelper {
    public static int blockingLoadStrategy(Font font) {
        return FontLoadingStrategy.Companion.getBlocking_PKNRLFQ();
    }
}
