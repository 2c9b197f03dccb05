/*
 * Start and end hooks for a Compose Applier whose default bodies are empty; each public hook only
 * forwards to its default.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class ApplierHooks {

    public static void onApplierStartDefault(Applier applier) {
    }

    public static void onApplierEndDefault(Applier applier) {
    }

    public static void onApplierStart(Applier applier) {
        onApplierStartDefault(applier);
    }

    public static void onApplierEnd(Applier applier) {
        onApplierEndDefault(applier);
    }

}
