/*
 * Runs a second real-name certification. It reads an AppSecondCertificationParam from the intent,
 * runs live detection with the param's access_token and appToken, and then submits the captured
 * face to the certification API. Each outcome is reported once through
 * CredibleAuthSDK.appSecondCertificationCallbackResponse, and then the activity finishes. Unlike
 * the login activities, no server data is returned: the response body is ignored and every result
 * carries a fresh Object as data.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;

import java.util.HashMap;

/**
 * 描述： 二次实名认证
 */
public class AppSecondCertificationActivity extends LiveDetectTransitionActivity {

    /**
     * This is read as a Serializable extra under key "param". If it is null, initData reports a
     * parameter error instead of starting detection.
     */
    public AppSecondCertificationParam param;

    @Override
    public void initData() {
        // A missing param ends the flow with PARAM_EXCEPTION. The return keeps the token map from
        // being built against a null param.
        if (param == null) {
            DependResult<Object> dependResult = new DependResult<>();
            dependResult.code = DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data = new Object();
            CredibleAuthSDK.getInstance().appSecondCertificationCallbackResponse(dependResult);
            finish();
            return;
        }
        // The detector gets both tokens as string entries. A null token is stored as a null value,
        // because HashMap allows nulls.
        HashMap<String,String> map = new HashMap<>();
        map.put("access_token", param.access_token);
        map.put("appToken", param.appToken);
        detect(map);
    }

    @Override
    public void initIntentData() {
        // The cast requires the extra to be an AppSecondCertificationParam stored as a
        // Serializable; a Parcelable extra is not read here.
        param = (AppSecondCertificationParam) getIntent().getSerializableExtra("param");
    }

    @Override
    public void liveDetectSuccess(String imageBase64) {
        // The face image is attached to the param so it is sent along with the tokens.
        param.face_picture = imageBase64;
        ApiManage.getInstance().appSecondCertification(param, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                DependResult<Object> dependResult = new DependResult<>();
                // The code is read by treating the error as an ApiFailedException, and the message
                // is the throwable's own.
                dependResult.code = ((ApiFailedException) e).getCode();
                dependResult.msg = e.getMessage();
                dependResult.data = new Object();
                CredibleAuthSDK.getInstance().appSecondCertificationCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onNext(String t) {
                // The response string t is never inspected, so any onNext call is reported as
                // SUCCESS.
                DependResult<Object> dependResult = new DependResult<>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = new Object();
                CredibleAuthSDK.getInstance().appSecondCertificationCallbackResponse(dependResult);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult<Object> dependResult = new DependResult<>();
        // The detector's code and message go to the caller unchanged.
        dependResult.code = code;
        dependResult.msg = msg;
        dependResult.data = new Object();
        CredibleAuthSDK.getInstance().appSecondCertificationCallbackResponse(dependResult);
        finish();
    }

}
