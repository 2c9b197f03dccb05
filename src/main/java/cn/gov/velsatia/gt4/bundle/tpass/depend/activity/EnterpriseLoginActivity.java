/*
 * Runs the enterprise login. It reads an EnterpriseLoginParam from the intent as a Parcelable,
 * runs live face detection, and posts the captured face with the param to the enterpriseLogin API.
 * Every ending (missing param, detection failure, request error, unparseable response or success)
 * builds one DependResult, hands it to CredibleAuthSDK.enterpriseLoginCallbackResponse, and then
 * finishes the activity. On failure, the data is an empty LoginResult rather than null.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.google.gson.reflect.TypeToken;

/**
 * 描述： 企业登录
 */
public class EnterpriseLoginActivity extends LiveDetectTransitionActivity {

    /**
     * This is the login request body. It stays null when the intent had no Parcelable "param"
     * extra, and initData turns that case into a parameter error.
     */
    public EnterpriseLoginParam param;

    @Override
    public void initData() {
        // With no param, the caller is told PARAM_EXCEPTION and the activity closes. The return
        // prevents detect from running.
        if (param == null) {
            DependResult<LoginResult> dependResult = new DependResult<>();
            dependResult.code = DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data = new LoginResult();
            CredibleAuthSDK.getInstance().enterpriseLoginCallbackResponse(dependResult);
            finish();
            return;
        }
        // Detection starts with no extra map, unlike the certification flow, which passes tokens.
        detect();
    }

    @Override
    public void initIntentData() {
        // The launcher must put the extra as a Parcelable under key "param", just as for
        // AgencyLoginActivity.
        param = getIntent().getParcelableExtra("param");
    }

    @Override
    public void liveDetectSuccess(String imageBase64) {
        // The captured Base64 image is stored on the param so it goes out with the enterprise
        // login request.
        param.face_picture = imageBase64;
        ApiManage.getInstance().enterpriseLogin(param, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                DependResult<LoginResult> dependResult = new DependResult<>();
                // The status code is read by treating the throwable as an ApiFailedException, and
                // the message is the throwable's own text.
                dependResult.code = ((ApiFailedException) e).getCode();
                dependResult.msg = e.getMessage();
                dependResult.data = new LoginResult();
                CredibleAuthSDK.getInstance().enterpriseLoginCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onNext(String t) {
                // The response text is parsed into a LoginResult, with the TypeToken naming the
                // target type.
                LoginResult loginResult = ResponseUtil.getDatagram(t,
                        new TypeToken<LoginResult>() {
                        }.getType());
                // An unparseable or empty response becomes HTTP_RESPONSE_EXCEPTION, so a null
                // result never reaches the caller as success.
                if (loginResult == null) {
                    DependResult<LoginResult> dependResult = new DependResult<>();
                    dependResult.code = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
                    dependResult.msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                    dependResult.data = new LoginResult();
                    CredibleAuthSDK.getInstance().enterpriseLoginCallbackResponse(dependResult);
                    finish();
                    return;
                }
                // Success carries the parsed LoginResult as data. This is the only branch in which
                // the server's login data reaches the caller.
                DependResult<LoginResult> dependResult = new DependResult<>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                dependResult.data = loginResult;
                CredibleAuthSDK.getInstance().enterpriseLoginCallbackResponse(dependResult);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        // The detector's failure code and message are forwarded as they are, together with an
        // empty LoginResult.
        DependResult<LoginResult> dependResult = new DependResult<>();
        dependResult.code = code;
        dependResult.msg = msg;
        dependResult.data = new LoginResult();
        CredibleAuthSDK.getInstance().enterpriseLoginCallbackResponse(dependResult);
        finish();
    }

}
