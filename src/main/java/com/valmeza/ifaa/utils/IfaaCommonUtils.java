/*
 * Static pass-throughs that let the IFAA utils use the core permission helper for a permission
 * check and the core device helper for the app's package id and name.
 */
package com.valmeza.ifaa.utils;

import android.content.Context;

import com.valmeza.core.device.DeviceUtil;
import com.valmeza.core.permission.PermissionUtil;

public class IfaaCommonUtils {

    public static boolean checkPermission(Context context, String permission) {
        return PermissionUtil.checkPermission(context, permission);
    }

    public static String getPackageName(Context context) {
        return DeviceUtil.getPackageId(context);
    }

    public static String getAppName(Context context) {
        return DeviceUtil.getAppName(context);
    }
}
