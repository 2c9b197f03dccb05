package com.eltano.app.tax.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for read and write storage, and calls onStoragePermissionGranted once both are held or
 * onStoragePermissionDenied when either is refused.
 */
final class WelcomeActivityPermissionsDispatcher {
  public static final int REQUEST_STORAGE = 4;

  public static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private WelcomeActivityPermissionsDispatcher() {
  }

  /**
   * 申请存储权限
   */
  public static void requestStorage(@NonNull WelcomeActivity target) {
    String[] PERMISSIONS_STORAGE = STORAGE_PERMISSIONS;
    // If both are already granted, the callback runs at once with no dialog.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
      target.onStoragePermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
    }
  }

  /**
   * 存储权限申请结果回调
   */
  public static void onStoragePermissionResult(@NonNull WelcomeActivity target, int requestCode,
      int[] grantResults) {
    // Only results for REQUEST_STORAGE are handled. If any permission is refused,
    // onStoragePermissionDenied is called.
    switch (requestCode) {
      case REQUEST_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onStoragePermissionGranted();
        } else {
          target.onStoragePermissionDenied();
        }
        break;
      default:
        break;
    }
  }
}
