/*
 * Carries out the second identity check for a QR-code tax session. The request param is read from
 * the intent, a risk notice may be fetched and confirmed, then face liveness detection starts
 * through the inherited detect method and the captured face picture is submitted. Control runs
 * from initData to checkRiskTag, optionally through showRiskDialog, then to preDetect and finally
 * to the liveDetectSuccess or liveDetectFail callback. The param field is the state shared by
 * these steps, so initIntentData must fill it before initData runs. Outcomes go back as a
 * DependResult through CredibleAuthSDK's useQrCodeSecondCertificationCallbackResponse before the
 * activity finishes.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import android.text.TextUtils;
import android.widget.Toast;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.dialog.ConfirmDialog;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.GetRiskMsgResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 二维码办税二次身份核验
 */
public class UseQrCodeSecondCertificationActivity extends LiveDetectTransitionActivity {
    /**
     * Read from the intent as a Parcelable under key "param"; liveDetectSuccess stores
     * face_picture into this same object before it is sent for certification.
     */
    public UseQrCodeSecondCertificationParam param;

    /**
     * Prefix of qrcode_id that triggers the risk-message lookup; the match is case-sensitive, so
     * "RISK01" qualifies and "risk01" does not.
     */
    public static final String  RISK_TAG  = "RISK";

    @Override
    public void initIntentData() {
        param = getIntent().getParcelableExtra("param");
    }

    @Override
    public void initData() {
        // Without a param nothing downstream can run, so a PARAM_EXCEPTION result with a
        // placeholder data object is reported and the activity closes before checkRiskTag would
        // dereference param.
        if(param == null) {
            DependResult result = new DependResult<String>();
            result.code = DependMessage.PARAM_EXCEPTION.getCode();
            result.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            result.data = new Object();
            CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(result);
            finish();
            return;
        }

        checkRiskTag();
    }

    @Override
    public void liveDetectSuccess(String face_picture) {
        param.face_picture = face_picture;
        //如果是从短信验证码页面直接返回
        if (!TextUtils.isEmpty(mParamMap.get("smscode_uuid"))) {
            // The picture is kept on param, but on this path no certification request is sent and
            // no result reaches the SDK callback.
            finish();
            return;
        }
        // The whole param, now carrying face_picture, is posted; the success body is not parsed,
        // and only a SUCCESS code with an empty Object as data is reported.
        ApiManage.getInstance().useQrCodeSecondCertification(param, new RxStringListener() {
            @Override
            public void onNext(String result) {
                DependResult dependResult = new DependResult<String>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = new Object();
                CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                DependResult result = new DependResult<String>();
                // The error code comes from casting the throwable to ApiFailedException, and its
                // message becomes the result msg.
                result.code = ((ApiFailedException) e).getCode();
                result.msg = e.getMessage();
                result.data = new Object();
                CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(result);
                UseQrCodeSecondCertificationActivity.this.finish();

            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult result = new DependResult<String>();
        result.code = code;
        result.msg = msg;
        result.data = new Object();
        CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(result);
        finish();
    }

    private void checkRiskTag(){
        // Only codes with the risk prefix need the server's risk message; any other code goes
        // straight to detection.
        if (isRiskQrCode(param.qrcode_id)) {
            ApiManage.getInstance().getRiskMsg(param.appToken, param.qrcode_id, new RxStringListener() {
                @Override
                public void onNext(String result) {
                    // The body is parsed into GetRiskMsgResult; a blank riskMsg means there is no
                    // warning, so detection starts, while a non-blank one must first be confirmed
                    // in the dialog.
                    GetRiskMsgResult getRiskMsgResult = ((GetRiskMsgResult) ResponseUtil.getDatagram(result, new TypeToken<GetRiskMsgResult>() {}.getType()));
                    if (getRiskMsgResult == null){
                        Toast.makeText(UseQrCodeSecondCertificationActivity.this,"获取风险提示异常",Toast.LENGTH_LONG).show();
                    }
                    else if(StringUtil.isEmpty(getRiskMsgResult.riskMsg)){
                        preDetect();
                    }
                    else{
                        String riskMessage = getRiskMsgResult.riskMsg;
                        showRiskDialog(riskMessage);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    DependResult result = new DependResult<String>();
                    result.code = ((ApiFailedException) e).getCode();
                    result.msg = e.getMessage();
                    result.data = new Object();
                    CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(result);
                    UseQrCodeSecondCertificationActivity.this.finish();
                }
            });
        }
        else{
            preDetect();
        }
    }

    /**
     * Returns false for a qrCode that StringUtil.isEmpty treats as empty, so startsWith is not
     * reached for it; otherwise it tests the RISK_TAG prefix, so "RISK7f" gives true.
     */
    private boolean isRiskQrCode(String qrCode){
        if (StringUtil.isEmpty(qrCode)){
            return false;
        }
        return qrCode.startsWith(RISK_TAG);
    }

    private void preDetect(){
        // The detector receives only qrcode_id and appToken as request parameters.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("qrcode_id", param.qrcode_id);
        paramMap.put("appToken", param.appToken);
        detect(paramMap);
    }

    private void showRiskDialog(String riskMessage){
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent(riskMessage);
        // Not cancelable, so the warning can only be closed through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setOnSelectListener(new ConfirmDialog.OnSelectListener(){
            @Override
            public void selectCancelListener() {
                // Declining the warning notifies the server through cancel rather than just
                // closing the dialog.
                cancel();
            }

            @Override
            public void selectSureListener() {
                dialog.dismiss();
                preDetect();
            }
        });
        dialog.show();
    }

    private void cancel(){
        // The progress dialog is hidden in both callbacks. On success the
        // LIVE_DETECT_CANCEL_RISK_MSG result is reported and the activity finishes; on error only
        // a toast with the message is shown and the activity stays open.
        showProgressDialog();
        ApiManage.getInstance().cancelPrompt(param.appToken, param.qrcode_id, new RxStringListener() {
            @Override
            public void onNext(String result) {
                hideProgressDialog();
                DependResult dependResult = new DependResult<String>();
                dependResult.code = DependMessage.LIVE_DETECT_CANCEL_RISK_MSG.getCode();
                dependResult.msg = DependMessage.LIVE_DETECT_CANCEL_RISK_MSG.getMsg();
                dependResult.data = new Object();
                CredibleAuthSDK.getInstance().useQrCodeSecondCertificationCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                Toast.makeText(UseQrCodeSecondCertificationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
