/*
 * Registers a natural person account behind a face liveness check and reports every outcome to
 * CredibleAuthSDK through registerCallbackResponse. initIntentData reads a parcelable
 * RegisterParam, and initData reports a missing param or starts detection with no agreement map. A
 * successful detection puts the packaged picture into the param and sends createNatural. Unlike
 * the login activities, a parsed reply is also judged by the envelope code before being passed on.
 * Each path finishes the activity after the callback.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.api.base.DependResponse;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RegisterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.RegisterResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.google.gson.reflect.TypeToken;

public class NaturalRegisterActivity extends LiveDetectTransitionActivity {


    /**
     * Filled from the parcelable "param" extra; null when that extra is absent.
     */
    public RegisterParam param;

    @Override
    public void initData() {
        // A null param is reported as PARAM_EXCEPTION with an empty RegisterResult, and detection
        // never starts.
        if(param==null){
            DependResult dependResult=new DependResult();
            dependResult.code= DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg=DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data=new RegisterResult();
            CredibleAuthSDK.getInstance().registerCallbackResponse(dependResult);
            finish();
            return;
        }
        // No map is passed, so the agreement query and SMS step are skipped.
        detect();
    }

    @Override
    public void initIntentData() {
        param= getIntent().getParcelableExtra("param");
    }

    @Override
    public void liveDetectFail(int errorCode, String errorMessage) {

        // Passes every base-class failure straight to the register callback with an empty
        // RegisterResult, then closes.
        DependResult dependResult=new DependResult();
        dependResult.code=errorCode;
        dependResult.msg=errorMessage;
        dependResult.data=new RegisterResult();
        CredibleAuthSDK.getInstance().registerCallbackResponse(dependResult);
        finish();
    }

    @Override
    public void liveDetectSuccess(String picture) {
        // pictureFile receives the packaged string from handleData, not the raw Base64 image.
        param.pictureFile=picture;
        ApiManage.getInstance().createNatural(param, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                DependResult dependResult=new DependResult();
                dependResult.code=((ApiFailedException) e).getCode();
                dependResult.msg=e.getMessage();
                dependResult.data=new RegisterResult();
                CredibleAuthSDK.getInstance().registerCallbackResponse(dependResult);
                finish();
            }
            @Override
            public void onNext(String s) {
                // A null result means the body could not be read as RegisterResult and is reported
                // as HTTP_RESPONSE_EXCEPTION.
                RegisterResult registerResult = ResponseUtil.getDatagram(s, new TypeToken<RegisterResult>() {
                }.getType());
                if (registerResult == null) {
                    //返回数据格式错误
                    DependResult dependResult=new DependResult();
                    dependResult.code=DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
                    dependResult.msg=DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                    dependResult.data=new RegisterResult();
                    CredibleAuthSDK.getInstance().registerCallbackResponse(dependResult);
                    finish();
                }else{
                    // Even with a parsed body, the envelope code decides the outcome: 1000 becomes
                    // SUCCESS, and any other code is passed on with the server message. Both cases
                    // carry the parsed RegisterResult.
                    DependResponse dependResponse = ResponseUtil.getDependResponse(s);
                    // face_pic is set to the same packaged string that was sent, so the caller
                    // gets it back with either outcome.
                    registerResult.face_pic=picture;
                    DependResult dependResult=new DependResult();
                    int code= dependResponse.code;
                    if(1000==code) {
                        dependResult.code=DependMessage.SUCCESS.getCode();
                        dependResult.msg=DependMessage.SUCCESS.getMsg();
                    }else{
                        dependResult.code=code;
                        dependResult.msg= dependResponse.msg;
                    }
                    dependResult.data=registerResult;

                    CredibleAuthSDK.getInstance().registerCallbackResponse(dependResult);
                    finish();
                }
            }
        });
    }
}
