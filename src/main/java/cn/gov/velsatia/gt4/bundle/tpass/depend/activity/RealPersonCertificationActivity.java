/*
 * Runs a real-person certification. It takes a RealPersonCertificationParam from the launching
 * intent and starts live detection with its ID-card fields and app token. When detection yields a
 * picture, it uploads the param with that picture through ApiManage. Four outcomes are possible: a
 * missing param, a detection failure, a server success or a server error. Each is packed into a
 * DependResult and handed to CredibleAuthSDK's real-person callback, and then the activity
 * finishes.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RealPersonCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.RealPersonCertificationResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;

import java.util.HashMap;

public class RealPersonCertificationActivity extends LiveDetectTransitionActivity {
    /**
     * Set by initIntentData and read by initData and liveDetectSuccess. liveDetectSuccess also
     * writes the captured picture into it before the upload, so initData relies on initIntentData
     * having run first.
     */
    public RealPersonCertificationParam param;

    @Override
    public void initIntentData() {
        param = getIntent().getParcelableExtra("param");
    }

    @Override
    public void initData() {
        // Without a param there is nothing to detect against. The caller gets PARAM_EXCEPTION with
        // an empty result object rather than null data, and the return keeps detect from running.
        if (param == null) {
            DependResult<RealPersonCertificationResult> callbackResult = new DependResult<>();
            callbackResult.code = DependMessage.PARAM_EXCEPTION.getCode();
            callbackResult.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            callbackResult.data = new RealPersonCertificationResult();
            CredibleAuthSDK.getInstance().realPersonCertificationCallbackResponse(callbackResult);
            finish();
            return;
        }
        // Only these three values go to detect. The request sent later in liveDetectSuccess is
        // built from the whole param object, not from this map.
        HashMap<String, String> parmMap = new HashMap<>();
        parmMap.put("idCardType", param.idCardType);
        parmMap.put("idCard", param.idCard);
        parmMap.put("appToken", param.appToken);
        detect(parmMap);
    }

    @Override
    public void liveDetectSuccess(String picture) {
        // The picture is stored on the param so the upload request carries it. The same string is
        // handed back to the caller as face_pic on success.
        param.pictureFile = picture;
        ApiManage.getInstance().realPersonCertification(param, new RxStringListener() {
            @Override
            public void onNext(String msg) {
                RealPersonCertificationResult certificationResult = new RealPersonCertificationResult();
                certificationResult.face_pic = picture;
                DependResult<RealPersonCertificationResult> result = new DependResult<>();
                result.code = DependMessage.SUCCESS.getCode();
                result.msg = DependMessage.SUCCESS.getMsg();
                result.data = certificationResult;
                CredibleAuthSDK.getInstance().realPersonCertificationCallbackResponse(result);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                DependResult<RealPersonCertificationResult> result = new DependResult<>();
                // The error is read as an ApiFailedException so that its code and message become
                // the callback's code and msg.
                ApiFailedException exception = (ApiFailedException) t;
                result.code = exception.getCode();
                result.msg = exception.getMessage();
                result.data =new RealPersonCertificationResult();
                CredibleAuthSDK.getInstance().realPersonCertificationCallbackResponse(result);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        // Detection failures are forwarded with the detector's own code and message rather than a
        // DependMessage value, with an empty result object as data.
        DependResult<RealPersonCertificationResult> result =new  DependResult<>();
        result.code = code;
        result.msg =  msg;
        result.data = new RealPersonCertificationResult();
        CredibleAuthSDK.getInstance().realPersonCertificationCallbackResponse(result);
        finish();
    }
}
