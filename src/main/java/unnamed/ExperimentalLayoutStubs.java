/*
 * Fixed fallbacks for two experimental Compose layout hooks: one reports false for any scope, and
 * the other does nothing when called.
 */
package unnamed;

import androidx.compose.ui.ExperimentalComposeUiApi;
import androidx.compose.ui.layout.IntrinsicMeasureScope;

public final class ExperimentalLayoutStubs {
    @ExperimentalComposeUiApi
    public static boolean isExperimentalMeasureEnabled(IntrinsicMeasureScope scope) {
        return false;
    }

    @ExperimentalComposeUiApi
    public static void onExperimentalIntrinsicsReset() {
    }
}
