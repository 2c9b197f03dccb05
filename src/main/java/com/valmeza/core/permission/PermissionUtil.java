/*
 * Checks one permission for this app's own process.
 */
package com.valmeza.core.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    /**
     * True when this app holds the permission.
     */
    public static boolean checkPermission(Context context, String permission) {
        // Passing myPid and myUid asks about this process, not about a caller.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
