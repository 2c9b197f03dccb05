/*
 * Runs the QR-code elevate flow. initData reads an ElevateParam from the intent extra "param" and
 * runs detect. On success it uploads the param with the face picture through
 * ApiManage.useQrCodeElevate. Each outcome goes to CredibleAuthSDK's elevate callback as a
 * DependResult with an empty Object as data, followed by finish.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ElevateParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;

public class UseQrCodeElevateActivity extends LiveDetectTransitionActivity {
    public ElevateParam param;

    @Override
    public void initData() {
        // Unlike the other detection activities here, the param is read in initData rather than in
        // initIntentData, just before the null check that depends on it.
        param = getIntent().getParcelableExtra("param");
        // Without a param the caller receives PARAM_EXCEPTION, and the return skips detect.
        if (param == null) {
            DependResult<Object> result = new DependResult<>();
            result.code = DependMessage.PARAM_EXCEPTION.getCode();
            result.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            result.data = new Object();
            CredibleAuthSDK.getInstance().elevateCallbackResponse(result);
            finish();
            return;
        }
        detect();
    }

    @Override
    public void liveDetectSuccess(String face_picture) {
        // Stored on the param because the elevate request sends the param object itself.
        param.face_picture = face_picture;
        ApiManage.getInstance().useQrCodeElevate(param, new RxStringListener() {
            @Override
            public void onNext(String msg) {
                DependResult<Object> result = new DependResult<>();
                result.code = DependMessage.SUCCESS.getCode();
                result.msg = DependMessage.SUCCESS.getMsg();
                result.data = new Object();
                CredibleAuthSDK.getInstance().elevateCallbackResponse(result);
                finish();
            }

            @Override
            public void onError(Throwable t) {
                DependResult<Object> result = new DependResult<>();
                // The ApiFailedException supplies the code and message reported back to the
                // elevate callback.
                ApiFailedException exception = (ApiFailedException) t;
                result.code = exception.getCode();
                result.msg = exception.getMessage();
                result.data = new Object();
                CredibleAuthSDK.getInstance().elevateCallbackResponse(result);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult<Object> result = new DependResult<>();
        // Detection failures are forwarded unchanged to the elevate callback before the activity
        // finishes.
        result.code = code;
        result.msg = msg;
        result.data = new Object();
        CredibleAuthSDK.getInstance().elevateCallbackResponse(result);
        finish();
    }
}
