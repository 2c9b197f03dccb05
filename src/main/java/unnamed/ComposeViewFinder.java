/*
 * Lookup helpers for a ViewRootForInspector. Both find methods return null for any argument, and
 * the get methods forward to them, so callers of either pair always receive null and must handle
 * it.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewRootForInspector;

import org.jetbrains.annotations.Nullable;

public final class ComposeViewFinder {
    @Nullable
    public static AbstractComposeView findComposeView(ViewRootForInspector viewRootForInspector) {
        return null;
    }

    @Nullable
    public static View findView(ViewRootForInspector viewRootForInspector) {
        return null;
    }

    public static AbstractComposeView getComposeView(ViewRootForInspector viewRootForInspector) {
        return findComposeView(viewRootForInspector);
    }

    public static View getView(ViewRootForInspector viewRootForInspector) {
        return findView(viewRootForInspector);
    }
}
