/*
 * Runs the agency login flow. It reads an AgencyLoginParam from the launching intent, starts live
 * face detection, and sends the captured face with the param to the agency login API. Every
 * outcome (missing param, detection failure, network error, unparseable response or success) is
 * wrapped in a DependResult and passed to CredibleAuthSDK.agencyLoginCallbackResponse, and then
 * the activity finishes. Failure results carry an empty LoginResult, so the receiver never gets
 * null data.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.activity;

import cn.gov.velsatia.gt4.bundle.tpass.depend.api.ApiManage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.CredibleAuthSDK;
import cn.gov.velsatia.gt4.bundle.tpass.depend.core.DependResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AgencyLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.resultentity.LoginResult;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ResponseUtil;

import com.google.gson.reflect.TypeToken;

/**
 * 描述： 委托代理人登录
 */
public class AgencyLoginActivity extends LiveDetectTransitionActivity {

    /**
     * This is the request body for the login. It stays null when the intent had no usable extra
     * under key "param", and initData reports that case as a parameter error.
     */
    public AgencyLoginParam param;

    @Override
    public void initData() {
        // With no param there is nothing to submit, so the caller gets PARAM_EXCEPTION and the
        // activity closes before detection starts. The return stops detect from running on a null
        // param.
        if (param == null) {
            DependResult<LoginResult> dependResult = new DependResult<>();
            dependResult.code = DependMessage.PARAM_EXCEPTION.getCode();
            dependResult.msg = DependMessage.PARAM_EXCEPTION.getMsg();
            dependResult.data = new LoginResult();
            CredibleAuthSDK.getInstance().agencyLoginCallbackResponse(dependResult);
            finish();
            return;
        }
        // Detection starts with no extra values. AppSecondCertificationActivity, by contrast,
        // passes tokens to the detector.
        detect();
    }

    @Override
    public void initIntentData() {
       // The launcher must store the extra as a Parcelable under key "param".
       // AppSecondCertificationActivity and EnterpriseIdentityLoginActivity read their extra as a
       // Serializable instead.
       param = getIntent().getParcelableExtra("param");
    }

    @Override
    public void liveDetectSuccess(String imageBase64) {
        // The Base64 face image travels inside the request param, so it has to be set before the
        // param is sent.
        param.face_picture = imageBase64;
        ApiManage.getInstance().agencyLogin(param, new RxStringListener() {
            @Override
            public void onError(Throwable e) {
                DependResult<LoginResult> dependResult = new DependResult<>();
                // The status code comes from treating the error as an ApiFailedException. The
                // message comes from the throwable itself.
                dependResult.code = ((ApiFailedException) e).getCode();
                dependResult.msg = e.getMessage();
                dependResult.data = new LoginResult();
                CredibleAuthSDK.getInstance().agencyLoginCallbackResponse(dependResult);
                finish();
            }

            @Override
            public void onNext(String t) {
                // The raw response string is parsed into a LoginResult, with the anonymous
                // TypeToken giving the parser its target type.
                LoginResult loginResult = ResponseUtil.getDatagram(t,
                        new TypeToken<LoginResult>() {
                        }.getType());
                // A response that yields no LoginResult is reported as HTTP_RESPONSE_EXCEPTION
                // with an empty result, not as success.
                if (loginResult == null) {
                    DependResult<LoginResult> dependResult = new DependResult<>();
                    dependResult.code = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
                    dependResult.msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
                    dependResult.data = new LoginResult();
                    CredibleAuthSDK.getInstance().agencyLoginCallbackResponse(dependResult);
                    finish();
                    return;
                }
                DependResult<LoginResult> dependResult = new DependResult<>();
                dependResult.code = DependMessage.SUCCESS.getCode();
                dependResult.msg = DependMessage.SUCCESS.getMsg();
                // This is the only path that passes the parsed server result on to the caller.
                dependResult.data = loginResult;
                CredibleAuthSDK.getInstance().agencyLoginCallbackResponse(dependResult);
                finish();
            }
        });
    }

    @Override
    public void liveDetectFail(int code, String msg) {
        DependResult<LoginResult> dependResult = new DependResult<>();
        // Detection failures forward the detector's own code and message unchanged rather than a
        // DependMessage value.
        dependResult.code = code;
        dependResult.msg = msg;
        dependResult.data = new LoginResult();
        CredibleAuthSDK.getInstance().agencyLoginCallbackResponse(dependResult);
        finish();
    }

}
