/*
 * An empty static method marked ExperimentalComposeUiApi; calling it does nothing.
 */
package unnamed;

import androidx.compose.ui.ExperimentalComposeUiApi;

public final class ComposeUiHelper {
    @ExperimentalComposeUiApi
    public static void optIn() {
    }
}
