package app.audio;

import android.content.Context;

/**
 * Finds resources by name, so the liveness screen and its sounds need no generated R class.
 */
public class ResourceLookup {

    /**
     * The id of the resource called name of the given type ("layout", "id", "string", "raw", ...)
     * in the app's package, or 0 if there is none.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
