/*
 * Handles the camera permission check for ScannerActivity. The request method either calls the
 * granted callback at once or asks the system with request code 3. The result handler, fed from
 * the activity's onRequestPermissionsResult, maps that code's outcome to the granted, denied or
 * never-ask-again callback and ignores other codes.
 */
package com.eltano.app.tax.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScannerActivityPermissionsDispatcher {
  public static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;

  private ScannerActivityPermissionsDispatcher() {
  }

  public static void requestCameraPermissionWithPermissionCheck(@NonNull ScannerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.onCameraPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST_CODE);
    }
  }

  public static void onRequestPermissionsResult(@NonNull ScannerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case CAMERA_PERMISSION_REQUEST_CODE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onCameraPermissionGranted();
      } else {
        // After a denial, a false rationale answer is taken to mean further prompts are blocked,
        // so the settings route is used instead of the plain denial message.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraPermissionNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
