/*
 * Gates two MainActivity methods behind runtime permissions. Each proceedWith method calls its
 * target directly when all of its permissions are already held; otherwise it requests them under
 * its own request code. onPermissionsResult is fed from MainActivity.onRequestPermissionsResult,
 * matches that code and calls the same target only if every result is granted. A denial or an
 * unknown code does nothing.
 */
package com.eltano.app.tax.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  public static final int REQUEST_CAMERA = 1;

  public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

  public static final int REQUEST_PERMISSIONS = 2;

  public static final String[] PERMISSIONS = {"android.permission.CAMERA","android.permission.READ_PHONE_STATE","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_FINE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  public static void proceedWithCamera(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.initData();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }
  }

  public static void proceedWithPermissions(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.needPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PERMISSIONS);
    }
  }

  public static void onPermissionsResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initData();
        }
      break;
      case REQUEST_PERMISSIONS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPermission();
        }
      break;
      default:
      break;
    }
  }
}
