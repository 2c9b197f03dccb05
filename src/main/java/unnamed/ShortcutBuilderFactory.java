/*
 * Creates a ShortcutInfo.Builder for the given context and shortcut id through the platform
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilderFactory {
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String str) {
        return new ShortcutInfo.Builder(context, str);
    }
}
