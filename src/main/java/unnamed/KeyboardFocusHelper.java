/*
 * Wires a group of EditText fields so the soft keyboard opens on the first one and is hidden only
 * once none of them holds focus. One shared focus listener goes on every field, and each focus
 * change runs the all-fields check. Showing the keyboard is posted to run 100 ms later on the
 * first field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;

public final class KeyboardFocusHelper {

    public static void attachKeyboardFocusHandler(@NonNull final EditText... editTexts) {
        // An empty array attaches nothing; this guard also keeps editTexts[0] from throwing
        // ArrayIndexOutOfBoundsException.
        if (editTexts.length != 0) {
            // A single listener instance is shared by all fields, and each call checks the whole
            // array rather than only the view that changed.
            View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                @Override // android.view.View.OnFocusChangeListener
                public final void onFocusChange(View view, boolean z) {
                    KeyboardFocusHelper.hideKeyboardIfNoneFocused(editTexts, view, z);
                }
            };
            for (EditText editText : editTexts) {
                editText.setOnFocusChangeListener(listener);
            }
            final EditText firstEditText = editTexts[0];
            // postDelayed queues the request on the view's message queue, so focus and the
            // keyboard come after this method returns, not during it.
            firstEditText.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ViewUtils.requestFocusAndShowKeyboard(firstEditText, false);
                }
            }, 100);
        }
    }

    // Hides the keyboard only once none of the given fields holds focus.
    private static void hideKeyboardIfNoneFocused(EditText[] editTexts, View view, boolean z) {
        for (EditText editText : editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        ViewUtils.hideKeyboard(view, false);
    }
}
