/*
 * Every authentication service call goes through this class. Each public method picks a RequestUrl
 * path, the authorization code (appToken), the access token and the parameter object, then calls
 * post. post builds the body and headers inside a try block, sends the request on an io thread,
 * maps the raw reply through checkResponse and delivers the result on the main thread. Build
 * failures, network failures and response failures all pass through ConsumerError.handleException
 * into listener.onError. So no exception reaches the caller synchronously from any of these
 * methods.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.api;

import cn.gov.velsatia.gt4.bundle.tpass.depend.core.Setting;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity.SendRequest;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AgencyLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppChangeNaturalParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.AppSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ElevateParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.EnterpriseLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalIdentityLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.NaturalLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RealPersonCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.RegisterParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.SecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerAuthParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerCertifyParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.ServerHelloParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeLoginParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.UseQrCodeSecondCertificationParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureRequestParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.entity.requestentity.VerifyWithPictureTokenParam;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.DependMessage;
import cn.gov.velsatia.gt4.bundle.tpass.depend.enumeration.RequestUrl;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.HttpUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.RxStringListener;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ApiFailedException;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.exception.ConsumerError;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.ConstUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.RequestUtil;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.SM4Util;
import cn.gov.velsatia.gt4.bundle.tpass.depend.util.StringUtil;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 认证服务接口。
 * 每个请求以JSON POST到 服务地址 + RequestUrl中的路径，报文由RequestUtil加密、签名；
 * 响应的code为1000时，把datagram解密为明文后，以 {"code","msg","datagram"} 字符串交给listener.onNext（主线程）；
 * 其他返回码、网络及数据异常都以ApiFailedException交给listener.onError（主线程）。
 */
public class ApiManage {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile ApiManage instance;

