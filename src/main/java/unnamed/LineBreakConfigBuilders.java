/*
 * Returns a new, unconfigured android.graphics.text.LineBreakConfig.Builder on each call.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;

public final class LineBreakConfigBuilders {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
