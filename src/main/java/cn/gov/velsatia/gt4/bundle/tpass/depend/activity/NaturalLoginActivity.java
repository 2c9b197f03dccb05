/*
 * Runs natural person login behind a face liveness check and reports every outcome to
 * CredibleAuthSDK through naturalLoginCallbackResponse. initIntentData reads a parcelable
 * NaturalLoginParam. initData reports a missing param, or else starts detection with no agreement
 * map. A successful detection puts the packaged picture into the param and sends naturalLogin.
 * Each path builds a DependResult, passes it to the callback and finishes, and failures carry an
 * empty LoginResult.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.google.gson.reflect.TypeToken;

public class NaturalLoginActivity extends LiveDetectTransitionActivity {


    /**
     * Filled by initIntentData from the parcelable "param" extra; null when that extra is absent.
     */
    public NaturalLoginParam param;

    @Override
    public void initData() {
        // Expects initIntentData to have run; a null param is reported as PARAM_EXCEPTION and
        // detection never starts.
        if(param==null){
            DependResult dependResult=new DependResult();
            dependResult.code= DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg=DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data=new LoginResult();
            CredibleAuthSDK.getInstance().naturalLoginCallbackResponse(dependResult);
            finish();
            return;
        }
        // No map is passed, so the flow skips the agreement query and SMS second authentication.
        detect();
    }

    @Override
    public void initIntentData() {
        param= getIntent().getParcelableExtra("param");

    }

    @Override
    public void liveDetectFail(int errorCode, String errorMessage) {

        // Forwards every base-class failure with its code and message unchanged, then closes the
        // activity.
        DependResult dependResult=new DependResult();
        dependResult.code=errorCode;
        dependResult.msg=errorMessage;
        dependResult.data=new LoginResult();
        CredibleAuthSDK.getInstance().naturalLoginCallbackResponse(dependResult);
        finish();
    }

    @Override
    public void liveDetectSuccess(String picture) {
        // face_picture receives the packaged string built by handleData, not the raw Base64 image.
        param.face_picture=picture;
        ApiManage.getInstance().naturalLogin(param, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                DependResult dependResult=new DependResult();
                // The code comes from the ApiFailedException, and the message from the exception
                // itself.
                dependResult.code=((ApiFailedException) e).getCode();
                dependResult.msg=e.getMessage();
                dependResult.data=new LoginResult();
                CredibleAuthSDK.getInstance().naturalLoginCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onNext(String s) {
                // A body that cannot be parsed as LoginResult yields null and is reported as
                // HTTP_RESPONSE_EXCEPTION.
                LoginResult loginResult = ResponseUtil.getDatagram(s, new TypeToken<LoginResult>() {
                }.getType());
                if (loginResult == null) {
                    //返回数据格式错误
                    DependResult dependResult=new DependResult();
                    dependResult.code=DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
                    dependResult.msg=DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                    dependResult.data=new LoginResult();
                    CredibleAuthSDK.getInstance().naturalLoginCallbackResponse(dependResult);
                    finish();
                }else{
                    // Any parsed body counts as SUCCESS, and the envelope code is not read here.
                    DependResult dependResult=new DependResult();
                    dependResult.code= DependMessage.SUCCESS.getCode();
                    dependResult.msg= DependMessage.SUCCESS.getMsg();
                    dependResult.data=loginResult;
                    CredibleAuthSDK.getInstance().naturalLoginCallbackResponse(dependResult);
                    finish();
                }
            }
        });
    }
}