    public static ApiManage getInstance() {
        // The unlocked check avoids taking the lock after the first call. The second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ApiManage.class) {
                if (instance == null) {
                    instance = new ApiManage();
                }
            }
        }
        return instance;
    }

    /**
     * H5页面发起的请求：路径为sendRequest.urlPath，参数为sendRequest.params（其中的access_token作为报文的访问令牌）
     */
    public void sendRequest(String appToken, SendRequest sendRequest, RxStringListener listener) {
        // A missing params object is sent as an empty JSON object, and in that case no access
        // token is passed.
        JSONObject params = sendRequest.params == null ? new JSONObject() : sendRequest.params;
        // access_token is used as the access token and also stays in the body, because the whole
        // params object is serialized.
        post(sendRequest.urlPath, appToken, params.getString("access_token"), params, listener);
    }

    public void changeNatural(AppChangeNaturalParam param, RxStringListener listener) {
        post(RequestUrl.CHANGE_NATURAL, param.appToken, param.access_token, param, listener);
    }

    public void useQrCodeLogin(UseQrCodeLoginParam param, RxStringListener listener) {
        post(RequestUrl.USE_QRCODE_LOGIN, param.appToken, param.access_token, param, listener);
    }

    public void useQrCodeSecondCertification(UseQrCodeSecondCertificationParam param, RxStringListener listener) {
        // This call sends only the authorization code from the param and no access token.
        post(RequestUrl.USE_QRCODE_SECOND_CERTIFICATION, param.appToken, null, param, listener);
    }

    public void getRiskMsg(String appToken, String qrcodeId, RxStringListener listener) {
        JSONObject params = new JSONObject();
        // The body holds qrcode_id alone. cancelPrompt builds the same body for its own path.
        params.put("qrcode_id", qrcodeId);
        post(RequestUrl.GET_RISK_MSG, appToken, null, params, listener);
    }

    public void cancelPrompt(String appToken, String qrcodeId, RxStringListener listener) {
        JSONObject params = new JSONObject();
        params.put("qrcode_id", qrcodeId);
        post(RequestUrl.CANCEL_PROMPT, appToken, null, params, listener);
    }

    /**
     * 查询是否须签署人脸识别风险协议；paramMap中的appToken、access_token用作授权码与访问令牌
     */
    public void faceAgreementQuery(HashMap<String, String> paramMap, RxStringListener listener) {
        postMap(RequestUrl.FACE_AGREEMENT_QUERY, paramMap, listener);
    }

    public void faceAgreementSign(HashMap<String, String> paramMap, RxStringListener listener) {
        postMap(RequestUrl.FACE_AGREEMENT_SIGN, paramMap, listener);
    }

    /**
     * 上报活体检测失败（paramMap含code、message）
     */
    public void faceFailCount(HashMap<String, String> paramMap, RxStringListener listener) {
        postMap(RequestUrl.FACE_FAIL_COUNT, paramMap, listener);
    }

    public void serverHello(ServerHelloParam param, RxStringListener listener) {
        post(RequestUrl.SERVER_HELLO, param.appToken, null, param, listener);
    }

    public void serverAuth(ServerAuthParam param, RxStringListener listener) {
        post(RequestUrl.SERVER_AUTH, param.appToken, null, param, listener);
    }

    public void loginServerHello(String accessToken, ServerHelloParam param, RxStringListener listener) {
        post(RequestUrl.LOGIN_SERVER_HELLO, param.appToken, accessToken, param, listener);
    }

    public void loginServerAuth(String accessToken, ServerCertifyParam param, RxStringListener listener) {
        post(RequestUrl.LOGIN_SERVER_AUTH, param.appToken, accessToken, param, listener);
    }

    public void secondCertification(SecondCertificationParam param, RxStringListener listener) {
        // This call and the login, identity-login, registration and elevate calls below send
        // neither an authorization code nor an access token.
        post(RequestUrl.SECOND_CERTIFICATION, null, null, param, listener);
    }

    public void appSecondCertification(AppSecondCertificationParam param, RxStringListener listener) {
        post(RequestUrl.APP_SECOND_CERTIFICATION, param.appToken, param.access_token, param, listener);
    }

    public void realPersonCertification(RealPersonCertificationParam param, RxStringListener listener) {
        post(RequestUrl.REAL_PERSON_CERTIFICATION, param.appToken, null, param, listener);
    }

    public void verifyWithPictureRequest(VerifyWithPictureRequestParam param, RxStringListener listener) {
        post(RequestUrl.VERIFY_WITH_PICTURE_REQUEST, param.appToken, null, param, listener);
    }

    public void verifyWithPictureToken(VerifyWithPictureTokenParam param, RxStringListener listener) {
        post(RequestUrl.VERIFY_WITH_PICTURE_TOKEN, param.appToken, null, param, listener);
    }

    public void naturalLogin(NaturalLoginParam param, RxStringListener listener) {
        post(RequestUrl.NATURAL_LOGIN, null, null, param, listener);
    }

    public void enterpriseLogin(EnterpriseLoginParam param, RxStringListener listener) {
        post(RequestUrl.ENTERPRISE_LOGIN, null, null, param, listener);
    }

    public void agencyLogin(AgencyLoginParam param, RxStringListener listener) {
        post(RequestUrl.AGENCY_LOGIN, null, null, param, listener);
    }

    public void naturalIdentityLogin(NaturalIdentityLoginParam param, RxStringListener listener) {
        post(RequestUrl.NATURAL_IDENTITY_LOGIN, null, null, param, listener);
    }

    public void enterpriseIdentityLogin(EnterpriseIdentityLoginParam param, RxStringListener listener) {
        post(RequestUrl.ENTERPRISE_IDENTITY_LOGIN, null, null, param, listener);
    }

    public void createNatural(RegisterParam param, RxStringListener listener) {
        post(RequestUrl.CREATE_NATURAL, null, null, param, listener);
    }

    public void useQrCodeElevate(ElevateParam param, RxStringListener listener) {
        post(RequestUrl.USE_QRCODE_ELEVATE, null, null, param, listener);
    }

    /**
     * The whole map is copied into the body, so appToken and access_token go out as body fields as
     * well as in their own roles. A missing key gives null for that role.
     */
    private void postMap(String path, Map<String, ?> paramMap, RxStringListener listener) {
        JSONObject params = new JSONObject();
        params.putAll(paramMap);
        // Values are converted with toString, so map values that are not Strings also work.
        Object appToken = paramMap.get("appToken");
        Object accessToken = paramMap.get("access_token");
        post(path, appToken == null ? null : appToken.toString(), accessToken == null ? null : accessToken.toString(),
                params, listener);
    }

    private void post(String path, String appToken, String accessToken, Object params, RxStringListener listener) {
        Observable<String> observable;
        try {
            // A null path becomes an empty relative path instead of throwing before the try can
            // report it through the listener.
            String relativePath = path == null ? "" : path;
            // 路径按服务地址的相对路径拼接
            while (relativePath.startsWith("/")) {
                relativePath = relativePath.substring(1);
            }
            // params is turned into JSON text first. RequestUtil then receives that text together
            // with the access token.
            String body = RequestUtil.getRequestBody(accessToken, JSON.toJSONString(params));
            // checkResponse runs inside map, so its ApiFailedException becomes a stream error and
            // follows the same route as a network failure.
            observable = HttpUtil.newBuilder(relativePath, body)
                    .headers(RequestUtil.getHeaders(appToken))
                    .build()
                    .postJson()
                    .map(ApiManage::checkResponse);
        } catch (Exception e) {
            // Failures while building, such as in serialization or header creation, become an
            // error Observable, so the listener hears of them the same way as request failures.
            observable = Observable.error(e);
        }
        // Each throwable is converted by ConsumerError.handleException before delivery.
        // subscribeOn runs the request on the io scheduler, and observeOn sends both results and
        // errors to the main thread for the listener.
        observable
                .onErrorResumeNext((Throwable e) -> Observable.error(ConsumerError.handleException(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * 检查返回码并解密datagram
     */
    private static String checkResponse(String response) throws ApiFailedException {
        JSONObject object;
        try {
            // Text that cannot be parsed counts as no object. A malformed reply and a reply
            // without a code both give HTTP_RESPONSE_EXCEPTION.
            object = JSON.parseObject(response);
        } catch (Exception e) {
            object = null;
        }
        if (object == null || !object.containsKey("code")) {
            throw new ApiFailedException(DependMessage.HTTP_RESPONSE_EXCEPTION.getCode(),
                    DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg());
        }
        int code = object.getIntValue("code");
        String msg = object.getString("msg");
        // Any code other than SERVER_SUCCESS_CODE fails with the server's own code and msg. An
        // empty msg is replaced by the code as text, so code 2001 with no msg gives the message
        // "2001".
        if (code != ConstUtil.SERVER_SUCCESS_CODE) {
            throw new ApiFailedException(code, StringUtil.isEmpty(msg) ? String.valueOf(code) : msg);
        }
        // The ordered JSONObject keeps insertion order, so the output text lists code, msg and
        // datagram in that order.
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        String datagram = object.getString("datagram");
        // A missing or empty datagram is given as "", so listeners always find the key.
        if (StringUtil.isEmpty(datagram)) {
            result.put("datagram", "");
        } else {
            String plain;
            try {
                // The datagram is Base64-decoded, then decrypted with SM4 in ECB mode using
                // Setting.getEncryptKey(), and read as UTF-8.
                plain = new String(SM4Util.decryptData_ECB(Base64.decode(datagram, Base64.DEFAULT),
                        Setting.getEncryptKey()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // A decoding or decryption failure reports the generic response error, not the
                // underlying exception.
                throw new ApiFailedException(DependMessage.HTTP_RESPONSE_EXCEPTION.getCode(),
                        DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg());
            }
            String text = plain.trim();
            // Plaintext that looks like JSON is embedded as a parsed object or array. For example,
            // {"a":1} becomes datagram {"a":1}, not the string "{\"a\":1}".
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    result.put("datagram", JSON.parse(text));
                } catch (Exception e) {
                    // Text that looks like JSON but fails to parse is kept as a string, and the
                    // untrimmed plaintext is used.
                    result.put("datagram", plain);
                }
            } else {
                result.put("datagram", plain);
            }
        }
        // This string is the value listener.onNext receives.
        return result.toJSONString();
    }
}
