/*
 * Sets the tooltip text or content description on a SupportMenuItem and returns the item that the
 * call returns, so calls can be chained. Null text is accepted, as the annotations state.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItems {
    public static @NonNull MenuItem setTooltipTextItem(SupportMenuItem supportMenuItem, @Nullable CharSequence charSequence) {
        return supportMenuItem.setTooltipText(charSequence);
    }

    public static @NonNull MenuItem setContentDescriptionItem(SupportMenuItem supportMenuItem, @Nullable CharSequence charSequence) {
        return supportMenuItem.setContentDescription(charSequence);
    }
}
