/*
 * Scans a QR code with the camera, DES-encrypts the decoded text, hex-encodes it, adds it to a web
 * address and opens the "/app/h5view" route with that address before finishing. onCreate asks for
 * camera permission through the generated dispatcher, builds the scan pipeline and starts the
 * camera. onPause and onResume stop and restart the camera, and the scan callback stops it while a
 * result is handled.
 */
package com.eltano.app.tax.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import cn.hutool.core.util.HexUtil;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.didi.drouter.annotation.Router;
import com.didi.drouter.api.DRouter;
import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.base.MyAppCompatActivity;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.ResolutionCameraConfig;

import java.nio.charset.StandardCharsets;

import me.goldze.mvvmhabit.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@Router(path = "/app/invoice/scanner")
@RuntimePermissions
public class InvoiceScannerActivity extends MyAppCompatActivity implements CameraScan.OnScanResultCallback {


    /**
     * Built in onCreate and then shared by the torch, lifecycle and result methods.
     */
    public CameraScan cameraScan;
    /**
     * 相机权限被拒绝
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils.showLong("用户未授权相机，无法使用扫码");
    }
    /**
     * 相机权限授权成功
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void startScanning() {
    }
    /**
     * 相机权限被拒绝并且选择了不再提醒
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAskAgain() {
        // Reached when the camera was refused and the system dialog will no longer appear, so the
        // app's details settings page is opened for the user to grant it by hand.
        ToastUtils.showLong("请手动打开应用相机权限使用扫描功能");
        PermissionUtils.launchAppDetailsSettings();
    }
    /** 控制是否打开闪光灯 */
    public ImageView flashlightButton;

    public PreviewView previewView;
    public ViewfinderView viewfinderView;

    /** 处理点击后闪光灯状态 */
    public void toggleTorch() {
        // Flips whatever state the camera reports. If the torch is off, enableTorch(true) is
        // called and the button becomes selected, and if it is on, both go back to off.
        if (cameraScan != null) {
            // 获取当前闪光灯状态
            boolean isTorchOn = cameraScan.isTorchEnabled();
            // 切换闪光灯状态
            cameraScan.enableTorch(!isTorchOn);
            // 修改按钮状态
            if (flashlightButton != null) {
                flashlightButton.setSelected(!isTorchOn);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // If the permission is already held, startScanning runs at once. Otherwise the system
        // dialog is shown and its outcome comes back through onRequestPermissionsResult.
        InvoiceScannerActivityPermissionsDispatcher.checkCameraPermissionWithPermissionCheck(this);


        previewView = findViewById(R.id.previewView);
        viewfinderView = findViewById(R.id.viewfinderView);
        DecodeConfig config = new DecodeConfig();
        // Decoding is limited to QR codes, and setFullAreaScan(false) analyses only part of the
        // frame instead of the whole preview.
        config
                .setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false); // 不扫码整个屏幕
        flashlightButton = findViewById(R.id.ivFlashlight);
        // 根据需要设置闪光灯单击事件
        flashlightButton.setOnClickListener(v -> toggleTorch());
        cameraScan = new DefaultCameraScan(this, previewView);
        // Results go to this activity's onScanResultCallback, and the analyzer uses the QR-only
        // config built above.
        cameraScan
                .setOnScanResultCallback(this)
                .setAnalyzer(new MultiFormatAnalyzer(config)) // 自定义解析器
                .setVibrate(true) // 识别成功是否震动
                .setCameraConfig(new ResolutionCameraConfig(this))
                .startCamera();

        findViewById(R.id.iv_back).setOnClickListener(v->{
            finish();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraScan.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        InvoiceScannerActivityPermissionsDispatcher.onCameraPermissionResult(InvoiceScannerActivity.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        // Restarts the camera before the superclass resume runs, pairing with the stop in onPause.
        cameraScan.startCamera();
        super.onResume();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Stopping first keeps later frames from producing more callbacks while this result is
        // handled.
        cameraScan.stopCamera();
        // DES加密前的原始数据字节数组
        byte[] inputArray = result.getText().getBytes(StandardCharsets.UTF_8);
        // 加密密钥字节数组
        byte[] password = "YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8);
        // 加密算法
        String mode = "DES";
        // Encrypts the UTF-8 bytes of the scanned text with the key bytes and the "DES"
        // transformation, passing no IV.
        byte[] encrypt = EncryptUtils.encryptDES(inputArray, password,mode, null );
        // Each ciphertext byte becomes two hex characters, so 16 bytes give a 32-character string
        // made only of hex digits.
        String encode = HexUtil.encodeHexStr(encrypt);
        String s = "https://wxbs.jiangxi.velsatia.gov.cn/faceServer2/jsp/qywx/jxzzsfp.jsp?result="+encode;
        Bundle bd = new Bundle();
        // The finished address goes under the key "url" in the extras of the routed request.
        bd.putString("url",s);
        DRouter.build("/app/h5view")
                .putExtras(bd)
                .start();
        finish();
        cameraScan.startCamera();
        return true;
    }

    @Override
    public void onScanResultFailure() {
        CameraScan.OnScanResultCallback.super.onScanResultFailure();
    }
}
