package com.eltano.app.tax.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells why the app left the screen: still in front, the launcher came up, or the screen was
 * locked. Anything else means another app covered it.
 */
public class AntiHijackingUtil {

    private static volatile boolean userLeaving;

    private AntiHijackingUtil() {
    }

    /**
     * Set from an activity's onUserLeaveHint, when the user leaves by the home or recents key, and
     * cleared when an activity resumes.
     */
    public static void setUserLeaving(boolean leaving) {
        userLeaving = leaving;
    }

    /**
     * Whether a process of this app still runs in the foreground.
     */
    public static boolean checkActivity(Context context) {
        List<String> packages = new ArrayList<>();
        packages.add(context.getPackageName());
        return isForeground(context, packages);
    }

    /**
     * Whether the user went home: a launcher (a home screen app) runs in the foreground. Since
     * Android 5 the process list holds this app's own processes alone, so the user's leave hint
     * tells it there.
     */
    public static boolean isHome(Context context) {
        if (userLeaving) {
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : homes) {
            packages.add(info.activityInfo.packageName);
        }
        return isForeground(context, packages);
    }

    /**
     * Whether the screen is locked.
     */
    public static boolean isReflectScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    private static boolean isForeground(Context context, List<String> packages) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            if (packages.contains(process.processName)) {
                return true;
            }
            if (process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (packages.contains(pkg)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
