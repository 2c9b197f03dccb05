/*
 * Drives a face liveness check for subclasses and hands them either a packaged picture or an error
 * code. detect stores an optional parameter map and secures camera permission. When a map is
 * given, it first asks the server whether a face risk agreement must be signed, and shows
 * FaceRiskDialog and signs it before detection. The liveness screen is started for a result, and
 * its image is Base64-encoded and packaged by handleData. That result goes straight to
 * liveDetectSuccess, or first through SMS second authentication when the server returned an
 * smscode_uuid. Every failure ends in liveDetectFail, and needFinish decides whether cancel and
 * denial paths also close the activity.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.base.DependResponse;
import cn.gov.velsatia.gt4.bundle.tpass.depend.base.BaseActivity;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dialog.FaceRiskDialog;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.LiveDetectUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.TimeUtil;

import com.aisino.kxfacepro.KXFACEPROSDK;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.dravelin.ivs.easy.app.LiveDetectActivity;

import java.util.Date;
import java.util.HashMap;

/**
 * 类描述：人脸检测公共中转activity
 * 此activity为子类提供了公共的人脸检测方法
 */
public abstract class LiveDetectTransitionActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult and onRequestPermissionsResult which step is
     * returning: the liveness screen, the SMS second-auth screen, or the camera permission prompt.
     */
    public final int EASY_REQUEST_CODE = 5;
    public final int SMS_REQUEST_CODE = 6;
    public final int CAMERA_PERMISSION_REQUEST_CODE = 4;
    /**
     * Packaged picture from the last successful detection, kept in a field because the SMS path
     * delivers it later, when SmsFaceSecondAuthActivity returns RESULT_OK.
     */
    public String handleData;
    /**
     * When true, declining the risk agreement or denying the camera closes this activity; when
     * false, denial is reported through liveDetectFail instead.
     */
    public boolean needFinish = true;
    /**
     * Server parameters for the agreement flow; null means the agreement query is skipped and
     * detection starts directly.
     */
    public HashMap<String, String> mParamMap = null;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initIntentData() {

    }

    /**
     * Subclasses receive every failure here, including server codes, and on success receive the
     * string built by handleData, not the raw Base64 image.
     */
    public abstract void liveDetectFail(int errorCode, String errorMessage);

    public abstract void liveDetectSuccess(String picture);

    /**
     * 人脸识别
     */
    public void detect() {
        // With no map, the agreement query is skipped, mParamMap stays null, and a successful
        // detection is delivered directly without the SMS step.
        detect(null);
    }

    /**
     * 人脸识别
     */
    public void detect(HashMap<String, String> param, boolean needFinish){
        // Set before delegating so later cancel and denial paths read the caller's choice.
        this.needFinish = needFinish;
        detect(param);
    }

    /**
     * 人脸识别
     */
    public void detect(HashMap<String, String> paramMap) {
        // Stored before the permission check because onRequestPermissionsResult reads mParamMap to
        // resume the same path once the camera is granted.
        this.mParamMap = paramMap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            if (mParamMap == null) {
                startLiveDetect();
            } else {
                ahFaceAgreementQuery(mParamMap);
            }
        }
    }


    /***
     * 归集在线检查有无强制签约流程
     */
    private void ahFaceAgreementQuery(final HashMap<String, String> paramMap) {
        // Blanks the SMS keys first so values left in a reused map from an earlier round are not
        // sent; they are refilled only when the query returns code 1000.
        paramMap.put("smscode_uuid", "");
        paramMap.put("mobile", "");
        paramMap.put("smsNote", "");
        ApiManage.getInstance().faceAgreementQuery(paramMap, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                liveDetectFail(((ApiFailedException) e).getCode(), e.getMessage());
            }

            @Override
            public void onNext(String s) {
                // A body that cannot be read as JSON yields null and is reported as
                // HTTP_RESPONSE_EXCEPTION.
                JSONObject responseJson = ResponseUtil.getDatagram(s, new TypeToken<JSONObject>() {
                }.getType());
                if (responseJson == null) {
                    liveDetectFail(DependMessage.HTTP_RESPONSE_EXCEPTION.getCode(), DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg());
                    return;
                }
                // The status code comes from the response envelope, separate from the parsed body;
                // only 1000 continues the flow, and any other code goes to liveDetectFail with the
                // server message.
                DependResponse dependResponse = ResponseUtil.getDependResponse(s);
                int code = dependResponse.code;
                if (1000 == code) {
                    String uuid = responseJson.getString("uuid");
                    String smsCodeUUid = responseJson.getString("smscode_uuid");
                    String mobile = responseJson.getString("mobile");
                    String smsNote = responseJson.getString("smsNote");

                    // A non-empty smscode_uuid stored here later sends a successful detection
                    // through SMS second authentication, in onActivityResult.
                    paramMap.put("smscode_uuid", smsCodeUUid);
                    paramMap.put("mobile", mobile);
                    paramMap.put("smsNote", smsNote);
                    // An empty uuid means there is no agreement to sign, so detection starts at
                    // once; otherwise the uuid is kept in the map for the sign request and the
                    // dialog shows the agreement title, text and contract.
                    if (StringUtil.isEmpty(uuid)) {
                        startLiveDetect();
                    } else {
                        paramMap.put("uuid", uuid);
                        showRiskDialog(responseJson.getString("agreementTitle"),
                                responseJson.getString("agreementText"), responseJson.getString("agreementContract"), paramMap);
                    }
                } else {
                    liveDetectFail(code, dependResponse.msg);
                }
            }
        });
    }

    /**
     * 签署人脸风险协议
     */
    private void faceAgreementSign(final HashMap<String, String> paramMap, FaceRiskDialog faceRiskDialog) {
        // The dialog is dismissed on both outcomes because it is not cancelable and has no other
        // way to close here; code 1000 moves on to detection.
        ApiManage.getInstance().faceAgreementSign(paramMap, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                faceRiskDialog.dismiss();
                liveDetectFail(((ApiFailedException) e).getCode(), e.getMessage());
            }

            @Override
            public void onNext(String s) {
                faceRiskDialog.dismiss();
                DependResponse dependResponse = ResponseUtil.getDependResponse(s);
                int code = dependResponse.code;
                if (1000 == code) {
                    startLiveDetect();
                } else {
                    liveDetectFail(code, dependResponse.msg);
                }
            }
        });
    }

    /**
     * 处理人脸图片
     */
    private String handleData(String picture) {
        //时间戳
        String currentTime = TimeUtil.longToStr(TimeUtil.TimePattern.YEAR_TO_SS, new Date().getTime());
        // Output has four comma-separated fields: the literal RDP, the current time in YEAR_TO_SS
        // form, the SDK result over the picture and time bytes, and the Base64 picture itself.
        KXFACEPROSDK mPhotoprocess = new KXFACEPROSDK();
        return "RDP," + currentTime + "," + mPhotoprocess.KXAM_PicDataProcess(picture.getBytes(), currentTime.getBytes()) + "," + picture;
    }

    /**
     * 显示服务风险提示
     */
    private void showRiskDialog(String title, String content, String tip, final HashMap<String, String> paramMap) {
        final FaceRiskDialog faceRiskDialog = new FaceRiskDialog(this).setContent(content).setTitle(title).setTip(tip);
        // Not cancelable, so only the two buttons resolve it and every path reaches either signing
        // or liveDetectFail.
        faceRiskDialog.setCancelable(false);
        faceRiskDialog.setOnSelectListener(new FaceRiskDialog.OnSelectListener() {
            @Override
            public void selectSureListener() {
                faceAgreementSign(paramMap, faceRiskDialog);
            }

            @Override
            public void selectCancelListener() {
                faceRiskDialog.dismiss();
                // Reports the cancel before finishing, so subclasses receive RISK_AGREEMENT_CANCEL
                // even when needFinish then closes the activity.
                liveDetectFail(DependMessage.RISK_AGREEMENT_CANCEL.getCode(), DependMessage.RISK_AGREEMENT_CANCEL.getMsg());
                if(needFinish) {
                    finish();
                }
            }
        });
        faceRiskDialog.show();
    }


    /**
     * 开始活体识别
     */
    private void startLiveDetect() {
        Intent easyintent = new Intent(LiveDetectTransitionActivity.this, LiveDetectActivity.class);
        // The action list is LiveDetectUtil.randomActions over "2345" with count 2, with "1"
        // appended at the end; light liveness is on.
        easyintent.putExtra("actionList", LiveDetectUtil.randomActions("2345", 2).append("1").toString());
        easyintent.putExtra("openLightLive", true);
        easyintent.putExtra("checkOcclusion", false); //不进行遮挡检测
        startActivityForResult(easyintent,EASY_REQUEST_CODE);
    }

    private void startSMSActivity(String picture){
        // Forwards all of this activity's own extras plus the SMS fields, qrcode_id and appToken
        // from mParamMap. It also passes the raw Base64 picture rather than the packaged one.
        // mParamMap is non-null here because the only caller checks it first.
        Intent intent = new Intent(LiveDetectTransitionActivity.this, SmsFaceSecondAuthActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("smscode_uuid",mParamMap.get("smscode_uuid"));
        intent.putExtra("mobile",mParamMap.get("mobile"));
        intent.putExtra("smsNote",mParamMap.get("smsNote"));
        intent.putExtra("picture",picture);
        intent.putExtra("qrcode_id",mParamMap.get("qrcode_id"));
        intent.putExtra("accessToken",getIntent().getStringExtra("accessToken"));
        intent.putExtra("appToken",mParamMap.get("appToken"));
        startActivityForResult(intent,SMS_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EASY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A missing result bundle is reported as LIVE_DETECT_RESULT_NULL; the code below
                // reads errorCode and liveImage from it.
                Bundle bundle = data.getBundleExtra("result");
                if (null == bundle) {
                    liveDetectFail(DependMessage.LIVE_DETECT_RESULT_NULL.getCode(), DependMessage.LIVE_DETECT_RESULT_NULL.getMsg());
                    return;
                }
                int errorCode = bundle.getInt("errorCode");
                byte[] liveImage = bundle.getByteArray("liveImage");
                // A non-zero errorCode or a missing image is reported to the server first;
                // uploadFailReason then calls liveDetectFail.
                if (0 != errorCode || null == liveImage) {
                    String errorMessage = bundle.getString("errorMessage");
                    uploadFailReason(errorCode, errorMessage);
                } else {
                    // NO_WRAP keeps the Base64 on one line with no line breaks, since it is joined
                    // into the comma-separated handleData string.
                    String picture = Base64.encodeToString(liveImage, Base64.NO_WRAP);
                    handleData = handleData(picture);
                    // With a map whose smscode_uuid is non-empty, the SMS screen runs and success
                    // waits for its result. Otherwise, as after detect() with no map,
                    // liveDetectSuccess gets the packaged string at once.
                    if(mParamMap != null && !TextUtils.isEmpty(mParamMap.get("smscode_uuid"))){
                        startSMSActivity(picture);
                    }else{
                        liveDetectSuccess(handleData);
                    }
                }
            } else{
                // Any result other than RESULT_OK from the liveness screen is reported as
                // LIVE_DETECT_CANCEL.
                liveDetectFail(DependMessage.LIVE_DETECT_CANCEL.getCode(), DependMessage.LIVE_DETECT_CANCEL.getMsg());
            }
        }
        // RESULT_OK delivers the stored handleData, RESULT_CANCELED closes the activity without
        // calling either callback, and any other code does nothing.
        if(requestCode == SMS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                liveDetectSuccess(handleData);
            }else if(resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST_CODE: {
                // Only the camera is requested, so at most one entry is read; an empty
                // grantResults array does nothing. A grant resumes the same path detect would have
                // taken, using the stored mParamMap.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String permission = permissions[i];
                        if(needFinish) {
                            Toast.makeText(this, permission + "权限被拒绝了，请手动添加", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            liveDetectFail(DependMessage.NO_CAMERA_PERMISSION.getCode(),DependMessage.NO_CAMERA_PERMISSION.getMsg());
                        }
                    } else {
                        if (mParamMap == null) {
                            startLiveDetect();
                            return;
                        } else {
                            ahFaceAgreementQuery(mParamMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * 人脸检测失败后的处理
     */
    private void uploadFailReason(int errorCode, String errorMessage) {
        // The map is created when detect() ran without one, and it keeps the added code and
        // message afterwards. Both server outcomes report the original errorCode with text from
        // LiveDetectUtil.parseErrorCode, so errorMessage reaches only the server.
        if (null == mParamMap) {
            mParamMap = new HashMap<>();
        }
        mParamMap.put("code", String.valueOf(errorCode));
        mParamMap.put("message", errorMessage);
        ApiManage.getInstance().faceFailCount(mParamMap, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                liveDetectFail(errorCode, LiveDetectUtil.parseErrorCode(errorCode));
            }

            @Override
            public void onNext(String s) {
                liveDetectFail(errorCode, LiveDetectUtil.parseErrorCode(errorCode));
            }
        });
    }
}
