/*
 * Reads this app's package name and its display label from a Context.
 */
package com.valmeza.core.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DeviceUtil {

    public static String getPackageId(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's label, or the package name when it has none.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A null ApplicationInfo skips the PackageManager call, so both null cases fall back to
        // the package name below.
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        return label != null ? label.toString() : context.getPackageName();
    }
}
