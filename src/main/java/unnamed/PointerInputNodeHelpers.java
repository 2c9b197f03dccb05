/*
 * Fixed answers and forwarding calls for a Compose PointerInputModifierNode. Both boolean queries
 * return false for any node. Both cancel helpers only call onCancelPointerInput, so cancelling on
 * detach does exactly what a plain cancel does.
 */
package unnamed;

import androidx.compose.ui.node.PointerInputModifierNode;

public final class PointerInputNodeHelpers {
    public static boolean interceptsPointerInput(PointerInputModifierNode pointerInputModifierNode) {
        return false;
    }

    public static void cancelPointerInput(PointerInputModifierNode pointerInputModifierNode) {
        pointerInputModifierNode.onCancelPointerInput();
    }

    public static void cancelPointerInputOnDetach(PointerInputModifierNode pointerInputModifierNode) {
        pointerInputModifierNode.onCancelPointerInput();
    }

    public static boolean isPointerInputSharable(PointerInputModifierNode pointerInputModifierNode) {
        return false;
    }
}
