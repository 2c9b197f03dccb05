/*
 * Casts any object to AutofillManager.AutofillCallback, throwing ClassCastException when the
 * object has another type.
 */
package unnamed;

import android.view.autofill.AutofillManager;

public final class AutofillCallbackCaster {
    public static AutofillManager.AutofillCallback asAutofillCallback(Object obj) {
        return (AutofillManager.AutofillCallback) obj;
    }
}
