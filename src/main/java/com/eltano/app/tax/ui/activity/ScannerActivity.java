/*
 * Scans QR codes from the live camera or from one picked gallery image, and turns a recognized
 * code into a confirm dialog that calls the CredibleAuthSDK for QR login, second certification or
 * empowerment. Both sources converge on doWithCode, which stops the camera, parses the code's
 * parameters and dispatches on interfaceCode. Branches that do not finish the activity mostly
 * restart the camera, so scanning resumes. The cameraScan field built in onCreate is shared by the
 * lifecycle callbacks, the torch toggle and the result handlers. Camera permission goes through
 * ScannerActivityPermissionsDispatcher, whose callbacks here only report refusals.
 */
package com.eltano.app.tax.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLQEmpowerParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeSecondCertificationParam;

import com.blankj.utilcode.util.PermissionUtils;
import com.eltano.app.tax.R;
import com.eltano.app.tax.ui.base.MyAppCompatActivity;
import com.eltano.app.tax.utils.GlideEngine;
import com.eltano.app.tax.utils.UrlUtil;
import com.google.zxing.Result;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanFrame;
import com.huawei.hms.ml.scan.HmsScanFrameOptions;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.ResolutionCameraConfig;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ScanResultCallback;

@RuntimePermissions
public class ScannerActivity extends MyAppCompatActivity {
    /**
     * Created in onCreate and used without null checks by onResume, onPause, onDestroy and
     * doWithCode, so those rely on onCreate having run first.
     */
    public CameraScan cameraScan;
    public ImageView flashlightView;
    public PreviewView previewView;
    public ViewfinderView viewfinderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // The permission request comes before the camera is configured, but the granted callback
        // is empty, so startCamera below runs whatever the outcome, and onResume calls it again on
        // every resume.
        ScannerActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(ScannerActivity.this);
        previewView = findViewById(R.id.previewView);
        viewfinderView = findViewById(R.id.viewfinderView);
        // Camera decoding is limited to QR code hints, and full-area scanning is turned off so
        // only a sub-area of the frame is analysed.
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false);
        flashlightView = findViewById(R.id.ivFlashlight);
        flashlightView.setOnClickListener(v -> toggleTorch());
        cameraScan = new DefaultCameraScan(this, previewView);
        // Camera decode results are delivered to a ScanResultCallback that wraps this activity;
        // the flashlight view is bound here as well as toggled by its own click listener.
        cameraScan.setAnalyzer(new MultiFormatAnalyzer(decodeConfig))
                .setVibrate(true)
                .setPlayBeep(true)
                .setNeedAutoZoom(true)
                .bindFlashlightView(flashlightView)
                .setOnScanResultCallback(new ScanResultCallback(this))
                .setCameraConfig(new ResolutionCameraConfig(this))
                .startCamera();

        showLoading();
        refreshAppToken();
        // Any "userInfo" message restarts the camera, which is one shown way to resume scanning
        // after the expired-authorization branches in doWithCode leave it stopped.
        Messenger.getDefault().register(this, "userInfo", () -> cameraScan.startCamera());
        // Gallery path: the user picks at most one image, which is decoded with the HMS scan kit
        // rather than the camera analyser.
        findViewById(R.id.tv_gallery).setOnClickListener(v -> {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .setSelectorUIStyle(createGalleryStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // A null or empty selection is ignored, and no loading indicator is
                            // shown in that case.
                            if (result != null && !result.isEmpty()) {
                                LocalMedia localMedia = result.get(0);
                                Uri uri;
                                // A compressed copy wins over a cropped one, and the original path
                                // is used only when neither exists.
                                if (localMedia.isCompressed()) {
                                    uri = Uri.parse(localMedia.getCompressPath());
                                } else if (localMedia.isCut()) {
                                    uri = Uri.parse(localMedia.getCutPath());
                                } else {
                                    uri = Uri.parse(localMedia.getPath());
                                }
                                try {
                                    ScannerActivity.this.showLoading();
                                    // Reading the bitmap or decoding it can throw; any exception
                                    // lands in the catch below, which clears the loading indicator
                                    // and shows the image-access toast instead of a decode
                                    // failure.
                                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                    HmsScanFrame frame = new HmsScanFrame(bm);
                                    // Photo mode with parsing on accepts QR and PDF417 here, wider
                                    // than the camera's QR-only hints; only the first entry of the
                                    // returned array is used.
                                    HmsScanFrameOptions options = new HmsScanFrameOptions.Creator()
                                            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE | HmsScan.PDF417_SCAN_TYPE)
                                            .setMultiMode(false)
                                            .setParseResult(true)
                                            .setPhotoMode(true)
                                            .create();
                                    HmsScan[] scanResult = ScanUtil.decode(ScannerActivity.this, frame, options).getHmsScans();
                                    // Loading is dismissed here on the normal path and in the
                                    // catch block on failure, so the indicator is cleared either
                                    // way.
                                    ScannerActivity.this.dismissLoading();
                                    if (scanResult != null && scanResult.length > 0) {
                                        // Passes null as the raw Result so doWithCode takes the
                                        // text from the string argument instead.
                                        handleCode(ScannerActivity.this, null, scanResult[0].getShowResult());
                                    } else {
                                        ToastUtils.showLong("无法识别图片中二维码");
                                    }
                                } catch (Exception exception) {
                                    ScannerActivity.this.dismissLoading();
                                    ToastUtils.showLong("无法获取到图片，请检查授权");
                                }

                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
        this.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * Entry for codes decoded outside the camera analyser; if rawResult is non-null its text wins
     * over handleCode.
     */
    public static void handleCode(ScannerActivity scannerActivity, Result rawResult, String handleCode) {
        scannerActivity.doWithCode(rawResult, handleCode);
    }

    /**
     * Forwards with an empty string, so the text comes from result; a null result would therefore
     * reach the illegal-code branch. It returns true in every case.
     */
    public static boolean onScanResult(ScannerActivity scannerActivity, Result result) {
        scannerActivity.doWithCode(result, "");
        return true;
    }

    private void doWithCode(Result rawResult, String handleCode) {
        // Stops the camera first so no further frames are decoded while the dialog or SDK call is
        // pending; each branch that does not finish the activity must restart it.
        cameraScan.stopCamera();
        String codeContent = "";
        if (rawResult != null) {
            codeContent = rawResult.getText();
        } else {
            codeContent = handleCode;
        }
        // Only text containing qrcode_id= is handled as an authorization code; anything else,
        // including an empty string, goes to the illegal-code branch, which also shows the raw
        // text in tv_content.
        if (!TextUtils.isEmpty(codeContent) && codeContent.contains("qrcode_id=")) {
            try {
                // The parameter map from UrlUtil.sp supplies interfaceCode to choose the action
                // and qrcode_id, which is copied into each SDK request below.
                ArrayMap<String, String> params = UrlUtil.sp(codeContent);
                String interfaceCode = params.get("interfaceCode");
                String message = "是否登录电子税务局";
                // Example: interfaceCode 0004 switches the prompt to the face-verification
                // question; 0003, 0007 and unknown codes keep the login question.
                if ("0004".equals(interfaceCode)) {
                    message = "是否进行人脸验证";
                }
                // A missing interfaceCode skips the dialog, while a present but unknown one still
                // shows it and falls to the default case, which only restarts the camera.
                if (interfaceCode != null) {
                    new XPopup.Builder(ScannerActivity.this)
                            .asConfirm("扫码成功", message, () -> {
                                switch (interfaceCode) {
                                    case "0003": {
                                        // Authorization counts as expired when the access token is
                                        // empty or the current time in milliseconds is past either
                                        // expiry, e.g. an expireTime 5000 ms before now fails.
                                        // This path asks for login through LOGIN_MESSAGE and
                                        // returns without restarting the camera.
                                        if (TextUtils.isEmpty(auth.getAccessToken()) || System.currentTimeMillis() > auth.getExpireTime() || System.currentTimeMillis() > auth.getAppExpireTime()) {
                                            ToastUtils.showLong("用户授权失效，请重新登录使用");
                                            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                                            return;
                                        }
                                        // QR login sends appToken, qrcode_id and access_token;
                                        // success closes the scanner, while failure shows the SDK
                                        // message and resumes scanning.
                                        UseQrCodeLoginParam useQrCodeLoginParam = new UseQrCodeLoginParam();
                                        useQrCodeLoginParam.appToken = auth.getAppToken();
                                        useQrCodeLoginParam.qrcode_id = params.get("qrcode_id");
                                        useQrCodeLoginParam.access_token = auth.getAccessToken();
                                        CredibleAuthSDK.getInstance().useQrCodeLogin(ScannerActivity.this, useQrCodeLoginParam, result -> {
                                            if (result.code == 0) {
                                                ToastUtils.showLong("扫码成功");
                                                ScannerActivity.this.finish();
                                            } else {
                                                ToastUtils.showLong("msg:" + result.msg);
                                                cameraScan.startCamera();
                                            }
                                        });
                                        break;
                                    }
                                    // Second certification sends only appToken and qrcode_id and,
                                    // unlike 0003 and 0007, runs without the access-token expiry
                                    // check.
                                    case "0004": {
                                        UseQrCodeSecondCertificationParam useQrCodeSecondCertificationParam = new UseQrCodeSecondCertificationParam();
                                        useQrCodeSecondCertificationParam.appToken = auth.getAppToken();
                                        useQrCodeSecondCertificationParam.qrcode_id = params.get("qrcode_id");
                                        CredibleAuthSDK.getInstance().useQrCodeSecondCertification(ScannerActivity.this, useQrCodeSecondCertificationParam, result -> {
                                            if (result.code == 0) {
                                                ToastUtils.showLong("操作成功");
                                                ScannerActivity.this.finish();
                                            } else {
                                                ToastUtils.showLong("msg:" + result.msg + " code:" + result.code);
                                                cameraScan.startCamera();
                                            }
                                        });
                                        break;
                                    }
                                    // Same expiry guard as 0003; the empowerment request then
                                    // carries the access token along with appToken and qrcode_id.
                                    case "0007": {
                                        if (TextUtils.isEmpty(auth.getAccessToken()) || System.currentTimeMillis() > auth.getExpireTime() || System.currentTimeMillis() > auth.getAppExpireTime()) {
                                            ToastUtils.showLong("用户授权失效，请重新登录使用");
                                            Messenger.getDefault().sendNoMsg("LOGIN_MESSAGE");
                                            return;
                                        }
                                        UseQrCodeLQEmpowerParam useQrCodeLQEmpowerParam = new UseQrCodeLQEmpowerParam();
                                        useQrCodeLQEmpowerParam.access_token = auth.getAccessToken();
                                        useQrCodeLQEmpowerParam.appToken = auth.getAppToken();
                                        useQrCodeLQEmpowerParam.qrcode_id = params.get("qrcode_id");
                                        CredibleAuthSDK.getInstance().useQrCodeLQEmpower(ScannerActivity.this, useQrCodeLQEmpowerParam, result -> {
                                            if (result.code == 0) {
                                                // 成功
                                                ToastUtils.showLong("操作成功");
                                                ScannerActivity.this.finish();
                                            } else {
                                                ToastUtils.showLong("msg:" + result.msg + " code:" + result.code);
                                                cameraScan.startCamera();
                                            }
                                        });
                                        break;
                                    }
                                    // Codes other than 0003, 0004 and 0007 do nothing but resume
                                    // scanning.
                                    default:
                                        cameraScan.startCamera();
                                        break;
                                }
                            }, () -> cameraScan.startCamera()).show();
                } else {
                    ToastUtils.showLong("未获取到二维码中接口编码");
                    cameraScan.startCamera();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong("发生异常:" + e);
                cameraScan.startCamera();
            }
        } else {
            ((TextView) findViewById(R.id.tv_content)).setText(codeContent);
            ToastUtils.showLong("非法二维码");
            cameraScan.startCamera();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the camera scanner, so cameraScan must not be used after this point.
        cameraScan.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause and starting on resume keep the camera running only while the activity
        // is in the foreground.
        cameraScan.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can route its own request code to the annotated
        // callbacks below.
        ScannerActivityPermissionsDispatcher.onRequestPermissionsResult(ScannerActivity.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraScan.startCamera();
    }

    /**
     * Left empty because onCreate and onResume start the camera regardless of this grant.
     */
    @NeedsPermission(value = {Manifest.permission.CAMERA})
    public void onCameraPermissionGranted() {
    }

    @OnPermissionDenied(value = {Manifest.permission.CAMERA})
    public void onCameraPermissionDenied() {
        ToastUtils.showLong("用户未授权相机，无法使用扫码");
    }

    /**
     * Reached after the user has blocked further prompts, so the app's system settings page is
     * opened for a manual grant.
     */
    @OnNeverAskAgain(value = {Manifest.permission.CAMERA})
    public void onCameraPermissionNeverAskAgain() {
        ToastUtils.showLong("请手动打开应用相机权限使用扫描功能");
        PermissionUtils.launchAppDetailsSettings();
    }

    /**
     * Builds the picker theme used by the gallery button; only appearance is set here, while the
     * one-image limit comes from the caller.
     */
    public PictureSelectorStyle createGalleryStyle() {
        // 标题栏样式 TitleBarStyle
        // 底部BottomNavBar栏样式 BottomNavBarStyle
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(com.luck.picture.lib.R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(com.luck.picture.lib.R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(com.luck.picture.lib.R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, com.luck.picture.lib.R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText("确认");
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_bottom_bg);
        // Sizes in dp become pixels through DensityUtil, e.g. 52 dp turns into 156 px at a screen
        // density of 3.
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(this, 52));
        selectMainStyle.setPreviewSelectText(com.luck.picture.lib.R.string.ps_select);
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(this, R.color.white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(this, 6));
        selectMainStyle.setSelectBackgroundResources(com.luck.picture.lib.R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(R.string.ps_send_num);
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.app_color_grey));
        selectMainStyle.setCompleteSelectRelativeTop(false);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(com.luck.picture.lib.R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(com.luck.picture.lib.R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(com.luck.picture.lib.R.drawable.ps_ic_normal_back);

        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(this, com.luck.picture.lib.R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.app_title);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.app_color_white));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_done_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.white));

        // The three partial styles take effect only once they are attached to this container,
        // which the picker receives through setSelectorUIStyle.
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        return selectorStyle;
    }

    /**
     * 开启或关闭手电筒
     */
    public void toggleTorch() {
        // The null checks let this run before the camera or view exists without failing; the new
        // torch state is the inverse of the camera's current one and is mirrored in the icon's
        // selected state.
        if (cameraScan != null) {
            boolean isTorch = cameraScan.isTorchEnabled();
            boolean open = !isTorch;
            cameraScan.enableTorch(open);
            if (flashlightView != null) {
                flashlightView.setSelected(open);
            }
        }
    }
}
