/*
 * Slot-handle helpers that do nothing: composeSlot has an empty body, and getSlotId returns 0 for
 * every handle.
 */
package unnamed;

import androidx.compose.ui.layout.SubcomposeLayoutState;

public final class PrecomposedSlotHandles {
    public static void composeSlot(SubcomposeLayoutState.PrecomposedSlotHandle precomposedSlotHandle, int i, long j) {
    }

    public static int getSlotId(SubcomposeLayoutState.PrecomposedSlotHandle precomposedSlotHandle) {
        return 0;
    }
}
