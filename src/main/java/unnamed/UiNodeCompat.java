/*
 * Touches ComposeUiNode.Companion when the class is initialized and offers one experimental method
 * that does nothing.
 */
package unnamed;

import androidx.compose.ui.ExperimentalComposeUiApi;
import androidx.compose.ui.node.ComposeUiNode;

public final class UiNodeCompat {
    static {
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
    }

    @ExperimentalComposeUiApi public static void experimentalNoop() {}
}
