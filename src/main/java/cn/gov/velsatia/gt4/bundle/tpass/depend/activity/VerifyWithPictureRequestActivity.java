/*
 * Performs face-comparison authentication. The request param is read from the intent, liveness
 * detection starts with the ID card type, ID card number and app token, and the captured picture
 * is sent with verifyWithPictureRequest. The param field is shared by initData and
 * liveDetectSuccess, so initIntentData must set it first. Each outcome in this class is reported
 * as a DependResult through CredibleAuthSDK's verifyWithPictureRequestCallbackResponse, and the
 * activity then finishes.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureRequestParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.VerifyWithPictureResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 人脸比对认证
 */
public class VerifyWithPictureRequestActivity extends LiveDetectTransitionActivity {
    /**
     * Deserialized from the intent extra "param"; liveDetectSuccess fills its pictureFile before
     * submission.
     */
    public VerifyWithPictureRequestParam param;

    @Override
    public void initIntentData() {
        param = ((VerifyWithPictureRequestParam) getIntent().getSerializableExtra("param"));
    }

    @Override
    public void initData() {
        // A missing param yields PARAM_EXCEPTION with an empty VerifyWithPictureResult as data, so
        // callers still get a non-null data object on this failure.
        if(param == null) {
            DependResult result = new DependResult<String>();
            result.code = DependMessage.PARAM_EXCEPTION.getCode();
            result.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            result.data = new VerifyWithPictureResult();
            CredibleAuthSDK.getInstance().verifyWithPictureRequestCallbackResponse(result);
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
    public void liveDetectSuccess(String pictureFile) {
        // pictureFile is set on the shared param so the request carries the detected face.
        param.pictureFile = pictureFile;
        ApiManage.getInstance().verifyWithPictureRequest(param, new RxStringListener() {
            @Override
            public void onNext(String result) {
                // Unlike the error paths, success forwards the parsed server datagram as the
                // result data.
                VerifyWithPictureResult verifyWithPictureResult = ((VerifyWithPictureResult) ResponseUtil.getDatagram(result, new TypeToken<VerifyWithPictureResult>() {
                }.getType()));
                DependResult dependResult = new DependResult<String>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = verifyWithPictureResult;
                CredibleAuthSDK.getInstance().verifyWithPictureRequestCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                DependResult result = new DependResult<String>();
                // The code comes from casting the error to ApiFailedException, and data is a fresh
                // empty VerifyWithPictureResult.
                result.code = ((ApiFailedException) e).getCode();
                result.msg = e.getMessage();
                result.data = new VerifyWithPictureResult();
                CredibleAuthSDK.getInstance().verifyWithPictureRequestCallbackResponse(result);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult result = new DependResult<String>();
        result.code = code;
        result.msg = msg;
        result.data = new VerifyWithPictureResult();
        CredibleAuthSDK.getInstance().verifyWithPictureRequestCallbackResponse(result);
        finish();
    }
}
