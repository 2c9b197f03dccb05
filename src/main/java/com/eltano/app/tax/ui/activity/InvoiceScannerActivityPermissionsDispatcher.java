/*
 * Sends the scanner's camera permission check and its result to the matching
 * InvoiceScannerActivity callback: startScanning when granted, and otherwise either the denied or
 * the never-ask-again handler.
 */
package com.eltano.app.tax.ui.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class InvoiceScannerActivityPermissionsDispatcher {
  public static final String[] cameraPermissions = new String[] {"android.permission.CAMERA"};

  /**
   * Request code 0 tags the camera request so onCameraPermissionResult can recognise its reply,
   * and any other code is ignored.
   */
  public static final int requestCameraPermission = 0;

  private InvoiceScannerActivityPermissionsDispatcher() {
  }

  public static void checkCameraPermissionWithPermissionCheck(@NonNull InvoiceScannerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
      target.startScanning();
    } else {
      ActivityCompat.requestPermissions(target, cameraPermissions, requestCameraPermission);
    }
  }

  public static void onCameraPermissionResult(@NonNull InvoiceScannerActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case requestCameraPermission:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScanning();
      } else {
        // After a refusal, if no rationale should be shown, the user chose not to be asked again.
        // For example, ticking that box leads to the settings path.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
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
