/*
 * Launch screen that asks for storage read and write access, then opens the /app/home route and
 * closes itself; it takes the same path whether access is granted or denied.
 */
package com.eltano.app.tax.ui.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.api.service.HomeService;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页：申请存储权限，获得后进入首页
 */
@AndroidEntryPoint
@RuntimePermissions
public class WelcomeActivity extends Hilt_WelcomeActivity {
    @Inject
    HomeService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // If the permissions are already held, the dispatcher calls the granted method at once;
        // otherwise the system dialog shows and the answer arrives in onRequestPermissionsResult.
        WelcomeActivityPermissionsDispatcher.requestStorage(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, neither annotated method would run after the dialog.
        WelcomeActivityPermissionsDispatcher.onStoragePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Package-private rather than private, because the dispatcher in the same package calls it.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionGranted() {
        DRouter.build("/app/home").start(this);
        // finish removes the launch screen, so Back from home does not return here.
        finish();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        DRouter.build("/app/home").start(this);
        finish();
    }
}
