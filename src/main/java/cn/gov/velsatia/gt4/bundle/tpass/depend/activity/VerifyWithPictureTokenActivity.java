/*
 * Runs face-recognition comparison with a token. The param from the intent supplies the ID card
 * type, ID card number and app token for liveness detection, and the detected picture is then
 * submitted through verifyWithPictureToken. initIntentData must set param before initData runs,
 * and liveDetectSuccess writes pictureFile into that same object. Every outcome here is reported
 * through CredibleAuthSDK's verifyWithPictureTokenCallbackResponse as a DependResult carrying a
 * RealPersonCertificationResult, and then the activity finishes.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureTokenParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.RealPersonCertificationResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;

import java.util.HashMap;

/**
 * 人脸识别比对认证
 */
public class VerifyWithPictureTokenActivity extends LiveDetectTransitionActivity {
    /**
     * Deserialized from the intent extra "param"; initData handles the case where it is null.
     */
    public VerifyWithPictureTokenParam param;

    @Override
    public void initIntentData() {
        param = ((VerifyWithPictureTokenParam) getIntent().getSerializableExtra("param"));
    }

    @Override
    public void initData() {
        // With no param, PARAM_EXCEPTION is reported with an empty RealPersonCertificationResult
        // and the activity closes before detect is called.
        if(param == null) {
            DependResult result = new DependResult<String>();
            result.code = DependMessage.PARAM_EXCEPTION.getCode();
            result.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            result.data = new RealPersonCertificationResult();
            CredibleAuthSDK.getInstance().verifyWithPictureTokenCallbackResponse(result);
            finish();
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("idCardType", param.idCardType);
        paramMap.put("idCard", param.idCard);
        paramMap.put("appToken", param.appToken);
        detect(paramMap);
    }

    @Override
    public void liveDetectSuccess(final String picture) {
        param.pictureFile = picture;
        ApiManage.getInstance().verifyWithPictureToken(param, new RxStringListener() {
            @Override
            public void onNext(String result) {
                // The server response text is not parsed; the returned data holds only the locally
                // detected picture in face_pic.
                RealPersonCertificationResult stringResult = new RealPersonCertificationResult();
                stringResult.face_pic = picture;
                DependResult dependResult = new DependResult<String>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = stringResult;
                CredibleAuthSDK.getInstance().verifyWithPictureTokenCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                DependResult result = new DependResult<String>();
                // The error code comes from the ApiFailedException cast and the message from the
                // throwable; face_pic stays unset.
                result.code = ((ApiFailedException) e).getCode();
                result.msg = e.getMessage();
                result.data = new RealPersonCertificationResult();
                CredibleAuthSDK.getInstance().verifyWithPictureTokenCallbackResponse(result);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult result = new DependResult<String>();
        result.code = code;
        result.msg = msg;
        result.data = new RealPersonCertificationResult();
        CredibleAuthSDK.getInstance().verifyWithPictureTokenCallbackResponse(result);
        finish();
    }
}
