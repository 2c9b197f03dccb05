/*
 * Runs the enterprise identity login. It reads an EnterpriseIdentityLoginParam from the intent,
 * starts live face detection, and sends the captured face inside the param to the
 * enterpriseIdentityLogin API. Missing input, detection failure, request error, an empty parse and
 * success each produce exactly one DependResult for
 * CredibleAuthSDK.enterpriseIdentityLoginCallbackResponse, followed by finish. The flow matches
 * EnterpriseLoginActivity step for step; this class differs only in reading its param as a
 * Serializable and in the API and callback it uses.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.google.gson.reflect.TypeToken;

/**
 * 描述： 企业身份登录
 */
public class EnterpriseIdentityLoginActivity extends LiveDetectTransitionActivity {

    /**
     * This holds the login request. It is null when the intent lacked a matching "param" extra,
     * and every later step assumes initData has already rejected that case.
     */
    public EnterpriseIdentityLoginParam param;

    @Override
    public void initData() {
        // Without a param, the caller gets PARAM_EXCEPTION with an empty LoginResult and the
        // activity closes. Returning here means detection never starts.
        if (param == null) {
            DependResult<LoginResult> dependResult = new DependResult<>();
            dependResult.code = DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data = new LoginResult();
            CredibleAuthSDK.getInstance().enterpriseIdentityLoginCallbackResponse(dependResult);
            finish();
            return;
        }
        // Detection starts with no extra values, the same as in the other login activities.
        detect();
    }

    @Override
    public void initIntentData() {
        // The extra has to be an EnterpriseIdentityLoginParam stored as a Serializable.
        // EnterpriseLoginActivity reads its extra as a Parcelable instead.
        param = (EnterpriseIdentityLoginParam) getIntent().getSerializableExtra("param");
    }

    @Override
    public void liveDetectSuccess(String imageBase64) {
        // The face image is written into the request param, so the API call that follows sends it
        // with the login fields.
        param.face_picture = imageBase64;
        ApiManage.getInstance().enterpriseIdentityLogin(param, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                DependResult<LoginResult> dependResult = new DependResult<>();
                // The error is treated as an ApiFailedException to obtain its status code, and the
                // throwable's message becomes the result message.
                dependResult.code = ((ApiFailedException) e).getCode();
                dependResult.msg = e.getMessage();
                dependResult.data = new LoginResult();
                CredibleAuthSDK.getInstance().enterpriseIdentityLoginCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onNext(String t) {
                // ResponseUtil.getDatagram turns the response text into a LoginResult of the type
                // named by the TypeToken.
                LoginResult loginResult = ResponseUtil.getDatagram(t,
                        new TypeToken<LoginResult>() {
                        }.getType());
                // If nothing could be parsed, the caller gets HTTP_RESPONSE_EXCEPTION and an empty
                // LoginResult instead of a null result.
                if (loginResult == null) {
                    DependResult<LoginResult> dependResult = new DependResult<>();
                    dependResult.code = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
                    dependResult.msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                    dependResult.data = new LoginResult();
                    CredibleAuthSDK.getInstance().enterpriseIdentityLoginCallbackResponse(dependResult);
                    finish();
                    return;
                }
                // The parsed, non-null LoginResult is sent with SUCCESS. This is the only branch
                // that returns server data.
                DependResult<LoginResult> dependResult = new DependResult<>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = loginResult;
                CredibleAuthSDK.getInstance().enterpriseIdentityLoginCallbackResponse(dependResult);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        // A detection failure keeps the detector's code and message and adds an empty LoginResult.
        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = code;
        dependResult.msg = msg;
        dependResult.data = new LoginResult();
        CredibleAuthSDK.getInstance().enterpriseIdentityLoginCallbackResponse(dependResult);
        finish();
    }

}
