/*
 * Performs a second certification. The launching intent supplies a SecondCertificationParam, and
 * the activity runs live detection. On a captured face picture, it sends the param with that
 * picture through ApiManage. Each outcome is reported to CredibleAuthSDK's second-certification
 * callback as a DependResult whose data is a bare Object, and the activity then finishes.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.SecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;

public class SecondCertificationActivity extends LiveDetectTransitionActivity {
    public SecondCertificationParam param;

    @Override
    public void initIntentData() {
        param = getIntent().getParcelableExtra("param");
    }

    @Override
    public void initData() {
        // A missing param is reported as PARAM_EXCEPTION, and the return skips detect, so no
        // detection starts without a param to fill.
        if (param == null) {
            DependResult<Object> result = new DependResult<>();
            result.code = DependMessage.PARAM_EXCEPTION.getCode();
            result.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            result.data = new Object();
            CredibleAuthSDK.getInstance().secondCertificationCallbackResponse(result);
            finish();
            return;
        }
        detect();
    }

    @Override
    public void liveDetectSuccess(String face_picture) {
        // The captured picture must be set on the param before the request is made, since the
        // request sends the param object itself.
        param.face_picture = face_picture;
        ApiManage.getInstance().secondCertification(param, new RxStringListener() {
            @Override
            public void onNext(String msg) {
                DependResult<Object> result = new DependResult<>();
                result.code = DependMessage.SUCCESS.getCode();
                result.msg = DependMessage.SUCCESS.getMsg();
                result.data = new Object();
                CredibleAuthSDK.getInstance().secondCertificationCallbackResponse(result);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                DependResult<Object> result = new DependResult<>();
                // Server errors pass the ApiFailedException's code and message straight through to
                // the callback.
                ApiFailedException exception = (ApiFailedException) t;
                result.code = exception.getCode();
                result.msg = exception.getMessage();
                result.data = new Object();
                CredibleAuthSDK.getInstance().secondCertificationCallbackResponse(result);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult<Object> result = new DependResult<>();
        // Detection failures reuse the detector's code and message unchanged, with an empty Object
        // as data.
        result.code = code;
        result.msg = msg;
        result.data = new Object();
        CredibleAuthSDK.getInstance().secondCertificationCallbackResponse(result);
        finish();
    }
}
